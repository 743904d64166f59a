package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class RemisBuyActivity : AccountManager() {

    // Card with a gradient background, wallet and transport images, captions
    // and a button; tapping the card or the button opens the ride screen.
    @Composable
    fun RemisTransportCard() {
        // The card and the inner button open the same route. A press on the button is handled by
        // the button alone, so one tap never navigates twice.
        Box(
            modifier = Modifier
                .clickable {
                    navController.navigate("remis_ride")
                }
                .fillMaxWidth()
                .gradientBackground(
                    colors = listOf(
                        Color(0x6BFFF3E6),
                        Color(0xFCF0EFF9),
                        Color(0xFCF0EFF9)
                    ),
                    150f,
                    CornerRadius(20f, 20f)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Box draws children in order, so this first image stays behind the text and the
            // button.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_wallet_mask),
                    contentDescription = null
                )
            }

            Column(
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                RemisText(
                    text = "Remis Transport", modifier = Modifier
                        .padding(top = 20.dp),
                    textColor = black, fontSize = 20.sp,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Start, lineHeight = 24.sp
                )
                RemisText(
                    text = "Ask for funds from your line manager, \nboss, group head", modifier = Modifier
                        .padding(vertical = 12.dp),
                    textColor = gray_07, fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start, lineHeight = 14.sp
                )
                Button(
                    onClick = {
                        navController.navigate("remis_ride")
                    },
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White.copy(0f),
                        contentColor = gray_07),
                    elevation = ButtonDefaults.elevation(0.dp),
                    modifier = Modifier.height(40.dp),
                    border = BorderStroke(.5.dp, color = gray_07)
                ) {
                    RemisText(
                        text = "Book Now", modifier = Modifier
                            .padding(vertical = 12.dp),
                        textColor = gray_07, fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold, lineHeight = 14.sp
                    )
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 40.dp, top = 20.dp, bottom = 20.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Drawn last, so this image sits above the text column where the two overlap.
                // ContentScale.None keeps its intrinsic size, and anything larger than the padded
                // box is cropped.
                Image(
                    painter = painterResource(id = R.drawable.ic_remis_transport), contentDescription = null,
                    contentScale = ContentScale.None
                )
            }
        }
    }

}
