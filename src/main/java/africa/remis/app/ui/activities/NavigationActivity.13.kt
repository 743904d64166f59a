package africa.remis.app.ui.activities

import android.content.Intent
import africa.remis.app.R
import africa.remis.app.ui.theme.colorOnGray_01
import africa.remis.app.ui.theme.gray_01
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {

    // Clickable card that opens the requisition history screen.
    @Composable
    fun HistoryCard() {
        Box(modifier = Modifier
            .clickable {
                val intent = Intent(activity, RequisitionActivity::class.java)
                // The target screen is chosen only by these plain string extras, so the keys and
                // values must match exactly what RequisitionActivity reads.
                intent.putExtra("startDestination", "requisition_history")
                intent.putExtra("type", "history")
                startActivity(intent)
            }
            .fillMaxWidth()
            .background(gray_01, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart)
        {
            // Drawn first so it sits beneath the text column; the Box stacks later children on
            // top, with the artwork pinned to the right edge and centred vertically.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                contentAlignment = Alignment.CenterEnd
            )
            {
                // A null description marks the image as decorative, so screen readers skip it and
                // the card's text carries its meaning.
                Image(painter = painterResource(id = R.drawable.ic_history_right), contentDescription = null)
            }

            Column(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    contentAlignment = Alignment.CenterStart
                ){
                    Image(painter = painterResource(id = R.drawable.ic_requisition_history), contentDescription = null)
                }
                RemisText(
                    text = "History",
                    modifier = Modifier.padding(top = 20.dp),
                    color = colorOnGray_01,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )

                // Any subtitle beyond two lines is cut with an ellipsis, so longer copy will not
                // grow the card.
                RemisText(
                    text = "Keep track of your past requisition and reconciliation",
                    modifier = Modifier.padding(vertical = 10.dp),
                    color  = colorOnGray_01,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }

}
