/*
 * Turns an entered amount into a funding-details request for the current wallet id, raising the
 * loading flag first and hiding the bottom sheet only when the callback receives a non-null
 * result.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.activities.NavigationActivity.Companion.getWalletId
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class FundAmountHandler(
    private val loadingCardFundDetails: Ref.ObjectRef<MutableState<Boolean>>,
    private val activity: NavigationActivity,
    private val walletIdState: MutableState<String>
) : (Double) -> Unit {
        override fun invoke(amount: Double) {
            // Zero or negative amounts are ignored and no request is sent.
            if (amount > 0.0) {
                loadingCardFundDetails.element.value = true
                activity.getFundDetails(getWalletId(walletIdState), amount) {
                    if (it != null) {
                        activity.coroutineScope.launch {
                            activity.bottomSheetState.hide()
                        }
                    }
                }
            }
        }
    }
