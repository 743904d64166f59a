/*
 * Builds the fund-wallet sheet from two state values held by the caller, so the bank details
 * appear as soon as the caller fills them. The bank-transfer part only displays details. Only the
 * card row calls back.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Ways to fund the wallet: a transfer to the wallet's reserved bank account, shown here, or a card
 * payment, chosen with onSelect(1).
 */
@Composable
fun SelectFundChannel(context: Context, accountNumber: MutableState<String>, bank: MutableState<String>, onSelect: (Int) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 70.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        RemisText("Fund Wallet", Modifier.fillMaxWidth(), color = black, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        RemisText("Bank Transfer", color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // An empty account number hides the bank row too, even when bank already holds a name.
        if (accountNumber.value.isEmpty()) {
            RemisText("No account to transfer to yet", color = gray_07, fontSize = 13.sp)
        } else {
            RemisText("Transfer to this account to fund your wallet", color = gray_07, fontSize = 13.sp)
            TransactionDetailRow("Account Number", accountNumber.value)
            TransactionDetailRow("Bank", bank.value)
        }
        // The card row is always shown. It always passes 1; nothing on this sheet passes any other
        // value.
        PaymentOption("Fund with Card", "Pay with a debit card") { onSelect(1) }
    }
}
