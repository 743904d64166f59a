/*
 * Provides a shared no-argument action that does nothing when invoked.
 */
package africa.remis.app.ui.activities

private object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
