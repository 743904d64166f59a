package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class RemisBuyActivity : AccountManager() {
    // Bill validation screen: customer and amount inputs, the PIN launcher and the confirm button.
    @Composable
    fun ValidateBill(
        category: String,
        itemCode: String,
        billerCode: String,
        billerName: String,
        labelName: String,
        subTitle: String,
        amount: Double,
    ) {
        val customerId = rememberSaveable { mutableStateOf("") }
        val customerName = rememberSaveable { mutableStateOf("") }
        // Both billAmount and amountDec start as the Double's string form, so 500.0 gives "500.0"
        // and 0.0 gives "0.0", not an empty field.
        val billAmount = rememberSaveable { mutableStateOf("$amount") }
        val amountDec = rememberSaveable { mutableStateOf("$amount") }
        // Starts false, so the button stays disabled until one of the handlers sets this flag. The
        // button's border colour follows the same flag.
        val enabled = rememberSaveable { mutableStateOf(false) }
        val showDialog = rememberSaveable { mutableStateOf(false) }
        // Starts true only for a positive amount. The same holder is then handed to
        // validateBillStart and validateBillSubmit, so its value can change after this point.
        val amountEnabled = rememberSaveable { mutableStateOf(amount > 0) }
        val isLoading = rememberSaveable { mutableStateOf(false) }
        val validated = rememberSaveable { mutableStateOf(false) }
        // This is only the starting label. The text actually shown comes from
        // validateBillButtonLabel, which also reads isLoading.
        val buttonText = rememberSaveable { mutableStateOf("Validate") }
        // Uses remember, not rememberSaveable, so this value starts as null again whenever the
        // activity is recreated, even though the other fields are restored.
        val responseData = remember {
            mutableStateOf<String?>(null)
        }

        val responseTitle = rememberSaveable { mutableStateOf("") }
        val responseMessage = rememberSaveable { mutableStateOf("") }
        val activityResultLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The map carries the MutableState holders themselves rather than their current
                // values, so writes made through them recompose this screen. Plain strings such as
                // billerName are captured as they were when this composition ran.
                val parms = mapOf(
                    "billerName" to billerName,
                    "category" to category,
                    "enabled" to enabled,
                    "isLoading" to isLoading,
                    "customerId" to customerId,
                    "amountDec" to amountDec,
                    "responseData" to responseData,
                    "customerName" to customerName,
                    "showDialog" to showDialog,
                    "responseMessage" to responseMessage,
                    "responseTitle" to responseTitle,
                )
                validateBillPinResult(parms)
            }
        // Keyed on Unit, so this runs once when ValidateBill enters composition, not on
        // recomposition. It runs again after activity recreation, when the saved billAmount and
        // amountEnabled have already been restored.
        LaunchedEffect(Unit) {
            val parms = mapOf(
                "amount" to amount,
                "billAmount" to billAmount,
                "amountEnabled" to amountEnabled,
            )
            validateBillStart(parms)

        }
        // The dialog below is composed after this Box, so it is drawn above the form.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(white)) {
            // NavBar
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 10.dp, end = 10.dp)
            ) {
                // The back action calls onBackPressed, leaving this screen without going through
                // any validate handler.
                NavBar(
                    "$billerName Validation",
                    20.sp,
                    true,
                    onBackPress = { onBackPressed() }
                ) {}

                RemisText(
                    subTitle,
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, bottom = 10.dp),
                    style = FontStyle.Italic, fontSize = 13.sp,
                    color = colorResource(R.color.gray_07),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                // Body
                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    // Customer ID
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        RemisText(
                            labelName,
                            Modifier,
                            color = gray_07,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start
                        )
                        // Every keystroke goes through validateBillInputChanged, which gets the
                        // customer, amount and button state. The field shows customerId.value, so
                        // it changes only when that handler writes customerId.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            inputValue = customerId.value,
                            label = "Enter $labelName",
                            onValueChange = { input: String ->
                                validateBillInputChanged(
                                    mapOf(
                                        "input" to input,
                                        "category" to category,
                                        "enabled" to enabled,
                                        "customerId" to customerId,
                                        "amountDec" to amountDec,
                                        "validated" to validated,
                                        "buttonText" to buttonText,
                                        "customerName" to customerName
                                    )
                                )
                            },
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done,
                            singleLine = true
                        )
                        // Customer Name Feedback

                        RemisText(
                            customerName.value,
                            Modifier,
                            color = primaryColor,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        RemisText(
                            "Amount",
                            Modifier,
                            color = gray_07,
                            fontWeight = FontWeight.Bold,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start
                        )
                        // This field is read-only while amountEnabled is false. Edits reach
                        // amountDec and billAmount only through validateBillAmountChanged.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            enabled = amountEnabled.value,
                            inputValue = billAmount.value,
                            label = "Enter amount",
                            onValueChange = { input: String ->
                                validateBillAmountChanged(
                                    mapOf(
                                        "amount" to input,
                                        "billAmount" to billAmount,
                                        "amountDec" to amountDec,
                                        "customerId" to customerId,
                                        "responseData" to responseData,
                                        "enabled" to enabled,
                                    )
                                )
                            },
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done,
                            singleLine = true,
                            isAmount = true
                        )
                    }
                    // Send Button
                    val buttonColors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white,
                        disabledContentColor = colorResource(id = R.color.disabled_button_text),
                        disabledBackgroundColor = colorResource(id = R.color.disabled_button)
                    )
                    // The click is ignored while enabled is false. On click, validateBillSubmit
                    // receives the PIN launcher along with the state holders, so the PIN screen is
                    // started from there and its result comes back to the launcher callback above.
                    Button(
                        onClick = {
                            validateBillSubmit(
                                mapOf(
                                    "category" to category,
                                    "billerName" to billerName,
                                    "activityResultLauncher" to activityResultLauncher,
                                    "itemCode" to itemCode,
                                    "billerCode" to billerCode,
                                    "amountDec" to amountDec,
                                    "responseData" to responseData,
                                    "customerId" to customerId,
                                    "customerName" to customerName,
                                    "validated" to validated,
                                    "amountEnabled" to amountEnabled,
                                    "enabled" to enabled,
                                    "isLoading" to isLoading,
                                    "buttonText" to buttonText
                                )

                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .height(48.dp),

                        enabled = enabled.value,
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                        border = BorderStroke(
                            2.dp,
                            colorResource(id = if (enabled.value) R.color.primaryColor else R.color.disabled_button)
                        ),
                        colors = buttonColors,
                    ) {
                        // Computed on every recomposition, so a change to either buttonText or
                        // isLoading updates the label.
                        Text(validateBillButtonLabel(buttonText, isLoading))
                    }
                }

            }
        }
        // The dialog is composed only while showDialog is true. The holder is also passed in as
        // showDialog, and onDismiss passes it to validateBillDismiss, so the dialog can be closed
        // from either side.
        if (showDialog.value) {

            // Bottom Sheet
            AlertDialog(
                customDialogModifier(
                    Modifier.fillMaxWidth(),
                    CustomDialogPosition.BOTTOM
                ),
                dismissButtonText = "Cancel",
                confirmButtonText = "Ok",
                title = responseTitle.value,
                showDialog = showDialog,
                message = responseMessage.value,
                showDismissButton = true,
                onDismiss = {
                    validateBillDismiss(
                        mapOf(
                            "showDialog" to showDialog
                        )
                    )
                }
            )
        }

    }
}
