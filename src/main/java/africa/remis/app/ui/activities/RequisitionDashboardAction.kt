/*
 * A stateless callback that does nothing when invoked, so a required action can be filled without
 * effect.
 */
package africa.remis.app.ui.activities

internal object RequisitionDashboardAction : () -> Unit {
    override operator fun invoke() {
        // Intentionally empty.
    }
}
