/*
 * A single shared callback that does nothing, for places that require a non-null action.
 */
package africa.remis.app.ui.activities

@Suppress("ObjectLiteralToLambda")
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
