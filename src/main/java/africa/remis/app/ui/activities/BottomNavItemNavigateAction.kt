package africa.remis.app.ui.activities

import africa.remis.app.ui.NavigationItem

internal class BottomNavItemNavigateAction(
    private val activity: NavigationActivity, private val item: NavigationItem
) : () -> Unit {
    override fun invoke() {
        activity.navController.navigate(item.route) {

            // Pop up to the start destination of the graph to
            // avoid building up a large stack of destinations
            // on the back stack as users select items
            activity.navController.graph.startDestinationRoute?.let { route ->
                popUpTo(route) {
                    // Keeps the popped destinations' state so restoreState can bring it back
                    // later.
                    saveState = true
                }
            }
            // Avoid multiple copies of the same destination when
            // reselecting the same item
            launchSingleTop = true
            // Restore state when reselecting a previously selected item
            restoreState = true
        }
    }
}
