/*
 * Draw callback that outlines the draw area in a fixed light grey; width, cap and any path effect
 * come from the stroke the caller supplies.
 */
package africa.remis.app.ui.activities

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** Draws a grey rounded outline with the given [Stroke]. */
internal class RoundRectStrokeDraw(
    private val stroke: Stroke
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // Position and size use drawRoundRect's defaults, so the outline spans the whole draw
        // scope.
        canvas.drawRoundRect(
            color = Color(0xFFCACACA),
            style = stroke
        )
    }
}
