package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.secondaryColor
import africa.remis.app.ui.theme.white
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class RegisterActivity : ComponentActivity() {

    /**
     * Registration success page.
     */
    @Composable
    fun RegistrationComplete() {
        // The white backdrop fills the whole screen; the Column inside insets all content by 30dp
        // on every side.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(30.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .width(80.dp)
                        .height(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Screen readers announce the contentDescription. The logo sits centred in the
                    // 80dp-tall header box.
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo),
                        contentDescription = "remis logo",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                // The heading and the line under it are centred, while the feature labels below
                // are start-aligned.
                RemisText(
                    text = "You have successfully created your account",
                    modifier = Modifier
                        .padding(vertical = 20.dp),
                    color = primaryColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                RemisText(
                    text = "From fueling your car to paying your monthly bills; this interactive app is one for the masses",
                    modifier = Modifier
                        .padding(bottom = 30.dp),
                    color = primaryColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )

                // Feature list
                Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {

                    // Each row is a 15dp dot, a 20dp gap, then the label. The label's 30dp bottom
                    // padding counts toward the row height, so with the outer 20dp spacing a
                    // label's text ends 50dp above the next row's top. All four rows repeat this
                    // layout; change them together to keep the list even.
                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        // The circular clip comes before the background, so the fill is drawn only
                        // inside the circle and the dot shows as round.
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .width(15.dp)
                                .height(15.dp)
                                .background(secondaryColor)
                        )
                        RemisText(
                            text = "Fuel Smart",
                            modifier = Modifier
                                .padding(bottom = 30.dp),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .width(15.dp)
                                .height(15.dp)
                                .background(secondaryColor)
                        )
                        RemisText(
                            text = "Vouchers",
                            modifier = Modifier
                                .padding(bottom = 30.dp),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .width(15.dp)
                                .height(15.dp)
                                .background(secondaryColor)
                        )
                        RemisText(
                            text = "Cards",
                            modifier = Modifier
                                .padding(bottom = 30.dp),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .width(15.dp)
                                .height(15.dp)
                                .background(secondaryColor)
                        )
                        RemisText(
                            text = "and many more",
                            modifier = Modifier
                                .padding(bottom = 30.dp),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }
                }

                // The primaryColor fill and white content colour apply to the "Continue" label.
                val colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor,
                    contentColor = white
                )
                // Every elevation state is zero, so the button stays flat, with no shadow when
                // pressed, hovered, focused or disabled.
                val elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                )
                // Opens the login screen, then finishes this activity so that Back from login does
                // not return to this success page. This runs only on a tap, never during
                // composition.
                Button(
                    onClick = {
                        startActivity(Intent(activity, LoginActivity::class.java))
                        finish()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp)
                        .height(48.dp),
                    elevation = elevation,
                    border = BorderStroke(2.dp, colorResource(id = R.color.primaryColor)),
                    colors = colors
                ) {
                    Text(text = "Continue")
                }
            }
        }
    }

}
