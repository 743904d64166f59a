/*
 * Reports a cancel to done as (false, "", 0.0), unless processing was true when the action was
 * built.
 */
package africa.remis.app.ui.activities

internal class CardFundDismissAction(
    private val processing: Boolean,
    private val done: (Boolean, String, Double) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!processing) {
            done.invoke(false, "", 0.0)
        }
    }
}
