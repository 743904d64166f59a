/*
 * Stores the justPhone route argument in shared state, then renders BVNUpdate with that same
 * state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class NavBvnUpdateDestination(
    private val justPhone: MutableState<Boolean>,
    private val activity: OthersActivity,
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // A missing bundle or key yields "false"; toBoolean is true only for "true", in any letter
        // case.
        val hasComeForPhone = it.arguments?.getString("justPhone") ?: "false"
        justPhone.value = hasComeForPhone.toBoolean()
        activity.BVNUpdate(justPhone)
    }
}
