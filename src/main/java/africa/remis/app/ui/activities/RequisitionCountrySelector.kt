/*
 * Copies the chosen country's currency into form state, then hides the bottom sheet in a
 * coroutine, since hiding suspends.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Country

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

class RequisitionCountrySelector(
    private val currency: MutableState<String>,
    private val activity: RequisitionActivity,
) : (Country) -> Unit {
    override fun invoke(resp: Country) {
        currency.value = resp.currency
        activity.coroutineScope.launch {
            activity.bottomSheetState.hide()
        }
    }
}
