/*
 * Holds shared sizes and text-style builders; every style built here uses the app's fonts family.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.fonts
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Sizes shared by the transaction screens. */
object SizeInfo {
    val SNACK_BAR_MARGIN_BOTTOM: Dp = 70.dp
    val textXXLarge: TextUnit = 22.sp
}

/** Text styles of the transaction screens, in the app's font. */
object Mystyles {
    object TextStyles {
        /**
         * Converts the Int to sp and hands over to the TextUnit overload, so textStyle(c) gives 14
         * sp SemiBold.
         */
        fun textStyle(color: Color, size: Int = 14, weight: FontWeight = FontWeight.SemiBold): TextStyle =
            textStyle(color, size.sp, weight)

        fun textStyle(color: Color, size: TextUnit, weight: FontWeight = FontWeight.SemiBold): TextStyle =
            TextStyle(color = color, fontSize = size, fontWeight = weight, fontFamily = fonts)

        /**
         * Always white and bold; only the size varies.
         */
        fun navigationBarTextStyle(size: TextUnit): TextStyle =
            TextStyle(color = Color.White, fontSize = size, fontWeight = FontWeight.Bold, fontFamily = fonts)

        /**
         * Goes through the Int overload, as smallText does: 16 sp bold here, 12 sp normal there.
         */
        fun mediumBoldText(color: Color): TextStyle = textStyle(color, 16, FontWeight.Bold)

        fun smallText(color: Color): TextStyle = textStyle(color, 12, FontWeight.Normal)
    }
}
