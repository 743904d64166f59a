/*
 * Builds the tap handler for one profile in the picker. It records the chosen profile, marks the
 * selected and loading states, and then asks the activity to complete login with the stored key
 * and password.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

// Ignores further taps while a login for a profile is still in progress.
internal class SelectProfileLoginAction(
        private val profile: String,
        private val activity: LoginActivity,
        private val key: String,
        private val password: String,
        private val isLoadingState: MutableState<Boolean>,
        private val selectedProfileState: MutableState<String>,
        private val selectedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Loading is set to true before completeLogin is called, so any tap made while it stays
        // true returns here. The same loading state is passed to SelectProfileDone.
        if (isLoadingState.value) return
        selectedProfileState.value = profile
        selectedState.value = true
        isLoadingState.value = true
        activity.completeLogin(key, profile, password, SelectProfileDone(isLoadingState))
    }
}
