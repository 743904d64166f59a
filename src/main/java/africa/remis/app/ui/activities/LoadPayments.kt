/*
 * Builds the payments menu, where most entries start PayActivity with a startDestination key and
 * the currency, and the last one starts RemisBuyActivity. onDismiss runs before each
 * startActivity, so the sheet closes as the next screen opens. PaymentOption, defined here, is the
 * shared tappable entry used across the tabs.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Common
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_01
import africa.remis.app.ui.theme.gray_07
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The payments menu: each entry closes the sheet and opens the screen that makes that payment,
 * for the wallet currency given. Paying a colleague is offered on the Staff profile only.
 */
@Composable
fun LoadPayments(context: Context, currency: String, onDismiss: () -> Unit) {
    // The profile is read only when context is an AccountManager, and is compared with the Staff
    // label case-insensitively.
    val staff = (context as? AccountManager)?.userProfile?.value.equals(Common.Profiles.Staff.label, true)
    // A local helper, so each PayActivity entry differs only by its destination: bank_pay,
    // remis_pay or staff_pay.
    fun pay(destination: String) = Intent(context, PayActivity::class.java)
        .putExtra("startDestination", destination).putExtra("currency", currency)
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 70.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        RemisText("Payments", Modifier.fillMaxWidth(), color = black, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        PaymentOption("Send to Bank Account", "Transfer to any bank account") {
            onDismiss(); context.startActivity(pay("bank_pay"))
        }
        PaymentOption("Send to Remis User", "Send to a wallet by phone number") {
            onDismiss(); context.startActivity(pay("remis_pay"))
        }
        if (staff) {
            PaymentOption("Pay a Colleague", "Send to a staff member of your company") {
                onDismiss(); context.startActivity(pay("staff_pay"))
            }
        }
        PaymentOption("Airtime, Bills & Rides", "Buy airtime, pay bills or book a ride") {
            // This entry opens RemisBuyActivity without passing the currency.
            onDismiss(); context.startActivity(Intent(context, RemisBuyActivity::class.java))
        }
    }
}

/** One tappable entry with a title and a line under it. */
@Composable
internal fun PaymentOption(title: String, detail: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the whole padded entry responds to a tap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(gray_01, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        RemisText(title, color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        RemisText(detail, color = gray_07, fontSize = 12.sp, fontWeight = FontWeight.Normal)
    }
}
