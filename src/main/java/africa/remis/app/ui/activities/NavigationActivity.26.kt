package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.colorOnGray_01
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {
    // Empty state shown when the user has no card, with a button that calls done.
    @Composable
    fun BlankItem(done: () -> Unit) {
        // Padding comes before background, so the white rounded panel is inset 40dp from the top
        // and bottom, with the margin left unpainted; swapping the two would paint the margin
        // white too.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 40.dp)
                .background(
                    color = white,
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Start alignment only applies to children without their own alignment; here the image
            // and button centre themselves and the texts fill the width.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it. FillHeight scales it to the fixed 50dp height.
                Image(
                    painter = painterResource(R.drawable.ic_nav_cards),
                    contentDescription = null,
                    modifier = Modifier
                        .height(50.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillHeight
                )

                RemisText(
                    modifier = Modifier.fillMaxWidth(),
                    text = "You don't have a card",
                    color = black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                RemisText(
                    modifier = Modifier.fillMaxWidth(),
                    text = "kindly request for a card from your group head to get started",
                    color = colorOnGray_01,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                // All five elevation values (default, pressed, disabled, hovered, focused) are
                // zero, so the button never casts a shadow, even when pressed.
                Button(
                    onClick = { done() },
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .align(Alignment.CenterHorizontally).height(36.dp),
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                    border = BorderStroke(2.dp, colorResource(id = R.color.primaryColor)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white
                    ),
                ) {
                    // Filling the width lets TextAlign.Center centre the label across the button's
                    // content area.
                    RemisText(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Request",
                        color = white,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
