package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Country
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

class RegisterActivity: ComponentActivity() {

    // One selectable country row showing the country's code badge and name.
    @Composable
    fun CountryItemCard(
        country: Country,
        done: (String) -> Unit
    ){
        // Modifier order matters here. The click sits outside the 10dp padding, so the whole row
        // including that margin reacts to taps. The grey rounded background is drawn inside the
        // padding, which leaves a gap between cards.
        Box(modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Passes the code exactly as stored, not the uppercased form shown in the badge.
                done(country.code)
            }
            .padding(10.dp)
            .background(Color(0xFFF9F9F9), RoundedCornerShape(10.dp))) {
            Row(modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start) {
                Box(modifier = Modifier
                    .background(white, shape = CircleShape)) {
                    // Uppercasing uses the device locale and affects display only.
                    RemisText(text = country.code.uppercase(Locale.getDefault()),
                        modifier = Modifier.padding(15.dp),
                        color = primaryColor,
                        weight = FontWeight.Bold,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                }
                // Centred vertically against the taller padded circle badge.
                RemisText(text = country.name,
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .align(Alignment.CenterVertically),
                    color = primaryColor,
                    weight = FontWeight.Bold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}
