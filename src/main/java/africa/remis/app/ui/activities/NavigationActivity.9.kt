package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterEnd
import androidx.compose.ui.Alignment.Companion.CenterStart
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {

    // Request-money card; tapping the card or its button opens the raise-requisition screen.
    @Composable
    fun RaiseCard() {
        Box(
            modifier = Modifier
                .clickable {
                    // Launching this screen is duplicated in the button below. Keep the extra key
                    // and value identical in both, or the two tap targets will open different
                    // start screens.
                    startActivity(
                        Intent(
                            activity,
                            RequisitionActivity::class.java
                        ).also {
                            // The "startDestination" key and the "raise_requisition" value have to
                            // match what RequisitionActivity reads. Nothing here checks that at
                            // compile time.
                            it.putExtra("startDestination", "raise_requisition")
                        }
                    )
                }
                .fillMaxWidth()
                .gradientBackground(
                    avatarColors = listOf(
                        Color(0x6BFFF3E6),
                        Color(0xFCF0EFF9),
                        Color(0xFCF0EFF9)
                    ),
                    gradientAngle = 150f,
                    cornerRadius = CornerRadius(20f, 20f)
                ),
            contentAlignment = TopStart
        ) {
            // Box draws its children in order, so this mask image is drawn first and stays behind
            // the text column.
            Box(
                Modifier.fillMaxWidth(),
                contentAlignment = CenterStart
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_wallet_mask),
                    contentDescription = null
                )
            }
            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .align(CenterStart),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                RemisText(
                    text = "Request Money",
                    modifier = Modifier.padding(top = 20.dp),
                    color = black,
                    weight = FontWeight.Bold,
                    fontSizeSp = 20.sp,
                    lineHeightSp = 24.sp,
                    textAlign = TextAlign.Start
                )
                // The embedded "\n" forces the line break at a fixed point, whatever the card
                // width.
                RemisText(
                    text = "Ask for funds from your line manager, \nboss, group head",
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = gray_07,
                    weight = FontWeight.SemiBold,
                    fontSizeSp = 10.sp,
                    lineHeightSp = 14.sp,
                    textAlign = TextAlign.Start
                )
                // The button handles its own taps, so it repeats the card's launch instead of
                // relying on the outer clickable.
                Button(
                    onClick = {
                        startActivity(
                            Intent(
                                activity,
                                RequisitionActivity::class.java
                            ).also {
                                it.putExtra("startDestination", "raise_requisition")
                            }
                        )
                    },
                    border = BorderStroke(0.5.dp, gray_07),
                    modifier = Modifier
                        .height(40.dp),
                    elevation = ButtonDefaults.elevation(0.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White.copy(0f),
                        contentColor = gray_07
                    )
                ) {
                    Row(
                        modifier = Modifier.padding(top = 10.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RemisText(
                            text = "Raise Now",
                            modifier = Modifier
                                .padding(end = 17.dp),
                            color = gray_07,
                            weight = FontWeight.SemiBold,
                            fontSizeSp = 12.sp,
                            lineHeightSp = 16.sp,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_right_alt),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = gray_07
                        )
                    }
                }
            }

            // This image is the last child, so it is drawn on top of the text column wherever the
            // two overlap. The 40dp horizontal padding keeps it inset from the right edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp, vertical = 20.dp),
                contentAlignment = CenterEnd
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_raise_req),
                    contentDescription = null,
                    contentScale = ContentScale.None
                )
            }
        }
    }

}
