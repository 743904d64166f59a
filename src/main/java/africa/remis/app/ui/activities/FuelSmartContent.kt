/*
 * Draws the Fuel Smart screen from caller-owned state and ties the code field to verification.
 * Editing the code clears transactionId, and the effect keyed on transactionId turns isPinVisible
 * on only while a verified id exists, so a changed code has to be verified again. Submit is built
 * by FuelSmartSubmitButton, which gets showAlert wrapped by objectRef. The alert dialog shows the
 * title and message, and its Ok leaves the screen only after a success.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.gray_00
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * Fuel Smart: the transaction code shown on the pump, and Submit, which verifies it and opens the
 * confirm sheet. The alert reports the pump authorization; after a success Ok goes back.
 */
@Composable
fun FuelSmartContent(
    showAlert: MutableState<Boolean>,
    activity: NavigationActivity,
    transactionCode: MutableState<String>,
    isPinVisible: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    litres: MutableState<Double>,
    transactionId: MutableState<String>,
    title: MutableState<String>,
    message: MutableState<String>,
    success: MutableState<Boolean>
) {
    // The sheet's confirm button is enabled once a code has been verified.
    LaunchedEffect(transactionId.value) { isPinVisible.value = transactionId.value.isNotEmpty() }
    Column(
        modifier = Modifier.fillMaxSize().background(gray_00).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Back goes through the activity's own back handling.
        NavBar(title = "Fuel Smart", onBack = { activity.onBackPressed() })
        RemisText("Enter the transaction code shown on the pump", color = gray_07, fontSize = 13.sp)
        RemisInput(
            modifier = Modifier.fillMaxWidth(),
            value = transactionCode.value,
            placeholder = "Transaction code",
            onValueChange = {
                transactionCode.value = it
                transactionId.value = ""
            },
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        )
        // The builder returns a composable that is invoked at once.
        FuelSmartSubmitButton(objectRef(showAlert), activity, success, litres, transactionId, transactionCode)()
        // The progress bar sits under the button while isLoading is true.
        if (isLoading.value) LinearProgressIndicator(Modifier.fillMaxWidth(), color = primaryColor)
    }
    if (showAlert.value) {
        // Dismissing outside the dialog only hides it and never navigates back, even after a
        // success.
        Dialog(onDismissRequest = { showAlert.value = false }) {
            Column(
                modifier = Modifier.background(white, RoundedCornerShape(10.dp)).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                FuelSmartTitleText(title)()
                FuelSmartMessageText(message)()
                // After a failure, Ok keeps the screen open so the code can be corrected and sent
                // again.
                TextButton(onClick = {
                    showAlert.value = false
                    if (success.value) activity.onBackPressed()
                }) {
                    RemisText("Ok", color = primaryColor, fontSize = 15.sp)
                }
            }
        }
    }
}
