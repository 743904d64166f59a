package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.fonts
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Label of the onboarding's filled button, which opens login. */
@Composable
fun loginButtonLabel() {
    Text(text = "Log in", fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)
}

/** Label of the onboarding's outlined button, which opens registration. */
@Composable
fun createAccountButtonLabel() {
    Text(text = "Create account", fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts)
}
