package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

/**
 * Handles the toggle to save the beneficiary or not
 */
internal class SaveToBeneficiaryChanged(private val saveToBeneficiary: MutableState<Boolean>) :
    (Boolean) -> Unit {
    /**
     * Stores the toggle as given; no other state changes.
     */
    override fun invoke(value: Boolean) {
        PayActivity.setSaveToBeneficiary(saveToBeneficiary, value)
    }
}
