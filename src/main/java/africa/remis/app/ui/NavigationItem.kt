/*
 * Defines the five bottom-navigation tabs as singleton objects, each with a route key, a drawable
 * icon and a label. Because the class is sealed, a when over the tabs can be exhaustive.
 */
package africa.remis.app.ui

import africa.remis.app.R
import androidx.annotation.DrawableRes

/**
 * The tabs of the bottom navigation in NavigationActivity.
 */
sealed class NavigationItem(val route: String, @DrawableRes val icon: Int, val title: String) {
    object Home : NavigationItem("home", R.drawable.ic_nav_home, "Home")
    object Wallets : NavigationItem("wallets", R.drawable.ic_nav_wallets, "Wallets")
    object Cards : NavigationItem("cards", R.drawable.ic_nav_cards, "Cards")
    object Stations : NavigationItem("stations", R.drawable.ic_nav_location_alt, "Stations")
    object More : NavigationItem("more", R.drawable.ic_nav_more, "More")
}
