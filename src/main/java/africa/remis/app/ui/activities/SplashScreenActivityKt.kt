/*
 * Adds a Modifier that paints a linear gradient, in a rounded rectangle, behind the content at an
 * angle given in degrees.
 */
package africa.remis.app.ui.activities

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun Modifier.gradientBackground(colors: List<Color>, angle: Float, cornerRadius: CornerRadius = CornerRadius.Zero) =
	this.then(Modifier.drawBehind {
		val angleRad = angle / 180f * PI
		val x = cos(angleRad).toFloat()
		val y = sin(angleRad).toFloat()
		
		// Project the angle from the center onto the bounds to get the gradient end point
		val radius = sqrt((size.width.pow(2) + size.height.pow(2)))/2f
		val offset = center + Offset(x * radius, y * radius)
		
		// The projected point is clamped into the bounds and y is flipped, so 0 degrees runs left
		// to right and 90 runs bottom to top. For a 100 by 100 box at 0 degrees, the end is
		// (100,50) and the start is the mirrored point (0,50).
		val exactOffset = Offset(min(offset.x.coerceAtLeast(0f), size.width), size.height - min(offset.y.coerceAtLeast(0f), size.height))
		
		drawRoundRect(
			brush = Brush.linearGradient(
				colors,
				start = Offset(size.width, size.height) - exactOffset,
				end = exactOffset
			),
			cornerRadius = cornerRadius
		)
	})
