/*
 * Keeps the typed amount as text in remembered state and parses it on each recomposition; the
 * button passes the parsed value to onFund. Text that does not parse, such as an empty field or
 * "1,000", counts as 0.0 and leaves Continue disabled. isLoading belongs to the caller; it is
 * cleared on entry, and the button and its label follow it.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Card funding: the amount to add to the wallet, in its currency. Continue hands a positive amount
 * to onFund, which starts the card payment; isLoading shows it is under way.
 */
@Composable
fun FundCard(context: Context, currency: String, isLoading: MutableState<Boolean>, onFund: (Double) -> Unit) {
    // The typed text survives recomposition but resets when this step leaves composition.
    val amount = remember { mutableStateOf("") }
    // A new visit to this step starts with the button free again.
    LaunchedEffect(Unit) { isLoading.value = false }
    // For example "12.5" gives 12.5 and "abc" gives 0.0.
    val value = amount.value.toDoubleOrNull() ?: 0.0
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 70.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        RemisText("Fund with Card", Modifier.fillMaxWidth(), color = black, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        RemisText("How much ($currency) do you want to add?", color = black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        RemisInput(
            modifier = Modifier.fillMaxWidth(),
            value = amount.value,
            placeholder = "0.00",
            onValueChange = { amount.value = it },
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Done
        )
        // Only a positive value enables Continue, e.g. "-5" parses to -5.0 and stays disabled, and
        // so does any tap while a payment is under way.
        Button(
            onClick = { onFund(value) },
            enabled = value > 0.0 && !isLoading.value,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = white)
        ) {
            // The label shows progress while isLoading is true.
            TextActive(if (isLoading.value) "Processing..." else "Continue")
        }
    }
}
