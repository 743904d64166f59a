/*
 * Handles the Boolean result of the new-PIN setup step. Every result turns loading off and
 * re-enables input. On true it marks the user's PIN as set up. On API 23 or later with
 * biometricPin on, it runs Utility.authenticate with the new PIN and saves the user only if that
 * reports true; otherwise it saves at once. After a true result both PIN fields are emptied on
 * either path.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.store.DataManager
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import android.os.Build
import androidx.compose.runtime.MutableState

internal class NewPinSetupCallback(
    private val accountManager: AccountManager,
    private val dataManager: DataManager,
    private val isLoading: MutableState<Boolean>,
    private val enabled: MutableState<Boolean>, private val newPin: MutableState<String>, private val oldPin: MutableState<String>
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
                Utility.authenticate(accountManager, true, AccountManager.readNewPin(newPin)) {
                    if (it) {
                        // The PIN is read here, before the writes below empty both fields;
                        // swapping the order would store an empty string.
                        accountManager.user.encyptedPin = AccountManager.readNewPin(newPin)
                        User.updateUser(dataManager, accountManager.user)
                    }
                    AccountManager.writeOldPin(oldPin, "")
                    AccountManager.writeNewPin(newPin, "")
                }
            } else {
                AccountManager.writeOldPin(oldPin, "")
                AccountManager.writeNewPin(newPin, "")
                User.updateUser(dataManager, accountManager.user)
            }
        }
    }
}
