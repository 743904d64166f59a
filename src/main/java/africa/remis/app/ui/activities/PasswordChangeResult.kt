/*
 * Callback for the outcome of a password change; false results do nothing. On success it sets the
 * destination, clears loading, re-enables the action, marks the user authorized and saves the
 * user, after biometric registration where that applies, then shows a confirmation snackbar.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.request.ChangePasswordRequest
import africa.remis.app.store.DataManager
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User

import android.os.Build

import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

internal class PasswordChangeResult(
    private val accountManager: AccountManager,
    private val destination: String,
    private val req: ChangePasswordRequest,
    private val dataManager: DataManager,
    private val isLoading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            accountManager.destination = destination
            isLoading.value = false
            enabled.value = true
            accountManager.user.authorized = true
            // Biometric registration needs API 23 or higher and the user's biometricPassword flag;
            // otherwise the user is saved at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && accountManager.user.biometricPassword) {
                Common.BIOMETRIC_TITLE = "Biometric Login"
                Common.BIOMETRIC_SUBTITLE = "Register your biometric credential for future use"
                Utility.authenticate(
                    accountManager, true, req.newPassword
                ) { result ->
                    if (result) {
                        // The user is saved only if authentication succeeds, so a failed prompt
                        // stores nothing from this branch.
                        accountManager.user.encyptedPassword = req.newPassword
                        User.updateUser(dataManager, accountManager.user)
                    }
                }
            } else {
                User.updateUser(dataManager, accountManager.user)
            }
            // showSnackbar suspends, so it is launched in the manager's coroutine scope.
            accountManager.coroutineScope.launch {
                accountManager.snackbarHostState.showSnackbar(
                    "Password change successful", null, SnackbarDuration.Short
                )
            }
        }
    }
}
