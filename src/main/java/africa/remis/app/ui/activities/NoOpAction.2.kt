package africa.remis.app.ui.activities

/**
 * Another callback with no effect, for handlers that must be supplied.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
