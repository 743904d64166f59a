/*
 * Turns a numeric step choice from the payment screen into an action: going back to the main
 * navigation screen, or requesting the receipt of the stored transaction and passing it to a
 * PrintReceiptCallback for printing.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction
import android.content.Intent
import androidx.compose.runtime.MutableState

internal class PaymentStepCallback(
    private val activity: PayActivity,
    private val transactionResponse: MutableState<WalletTransaction?>
) : Function1<Int, Unit> {
    // 0 returns to the main navigation, 1 fetches and prints the receipt
    override fun invoke(it: Int) {
        when (it) {
            0 -> {
                activity.startActivity(Intent(activity.activity, NavigationActivity::class.java))
                activity.finish()
            }
            1 -> {
                // If no transaction is stored yet, step 1 does nothing, as does any number other
                // than 0 or 1.
                if (transactionResponse.value != null) {
                    val transaction = transactionResponse.value!!
                    // The receipt is requested by the transaction's id.
                    activity.getTransactionReceipt(transaction.id, PrintReceiptCallback(activity))
                }
            }
            else -> {}
        }
    }
}
