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

class RemisBuyActivity : AccountManager() {

    // Empty state shown when the user has no active trip, with its message and
    // a button that calls back into the caller.
    @Composable
    fun BlankItem(done: () -> Unit) {
        // Padding comes before background, so the white rounded card is inset 40dp from the top
        // and bottom of the full-size box instead of filling it.
        Box(Modifier.fillMaxSize().padding(vertical = 40.dp).background(white, RoundedCornerShape(10.dp)), contentAlignment = Alignment.Center) {
            // Children start-align by default, so the image and button re-centre themselves with
            // align, and the texts fill the width and centre their text.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                // The null content description marks the image as decorative, and FillHeight
                // scales it to the fixed 50dp height.
                Image(painter = painterResource(id = R.drawable.ic_remis_transport), null, Modifier.height(50.dp).align(Alignment.CenterHorizontally), contentScale = ContentScale.FillHeight)
                RemisText("You don't have an active trip", Modifier.fillMaxWidth(), black, 14.sp, FontWeight.Bold, textAlign = TextAlign.Center)
                RemisText("Request a trip from your group head or boss.", Modifier.fillMaxWidth(), colorOnGray_01, 11.sp, FontWeight.SemiBold, textAlign = TextAlign.Center)
                // Zero elevation in every button state keeps the button flat on the card when
                // pressed.
                Button(
                    onClick = { done() }, Modifier.padding(top = 40.dp).align(Alignment.CenterHorizontally).height(36.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = white),
                    elevation = ButtonDefaults.elevation(0.dp,0.dp,0.dp,0.dp,0.dp),
                    border = BorderStroke(width = 2.dp, color = colorResource(id = R.color.primaryColor))
                ) { }
            }
        }
    }
}
