/*
 * Builds the icon slot for a bottom navigation entry as a composable lambda, so the caller decides
 * where it is drawn.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.NavigationItem
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal fun bottomNavItemIcon(
    item: NavigationItem
) = @Composable {
    // The height of 20dp is applied before the 5dp bottom padding, so the painted icon gets 15dp.
    // The item title doubles as the accessibility description.
    Icon(
        painter = painterResource(id = item.icon),
        contentDescription = item.title,
        modifier = Modifier
            .height(20.dp)
            .padding(
                bottom = 5.dp
            )
    )
}
