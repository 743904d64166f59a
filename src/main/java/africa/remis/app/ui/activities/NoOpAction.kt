package africa.remis.app.ui.activities

@Suppress("ObjectLiteralToLambda")
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
