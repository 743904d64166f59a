/*
 * Stores an edited phone number and enables the action only when the number is non-empty and the
 * shared amount is positive.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

private class PhoneNumberChangedAction(
    private val phoneNumber: MutableState<String?>,
    private val amountDec: MutableState<Double?>,
    private val enabled: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(v: String) {
        phoneNumber.value = v
        val phoneNum = phoneNumber.value
        val len = phoneNum?.length ?: 0
        enabled.value = (len > 0 && (amountDec.value ?: 0.0) > 0.0)
    }

}
