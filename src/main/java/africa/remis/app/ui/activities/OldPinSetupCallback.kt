/*
 * Handles the Boolean result of the existing-PIN setup step, following the same flow as the
 * new-PIN callback but using only the old PIN. Every result turns loading off and re-enables
 * input. On true the user is marked as PIN set up, then saved either after a successful biometric
 * check on API 23 or later, or at once.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.store.DataManager
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import android.os.Build
import androidx.compose.runtime.MutableState

internal class OldPinSetupCallback(
    private val accountManager: AccountManager,
    private val dataManager: DataManager,
    private val isLoading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>, private val oldPin: MutableState<String>
) :
    (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        AccountManager.writeIsLoading(isLoading, false)
        AccountManager.writeEnabled(enabled, true)
        if (result) {
            accountManager.user.isPinSetup = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && accountManager.user.biometricPin) {
                Common.BIOMETRIC_TITLE = "Biometric PIN Verification"
                Common.BIOMETRIC_SUBTITLE = "Register your biometric credential for future use"
                // If authentication reports false, isPinSetup stays true in memory but
                // User.updateUser is not called; the PIN field is cleared in both cases, after it
                // has been read.
                Utility.authenticate(accountManager, true, AccountManager.readOldPin(oldPin)) {
                    if (it) {
                        accountManager.user.encyptedPin = AccountManager.readOldPin(oldPin)
                        User.updateUser(dataManager, accountManager.user)
                    }
                    AccountManager.writeOldPin(oldPin, "")
                }
            } else {
                AccountManager.writeOldPin(oldPin, "")
                User.updateUser(dataManager, accountManager.user)
            }
        }
    }
}
