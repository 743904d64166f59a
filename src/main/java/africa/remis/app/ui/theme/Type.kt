/*
 * Sets the text styles and font family. typography overrides only body1: 16sp, normal weight,
 * default family. Every other text style keeps its Material default. fonts binds each weight and
 * italic combination of the quiet_sans resources, from ExtraLight to ExtraBold, into a single
 * family. Compose then picks the entry that matches the weight and style a text asks for.
 */
package africa.remis.app.ui.theme

import africa.remis.app.R
import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val typography = Typography(
    body1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily.Default
    )
)

val fonts = FontFamily(
    Font(R.font.quiet_sans_regular),
    Font(R.font.quiet_sans_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.quiet_sans_light, FontWeight.Light, FontStyle.Normal),
    Font(R.font.quiet_sans_light_italic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.quiet_sans_extra_light, FontWeight.ExtraLight, FontStyle.Normal),
    Font(R.font.quiet_sans_extra_light_italic, FontWeight.ExtraLight, FontStyle.Italic),
    Font(R.font.quiet_sans_bold, FontWeight.Bold, FontStyle.Normal),
    Font(R.font.quiet_sans_bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.quiet_sans_semi_bold, FontWeight.SemiBold, FontStyle.Normal),
    Font(R.font.quiet_sans_semi_bold_italic, FontWeight.SemiBold, FontStyle.Italic),
    Font(R.font.quiet_sans_extra_bold, FontWeight.ExtraBold, FontStyle.Normal),
    Font(R.font.quiet_sans_extra_bold_italic, FontWeight.ExtraBold, FontStyle.Italic),
)
