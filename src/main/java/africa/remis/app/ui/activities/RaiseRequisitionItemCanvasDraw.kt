/*
 * Draw callback that outlines a rounded rectangle over the full drawing area, using a fixed colour
 * and the stroke given at construction.
 */
package africa.remis.app.ui.activities

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class RaiseRequisitionItemCanvasDraw(private val stroke: Stroke) : (DrawScope) -> Unit {
    override fun invoke(thisCanvas: DrawScope) {
        thisCanvas.drawRoundRect(
            color = Color(4291480266),
            style = stroke
        )
    }
}
