/*
 * Wraps content in MaterialTheme with the app palette, typography and shapes. The dark and light
 * palettes set the same primary, primaryVariant and secondary colours, so they differ only in the
 * slots that darkColors and lightColors fill with their own defaults.
 */
package africa.remis.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val DarkColorPalette = darkColors(
        primary = primaryColor,
        primaryVariant = primaryColor,
        secondary = secondaryColor
)

private val LightColorPalette = lightColors(
        primary = primaryColor,
        primaryVariant = primaryColor,
        secondary = secondaryColor
)

@Composable
fun RemisTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable() () -> Unit) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
            colors = colors,
            typography = typography,
            shapes = shapes,
            content = content
    )
}
