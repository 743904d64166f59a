package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.request.MyCardRequest
import africa.remis.app.ui.theme.gray_01
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.black
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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

class NavigationActivity : AccountManager() {

    /** Summary card for one card request: type, order status and date. */
    @Composable
    fun CardRequestCard(card: MyCardRequest) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = {})
                .background(gray_01, RoundedCornerShape(10.dp))
        ) {
            // The 20dp padding sits inside the Box, so the text stays clear of the rounded grey
            // background. The three lines are spaced 10dp apart.
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // " Card" is appended to the type, so a cardType of "Virtual" reads "Virtual
                // Card". Only this line fills the width.
                RemisText(
                    text = "${card.cardType} Card",
                    modifier = Modifier.fillMaxWidth(),
                    color = black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                )
                // The order status is shown exactly as received, with no mapping or formatting.
                RemisText(
                    text = card.orderStatus,
                    modifier = Modifier,
                    color = gray_07,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                // The date is passed through Utility.csDateToJString rather than shown as stored.
                RemisText(
                    text = Utility.csDateToJString(card.date),
                    modifier = Modifier,
                    color = gray_07,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
            }
        }
    }

}
