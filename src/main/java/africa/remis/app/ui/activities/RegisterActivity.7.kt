package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.network.models.request.ConfirmEmailRequest
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RegisterActivity : ComponentActivity() {
    private lateinit var activity: Activity
    lateinit var scope: CoroutineScope

    @Composable
    fun Page3() {
        val timeDown = remember { mutableStateOf((3.0 * 60)) }
        val timeString = remember { mutableStateOf("3:00") }
        val showResend = remember { mutableStateOf(false) }

        val isLoading = remember { mutableStateOf(false) }
        val otp = remember { mutableStateOf("") }
        // The starting value comes from the registration request check. The first code change
        // replaces it with the six-digit rule below.
        val enabled = remember { mutableStateOf(validateRequestWithPassword(registerRequest)) }

        // A constant key makes this effect start once when Page3 enters the composition, not again
        // on each recomposition, so only one countdown runs.
        LaunchedEffect(key1 = true) {
            delay(10)
            // Counts down once per second; the resend label shows when it reaches zero
            timer = Timer().startCoroutineTimer(0, 1000) {
                // The tick that finds the count already at zero shows the resend label and cancels
                // the timer, so the label appears one tick after "0:00" is shown.
                if (timeDown.value > 0) {
                    timeDown.value -= 1
                    // timeDown is a Double, so both parts are cut down to whole numbers. For
                    // example, 179.0 gives 2 minutes and 59 seconds, shown as "2:59".
                    val minutes = (timeDown.value / 60).toInt()
                    val seconds = (timeDown.value % 60).toInt()
                    // Seconds are padded to two digits, so 65 seconds left shows as "1:05" and not
                    // "1:5".
                    timeString.value = "$minutes:${seconds.toString().padStart(2, '0')}"
                } else {
                    showResend.value = true
                    timer.cancel()
                }
            }
            startTimer()
        }
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            RemisText(
                text = stringResource(id = R.string.otp_welcome_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp),
                color = colorResource(id = R.color.primaryColor),
                size = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_otp_badge),
                    contentDescription = "otp icon",
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        text = stringResource(id = R.string.label_otp),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The callback is remembered against the two state holders, so the same
                        // lambda is passed on each recomposition while those holders stay the
                        // same.
                        OTPTextFields(
                            digits = 6,
                            onCodeChanged = remember(otp, enabled) {
                                { code: String ->
                                    otp.value = code
                                    // Only the length is checked: exactly six characters enables
                                    // the button, and anything shorter disables it again.
                                    enabled.value = code.length == 6
                                }
                            }
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    RemisText(
                        text = stringResource(id = R.string.txt_no_otp),
                        modifier = Modifier,
                        color = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )

                    // This swaps the countdown text for the resend label once the timer has run
                    // out. Until then the remaining time is passed into the resend_otp string.
                    if (showResend.value) {
                        RemisText(
                            text = stringResource(id = R.string.label_resend_otp),
                            modifier = Modifier,
                            color = colorResource(id = R.color.label_color),
                            size = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End,
                        )
                    } else {
                        RemisText(
                            text = stringResource(
                                id = R.string.resend_otp,
                                timeString.value
                            ),
                            modifier = Modifier,
                            color = colorResource(id = R.color.label_color),
                            size = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End,
                        )
                    }

                }

                // The button is disabled and the spinner shown before the request starts, so a
                // second tap cannot send the code again while the first request is running.
                Button(
                    onClick = {
                        enabled.value = false
                        isLoading.value = true
                        confirmEmail(ConfirmEmailRequest(userId_2, otp.value)) {
                            // Only a false result undoes the loading state. On success the button
                            // stays disabled with the spinner showing.
                            if (!it) {
                                enabled.value = true
                                isLoading.value = false
                            }
                        }

                    },
                    enabled = enabled.value,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white,
                    ),
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                    border = BorderStroke(
                        2.dp,
                        colorResource(id = if (enabled.value) R.color.primaryColor else R.color.disabled_button)
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp)
                        .height(48.dp),
                    content = {
                        if (isLoading.value) {
                            // The 24dp spinner fits inside the 48dp button height, so the button
                            // does not change size while loading.
                            CircularProgressIndicator(color = white, modifier = Modifier.size(24.dp))
                        } else {
                            RemisText(
                                text = stringResource(R.string.btn_txt_confirm_email),
                                color = white,
                                modifier = Modifier.fillMaxWidth(),
                                size = 15.sp,
                                fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                )
            }
        }
    }
}
