package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.fonts
import africa.remis.app.ui.theme.secondaryColor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Label of the password-management button, with a spinner at the end while the change runs. */
@Composable
fun passwordButtonContent(isLoading: MutableState<Boolean>) = transactionPinButtonContent("Change Password", isLoading)

/** Label of the transaction-PIN button, with a spinner at the end while the request runs. */
@Composable
fun transactionPinButtonContent(label: String, isLoading: MutableState<Boolean>) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Text(
            text = label,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fonts
        )
        if (isLoading.value)
            CircularProgressIndicator(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd),
                color = secondaryColor,
                strokeWidth = 2.dp
            )
    }
}
