/*
 * Draw callback that calls drawRoundRect over the full draw area in primaryColor. The Stroke style
 * paints only the outline, with no fill.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.primaryColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class DrawPrimaryRoundRect(
    private val stroke: Stroke
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRoundRect(
            color = primaryColor,
            style = stroke
        )
    }
}
