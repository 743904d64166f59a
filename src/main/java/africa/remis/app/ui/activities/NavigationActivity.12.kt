package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.ColorOnIndigo
import africa.remis.app.ui.theme.Indigo
import android.content.Context
import android.content.Intent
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {

    // Card that opens the requisition history filtered to the user's desk.
    @Composable
    fun MyDeskCard() {
        Box(
            modifier = Modifier
                .clickable {
                    // The cast throws ClassCastException if activity is not a Context.
                    val destination = Intent(activity as Context, RequisitionActivity::class.java)
                    // Extras are looked up by exact key string, so a misspelled key or value is
                    // not an error; the receiver just does not find it.
                    destination.putExtra("startDestination", "requisition_history")
                    destination.putExtra("type", "desk")
                    startActivity(destination)
                }
                .fillMaxWidth()
                .background(color = Indigo, shape = RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Box draws its children in order, so this arrow layer comes first and the text column
            // paints over it; it fills the width so CenterEnd pins the arrow to the card's right
            // edge, centred vertically.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                contentAlignment = Alignment.CenterEnd
            ) {
                // A null contentDescription leaves the icon out for screen readers. The tint
                // matches the text colour on the Indigo background.
                Image(
                    painter = painterResource(id = R.drawable.ic_requisition_right),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(ColorOnIndigo)
                )
            }
            Column(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_req_desk),
                        contentDescription = null
                    )
                }

                RemisText(
                    text = "My Desk",
                    modifier = Modifier.padding(top = 20.dp),
                    color = ColorOnIndigo,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                )

                // The explicit newline uses up both allowed lines, so any further wrapping of the
                // second line ends in an ellipsis.
                RemisText(
                    text = "Check your desk for \n" +
                        "requisitions that needs attention",
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = ColorOnIndigo,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
