/*
 * Strokes a rectangle over the whole draw area in the theme's primary color; drawRoundRect's
 * default zero corner radius leaves the corners square.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.primaryColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class PrimaryRoundRectDraw(
    private val stroke: Stroke,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRoundRect(
            color = primaryColor,
            style = stroke,
        )
    }
}
