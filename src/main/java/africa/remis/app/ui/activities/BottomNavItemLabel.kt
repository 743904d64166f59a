/*
 * Returns a composable lambda that draws the item's title as a centred single-line label at 11sp.
 * Text too long for the space is cut with an ellipsis.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.NavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

internal fun bottomNavItemLabel(
    item: NavigationItem
) = @Composable {
    RemisText(
        text = item.title,
        fontSize = 11.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
        letterSpacing = 0.3.sp,
        lineHeight = 12.sp,
        overflow = TextOverflow.Ellipsis
    )
}
