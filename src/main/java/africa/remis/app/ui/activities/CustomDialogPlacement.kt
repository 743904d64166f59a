/*
 * Places measured dialog content at the top or bottom of the available height, or not at all for
 * other positions, as a placement lambda.
 */
package africa.remis.app.ui.activities

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class CustomDialogPlacement(
    private val dialogPosition: CustomDialogPosition,
    private val placeable: Placeable,
    private val constraints: Constraints
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(layout: Placeable.PlacementScope) {
        with(layout) {
            when (this@CustomDialogPlacement.dialogPosition) {
                // For maxHeight 800 and height 300, y is 500.
                CustomDialogPosition.BOTTOM -> placeable.place(0, constraints.maxHeight - placeable.height, 10f)
                CustomDialogPosition.TOP -> placeable.place(0, 0, 10f)
                else -> {}
            }
        }
    }
}
