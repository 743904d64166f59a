/*
 * Declares the app's colour palette as 32-bit ARGB values: the first hex byte is alpha and the
 * remaining three are red, green and blue. Several entries reuse one RGB value at different alphas
 * to get tints, and the personal gradient entries are aliases of other colours rather than new
 * values.
 */
package africa.remis.app.ui.theme

import androidx.compose.ui.graphics.Color

val transparent = Color(0x0000_0000)

val primaryColor = Color(0xFF000000);

val secondaryColor = Color(0xFFFAA004);

/**
 * Same RGB as secondaryColor, but alpha 0x1A = 26 of 255, so about 10% opacity.
 */
val secondaryColor_01 = Color(0x1AFAA004);

val disabledButton = Color(0xFFE4E4E4);

val orange_00 = Color(0xFFFFF4E6)

val orange_02 = Color(0xFFFFD8A8)

val orange_04 = Color(0xFFFFA94D)

val orange_07 = Color(0xFFF76707)

val gray = Color(0xFFE4E4E4)

val gray_02 = Color(0xFFF4F4F4)

val gray_07 = Color(0xFF495057)

val gray_01 = Color(0xFFF1F3F5)

val gray_00 = Color(0xfff8f9fa)

val gray_08 = Color(0xff343a40)

val gray_09 = Color(0xFF707070)

/**
 * gray_10, gray_11 and gray_12 share gray_09's RGB at alphas 0x4F, 0x33 and 0x12, roughly 31%, 20%
 * and 7% opacity.
 */
val gray_10 = Color(0x4F707070)

val gray_11 = Color(0x33707070)

val gray_12 = Color(0x12707070)

val colorOnGray_00 = Color(0xFFdedede)

val colorOnGray_01 = Color(0xFF343A40)

val success = Color(0XFF66A80F);

val disabledSuccess = Color(0xFFE1E6C8);

val black = Color(0xff000000)

val white = Color(0xFFFFFFFF)

val indigo = Color(0xFFEDF2FF)

val colorOnIndigo = Color(0xFF364FC7)

val yellow_00 = Color(0xFFFFF9DB)

val colorOnYellow_00 = Color(0xFFE67700)

val grape_00 = Color(0XFFF8F0FC)

val colorOnGrape_00 = Color(0xFF862E9C)

val violet = Color(0XFFF3F0FF)

val colorOnViolet = Color(0xFF6741D9)

val colorRed = Color(0XFFF03E3E)

val disabledColorRed = Color(0XFFF7E6E6)
val gradient_1 = Color(0XFFF4ECFF)
/**
 * Alpha 0xF0 makes this gradient stop slightly translucent, unlike its neighbours.
 */
val gradient_2 = Color(0XF0EFF9FC)
val gradient_3 = Color(0XFFFFF3E6)

val personal_gradient_1 = secondaryColor
val personal_gradient_2 = primaryColor
/**
 * Ends up as primaryColor, so the gradient's last two stops are the same colour.
 */
val personal_gradient_3 = personal_gradient_2

/**
 * Unselected tab text on the primary-coloured rides tabs.
 */
val Purple200 = Color(0xFFBB86FC)
