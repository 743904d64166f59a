/*
 * Strokes a rectangle over the whole draw area in a fixed color; the default zero corner radius
 * leaves the corners square.
 */
package africa.remis.app.ui.activities

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class RoundRectDraw(
    private val stroke: Stroke,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRoundRect(
            color = Color(4291480266L),
            style = stroke,
        )
    }
}
