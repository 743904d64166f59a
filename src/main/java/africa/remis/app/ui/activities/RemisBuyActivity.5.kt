package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.white
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

    // Promotion card for diesel delivery: title and subtitle at the bottom left, truck image on the right.
    @Composable
    fun DieselCard(){
        Box(modifier = Modifier
            .clickable { }
            .fillMaxWidth()
            .gradientBackground(
                colors = listOf(
                    Color(0xFF364FC7),
                    Color(0xFF1B2864),
                ), 270f, corner = CornerRadius(20f, 20f)
            ),
            contentAlignment = Alignment.TopStart){
            // Shared by the column padding, the title's top padding and the image box's vertical
            // padding. The title therefore starts 40dp below the top of the column (20 + 20).
            val padding = 20f

            Column(modifier = Modifier
                .padding(padding.dp)
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start){
                RemisText("Diesel Direct", modifier = Modifier.padding(top = padding.dp), color = white,
                    fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                RemisText("Get diesel delivered to you from \nanywhere.", modifier = Modifier
                    .padding(vertical = 10.dp), color = white,
                    fontSize = 10.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start)
            }

            // This box is drawn after the column, so the truck sits above the text where they
            // overlap. The card has no fixed height; it is as tall as the taller of these two
            // children.
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp, vertical = padding.dp),
                contentAlignment = Alignment.CenterEnd){
                // ContentScale.None draws the drawable at its own size rather than fitting the
                // box. A null description marks it as decorative.
                Image(
                    painter = painterResource(id = africa.remis.app.R.drawable.ic_diesel_truck),
                    contentDescription = null,
                    contentScale = ContentScale.None,
                )}
        }
    }



}
