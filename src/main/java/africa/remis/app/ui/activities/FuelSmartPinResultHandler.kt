/*
 * Turns the outcome of a PIN-confirmed transaction into alert state: it clears the loading flag,
 * fills the title, message and success flags for either the error or the success case, then raises
 * the alert.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

@Suppress("LocalVal")
internal class FuelSmartPinResultHandler(
    private val showAlert: Ref.ObjectRef<MutableState<Boolean>>,
    private val isLoading: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val message: MutableState<String>,
    private val success: MutableState<Boolean>,
) : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, error: String) {
        isLoading.value = false
        if (!isSuccess) {
            title.value = "Error"
            message.value = error
            success.value = false
        } else {
            title.value = "Success"
            message.value = "Transaction Successful\nComplete dispense on the pump"
            success.value = true
        }
        // Set last so the alert opens only after its title, message and success flag already hold
        // the new outcome.
        showAlert.element.value = true
    }
}
