/*
 * Handles a chosen funding amount. For a positive amount it raises the loading flag and asks the
 * activity for card funding details for the dashboard wallet. Once details arrive, it hides the
 * bottom sheet and opens the Rave payment UI with the server's keys, the transaction reference and
 * the user's details.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.CardFundDetails
import androidx.compose.runtime.MutableState
import com.flutterwave.raveandroid.RaveUiManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class FundAmountAction(
    private val loadingCardFundDetails: Ref.ObjectRef<MutableState<Boolean>>,
    private val activity: NavigationActivity,
    private val walletIdState: MutableState<String>,
    private val currencyState: MutableState<String>,
) : (Double) -> Unit {
    override fun invoke(amount: Double) {
        // Zero or negative amounts do nothing, so no request is sent and the loading flag is left
        // untouched.
        if (amount > 0.0) {
            // The state is read through the shared reference when invoked, so whichever state it
            // holds then is set.
            val loadingState = loadingCardFundDetails.element
            loadingState.value = true
            activity.getFundDetails(NavigationActivity.dashboardWalletId(walletIdState), amount) { details: CardFundDetails? ->
                if (details != null) {
                    // hide() suspends, so it is launched in the activity's scope while the payment
                    // UI is built straight away.
                    activity.coroutineScope.launch { activity.bottomSheetState.hide() }
                    val uiManager = RaveUiManager(activity.activity)
                        .setAmount(amount)
                        .setCurrency(NavigationActivity.dashboardCurrency(currencyState))
                        .setEmail(activity.user.email)
                        .setfName(activity.user.firstName)
                        .setlName(activity.user.lastName)
                        .setPublicKey(details.public_key)
                        .setEncryptionKey(details.encryption_key)
                        .setTxRef(details.tx_ref)
                        .setPhoneNumber(activity.user.phone, false)
                        .allowSaveCardFeature(false)
                        .onStagingEnv(false)
                        .shouldDisplayFee(true)
                        .showStagingLabel(false)

                    // Enable each comma-separated payment option offered by the server
                    val paymentOption = details.payment_options
                    // Each entry is trimmed and matched ignoring case, and unknown or empty
                    // entries enable nothing; for example, "card, USSD" turns on only card and
                    // USSD payments.
                    for (option in paymentOption.split(",")) {
                        when {
                            option.trim().equals("ussd", true) -> uiManager.acceptUssdPayments(true)
                            option.trim().equals("card", true) -> uiManager.acceptCardPayments(true)
                            option.trim().equals("transfer", true) -> uiManager.acceptBankTransferPayments(true)
                        }
                    }
                    // Called only after every payment option has been applied.
                    uiManager.initialize()
                }
            }
        }
    }
}
