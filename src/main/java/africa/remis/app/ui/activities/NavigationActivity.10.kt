package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.colorOnViolet
import africa.remis.app.ui.theme.violet
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {

    // Tappable card that opens the requisition history for reconciliation
    // and shows its title, subtitle and icon.
    @Composable
    fun ReconcileCard() {
        Box(
            modifier = Modifier
                .clickable {
                    val intent = Intent(activity, RequisitionActivity::class.java)
                    // Extra keys and values are plain strings, so the compiler does not check them
                    // against the receiving activity; any rename must be made on both sides.
                    intent.putExtra("startDestination", "requisition_history")
                    intent.putExtra("type", "reconciliation")
                    startActivity(intent)
                }
                .fillMaxWidth()
                .background(
                    color = violet,
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The card has no fixed height, so this 35dp vertical padding sets it.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 35.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        text = "Reconcile",
                        color = colorOnViolet,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    // The explicit newline fixes where the subtitle breaks instead of leaving it
                    // to the available width.
                    RemisText(
                        text = "Reconcile approved and spent \n" +
                            "requisition",
                        color = colorOnViolet,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start
                    )
                }
                // Inside the Row, fillMaxWidth takes only the width left after the text column, so
                // CenterEnd pins the icon to the card's right edge, inset by 40dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // A null description marks the icon as decorative, so screen readers skip it
                    // and read only the texts.
                    Image(
                        painter = painterResource(R.drawable.ic_reconcile),
                        contentDescription = null
                    )
                }
            }
        }
    }

}
