/*
 * A function object that does nothing when invoked.
 */
package africa.remis.app.ui.activities

// Card action
internal object RemisPayCardAction : () -> Unit {
    override fun invoke() { }
}
