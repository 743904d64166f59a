package africa.remis.app.ui.activities

import africa.remis.app.ui.NavigationItem
import africa.remis.app.ui.theme.getPrimaryColor
import africa.remis.app.ui.theme.getWhite
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState

class NavigationActivity : AccountManager() {

    /**
     * Must be assigned before Navigation() first composes, since NavHost reads it as the start
     * destination; reading it unset throws UninitializedPropertyAccessException.
     */
    private lateinit var navDestination: String

    @Composable
    fun Navigation() {

        NavHost(
            navController = getNavController(),
            startDestination = navDestination,
        ) {
            composable(NavigationItem.Home.route) {
                // Only the Home, Cards and manage_card destinations are given LocalAccountManager;
                // any other destination that reads it gets whatever default the local defines.
                CompositionLocalProvider(
                    LocalAccountManager provides accountManager
                ) {
                    homeDestination()
                }
            }
            composable(NavigationItem.Wallets.route) {
                walletsDestination()
            }
            composable(NavigationItem.Cards.route) {
                CompositionLocalProvider(
                    value = LocalAccountManager provides accountManager
                ) {
                    cardsDestination()
                }
            }
            // The {card} placeholder is a path argument, so navigating here needs a concrete value
            // in its place.
            composable("manage_card/{card}") {
                CompositionLocalProvider(
                    value = LocalAccountManager provides accountManager
                ) {
                    manageCardDestination()
                }
            }
            composable(NavigationItem.More.route) {
                moreDestination()
            }
            composable(NavigationItem.Stations.route) {
                stationsDestination()
            }
            composable("password_management") {
                passwordManagementDestination()
            }
            composable("fuel_smart") {
                fuelSmartDestination()
            }
        }

    }

    @Composable
    fun BottomNavigationBar() {

        val userProfile by getUserProfile().observeAsState()

        val navigationItems: List<NavigationItem> = listOf(
            NavigationItem.Home,
            NavigationItem.Wallets,
            NavigationItem.Cards,
            NavigationItem.Stations,
            NavigationItem.More
        )

        // Starts empty and survives recomposition, so the bar shows no items until the effect
        // below has filled it.
        val navigationItemsList = remember {
            mutableStateListOf<NavigationItem>()
        }

        // Rebuild the visible items whenever the user profile changes
        LaunchedEffect(userProfile) {
            // Runs once on first composition and again each time userProfile changes.
            navigationItemsList.updateBottomNavigation(navigationItems)
        }

        BottomNavigation(modifier = Modifier.shadow(-2.dp),
            backgroundColor = getWhite(),
            contentColor = Color(0xFFA7A7A7),
            elevation = 1.dp,
        ) {

            // Read inside the bar so that a route change recomposes it and moves the selected
            // highlight.
            val navBackStackEntry by getNavController().currentBackStackEntryAsState()
            val currentRoute = navBackStackEntry?.destination?.route

            navigationItemsList.forEach { destination ->
                BottomNavigationItem(
                    selected = currentRoute == destination.route,
                    onClick = { onItemClick(destination) },
                    icon = { NavigationItemIcon(destination = destination) },
                    label = { NavigationItemLabel(destination = destination) },
                    alwaysShowLabel = true,
                    selectedContentColor = getPrimaryColor(),
                    unselectedContentColor = Color(0xFFA7A7A7)
                )

            }
        }
    }
}
