/*
 * Shows one wallet transaction's fields as label and value rows, with buttons to download its
 * receipt and to go back. The download asks networkRequest for the receipt body, copies it into
 * memory, and hands the bytes to WalletTransactionDetailsPdfCallback. The downloading flag is the
 * only state here: it locks the button and changes its label until either callback ends the
 * request.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import okhttp3.ResponseBody
import java.io.ByteArrayOutputStream

/**
 * One wallet transaction in full, with a button that downloads its PDF receipt and offers to share
 * it, and one that goes back.
 */
@Composable
fun WalletTransactionDetails(
    context: Context,
    networkRequest: NetworkRequest,
    transaction: WalletTransaction,
    currency: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit
) {
    // The flag is remembered so it survives recompositions while the request is running; it
    // disables the button so a second tap cannot start a second download.
    val downloading = remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        RemisText("Transaction Details", Modifier.fillMaxWidth(), color = black, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        RemisText("$currency ${Utility.numberToDecimalThousand(transaction.amount)}", Modifier.fillMaxWidth(),
            color = primaryColor, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
        TransactionDetailRow("Description", transaction.description)
        TransactionDetailRow("Status", transaction.status)
        TransactionDetailRow("Date", Utility.csDateToJString(transaction.date))
        // Optional fields become empty strings, so their rows still show, with a blank value.
        TransactionDetailRow("Reference", transaction.referenceNumber.orEmpty())
        TransactionDetailRow("Category", transaction.category.orEmpty())
        TransactionDetailRow("Beneficiary", transaction.beneficiary.orEmpty())
        TransactionDetailRow("Channel", transaction.channel.orEmpty())
        TransactionDetailRow("Balance", "$currency ${Utility.numberToDecimalThousand(transaction.newBalance)}")
        Button(
            onClick = {
                downloading.value = true
                networkRequest.getTransactionReceipt(transaction.id, object : Callbacks.OnRequestComplete<ResponseBody> {
                    override fun onSuccess(response: ResponseBody?, details: String) {
                        // The whole body is copied into memory, and use closes the input stream
                        // afterwards. A null response gives a null stream, which is still handed
                        // on.
                        val stream = response?.byteStream()?.use { input -> ByteArrayOutputStream().also { input.copyTo(it) } }
                        // The callback receives the bytes together with a lambda that clears the
                        // downloading flag once it has finished.
                        WalletTransactionDetailsPdfCallback(context) { downloading.value = false }(stream)
                    }

                    // On failure the flag is cleared, so the button works again, and the server's
                    // message is shown as a long toast.
                    override fun onError(message: String, detail: String) {
                        downloading.value = false
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                })
            },
            enabled = !downloading.value,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = white)
        ) {
            // The label follows the same flag that disables the button.
            TextActive(if (downloading.value) "Downloading..." else "Download Receipt")
        }
        Button(
            onClick = onBack,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            border = BorderStroke(1.dp, primaryColor),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = white, contentColor = primaryColor)
        ) {
            TextActive("Back")
        }
    }
}

/** A label on the left and its value on the right. */
@Composable
internal fun TransactionDetailRow(label: String, value: String) {
    // The weights split the row 1 to 1.5, so the label gets 40% of the width and the right-aligned
    // value 60%.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        RemisText(label, Modifier.weight(1f), color = gray_07, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        RemisText(value, Modifier.weight(1.5f), color = black, fontSize = 13.sp, fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End)
    }
}
