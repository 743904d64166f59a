/*
 * Forwards a parameterless callback to the transactions activity's back handling.
 */
package africa.remis.app.ui.activities

internal class WalletTransactionPageBackCallback(private val activity: TransactionsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
