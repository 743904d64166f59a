package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {

    @Composable
    fun SendMoneyCard(variant: Boolean = false, done: () -> Unit) {
        // fillMaxWidth makes the whole card width respond to taps, not just the icon and label.
        Box(
            modifier = Modifier
                .clickable { done() }
                .fillMaxWidth()
                .background(if (variant) primaryColor else white, RoundedCornerShape(5.dp)),
            contentAlignment = Alignment.Center
        ) {
            // verticalAlignment is Top, but each child sets CenterVertically itself, which
            // overrides it.
            Row(
                modifier = Modifier
                    .padding(15.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // No contentDescription, because the "Send Money" label beside it already names
                // the action.
                Image(
                    painter = painterResource(id = R.drawable.ic_send_money),
                    contentDescription = null,
                    modifier = Modifier
                        .height(22.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(color = if (variant) white else primaryColor)
                )

                RemisText(
                    text = "Send Money",
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterVertically),
                    color = if (variant) white else primaryColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

}
