/*
 * Acts on an integer choice after a bank payment. It either leaves for the navigation screen, or
 * fetches the receipt of the transaction held in shared state and routes it to BankPayPdfHandler;
 * any other index does nothing.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.WalletTransaction

import android.content.Intent

import androidx.compose.runtime.MutableState

internal class BankPayReceiptHandler(
    private val activity: PayActivity,
    private val transactionResponse: MutableState<WalletTransaction?>,
) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        // 0: back to navigation, 1: print the receipt as PDF
        when (i) {
            0 -> {
                activity.startActivity(Intent(activity.activity, NavigationActivity::class.java))
                activity.finish()
            }

            1 -> {
                // Skipped when no transaction is stored yet or the host activity is already
                // finishing.
                if (transactionResponse.value != null && !activity.activity.isFinishing) {
                    activity.getTransactionReceipt(
                        transactionResponse.value!!.id,
                        BankPayPdfHandler(activity),
                    )
                }
            }
        }
    }
}
