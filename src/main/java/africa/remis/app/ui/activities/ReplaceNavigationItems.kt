/*
 * Replaces the contents of navs in place with retainershipNavs, keeping their order.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.NavigationItem
import androidx.compose.runtime.snapshots.SnapshotStateList

internal fun replaceNavigationItems(
    navs: SnapshotStateList<NavigationItem>,
    retainershipNavs: List<NavigationItem>
) {
    // Clearing first means no old entries remain alongside the new ones.
    navs.clear()
    navs.addAll(retainershipNavs)
}
