/*
 * Lists the caller's wallets in their given order under a fixed heading. The choice goes back
 * through onSelect; the sheet keeps no state of its own.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.store.models.Wallet
import africa.remis.app.ui.theme.black
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The wallet picker: one entry per wallet with its name, unit and balance; a tap hands the wallet
 * to onSelect.
 */
@Composable
fun SelectWallet(context: Context, wallets: List<Wallet>, onSelect: (Wallet) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 70.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        RemisText("Select Wallet", Modifier.fillMaxWidth(), color = black, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // On an empty list, the heading stays and this message replaces the rows.
        if (wallets.isEmpty()) {
            RemisText("No wallet yet", Modifier.fillMaxWidth(), color = black, fontSize = 13.sp, textAlign = TextAlign.Center)
        }
        // Each row shows the unit before the balance formatted by Utility.numberToDecimalThousand.
        // The tap passes the whole Wallet object.
        wallets.forEach { wallet ->
            PaymentOption(wallet.friendlyName, "${wallet.walletUnit} ${Utility.numberToDecimalThousand(wallet.balance)}") { onSelect(wallet) }
        }
    }
}
