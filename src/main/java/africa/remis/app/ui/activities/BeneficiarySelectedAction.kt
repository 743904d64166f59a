/*
 * Copies the chosen recent beneficiary's phone into the shared phone-number state that the amount
 * handler checks.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RecentBeneficiary

import androidx.compose.runtime.MutableState

private class BeneficiarySelectedAction(private val phoneNumber: MutableState<String?>) : (RecentBeneficiary) -> Unit {
    override fun invoke(beneficiary: RecentBeneficiary) {
        phoneNumber.value = beneficiary.phone
    }
}
