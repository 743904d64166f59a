package africa.remis.app.ui.activities

import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * Switches to the profile picked in the More tab's sheet: the new session token and profile are
 * stored, and the tab and the bottom bar follow the new profile. Picking the current profile only
 * closes the sheet.
 */
internal class SwitchProfileAction(
    private val activity: NavigationActivity,
    private val switchProfile: MutableState<Boolean>,
    private val profile: MutableState<String>,
    private val personalAccount: MutableState<Boolean>
) : (String) -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke(selected: String) {
        if (switchProfile.value) return
        if (selected.equals(profile.value, true)) {
            activity.coroutineScope.launch { activity.bottomSheetState.hide() }
            return
        }
        switchProfile.value = true
        activity.changeProfile(selected) { response ->
            switchProfile.value = false
            activity.coroutineScope.launch { activity.bottomSheetState.hide() }
            if (response?.accessToken != null) {
                Common.ACCESS_TOKEN = response.accessToken!!
                activity.user.apply {
                    token = response.accessToken
                    tokenExpiry = response.expiryDate
                    currentProfile = response.currentProfile ?: selected
                    // The wallets differ per profile, so the default wallet is picked again.
                    defaultWallet = ""
                }
                User.updateUser(activity.dataManager, activity.user)
                profile.value = activity.user.currentProfile!!
                personalAccount.value = profile.value.equals(Common.Profiles.Personal.label, true)
                activity.userProfile.value = profile.value
            }
        }
    }
}
