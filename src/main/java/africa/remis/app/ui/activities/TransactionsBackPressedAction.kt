/*
 * Passes a no-argument back action on to TransactionsActivity's onBackPressed.
 */
package africa.remis.app.ui.activities

internal class TransactionsBackPressedAction(
    val activity: africa.remis.app.ui.activities.TransactionsActivity
): Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
