package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RecentBeneficiary
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Intent
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import africa.remis.app.R

class RemisBuyActivity : AccountManager() {

    // Airtime purchase screen: recent recipients, phone number and amount inputs,
    // the contact picker and the PIN confirmation flow.
    @Composable
    fun BuyAirtime() {
        val phoneNumber = remember { mutableStateOf("") }
        val amount = remember { mutableStateOf("0.00") }
        // The field starts as "0.00" with the cursor at the end, TextRange(4), so typing appends
        // rather than inserts.
        val amountField = remember { mutableStateOf(TextFieldValue(amount.value, TextRange(amount.value.length))) }
        // Amount edits are applied only while this is true. It is saveable, so it survives
        // configuration changes, unlike the other state here.
        val listenToAmount = rememberSaveable { mutableStateOf(true) }

        // The parsed amount is what gates the button and is sent to PinActivity and the request.
        // The display text in amount is not used for either.
        val amountDec = remember { mutableStateOf(0.00) }
        val contactName = remember { mutableStateOf("") }
        // The currency is fixed at "NGN". It appears in the amount label and is passed to
        // PinActivity.
        val currency = remember { mutableStateOf("NGN") }

        val enabled = remember { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }

        val recentBeneficiary = remember { mutableStateListOf<RecentBeneficiary>() }
        val loadingBeneficiary = remember { mutableStateOf(false) }



        // Contact picker using Activity Result Launcher
        val contactPicker = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val contactUri = result.data?.data
                contactUri?.let {
                    // The projection asks only for the number and display name columns. Both are
                    // read by column index below.
                    val cursor = contentResolver.query(it, arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME), null, null, null)
                    cursor?.use {
                        // Only the first row of the picked contact is read. An empty cursor leaves
                        // the phone number and name unchanged.
                        if (it.moveToFirst()) {
                            val numberIndex = it.getColumnIndex(Phone.NUMBER)
                            var number = it.getString(numberIndex)
                            phoneNumber.value = number
                            // A picked number re-runs the enabling check, because the amount may
                            // already be filled in.
                            enabled.value = number.isNotEmpty() && amountDec.value > 0

                            val nameIndex = it.getColumnIndex(Phone.DISPLAY_NAME)
                            contactName.value = it.getString(nameIndex)
                        }
                    }
                }
            }
        }

        // The PIN screen's result decides whether the purchase is sent or the button is re-enabled
        // for another try.
        val pinActivityResult = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->

            if (result.resultCode == RESULT_OK ) {

                    // A result without a "PIN" extra re-enables the button so the user can start
                    // the PIN step again.
                    if(result.data?.hasExtra("PIN")!!) {
                        val bundle = result.data?.extras
                        val pin = if (bundle != null) bundle.getString("PIN") else ""
                        // An empty PIN or one shorter than 4 characters sends no request. The
                        // button is re-enabled instead.
                        if (pin.isNullOrEmpty()  || pin.length < 4) {
                            enabled.value = true
                        } else {
                            // Send the purchase request with the entered PIN
                            enabled.value = false
                            // The button is disabled before the request goes out, so another tap
                            // cannot start a second purchase while this one is in flight.
                            // isLoading swaps the button label for a spinner.
                            isLoading.value = true
                            // The callback resets the phone, contact name and amount state
                            // whatever the response holds. The button stays disabled until the
                            // inputs are filled again.
                            airtimeRequest(phoneNumber.value, amountDec.value, pin) { response ->
                                isLoading.value = false
                                phoneNumber.value = ""
                                contactName.value = ""
                                amount.value = "0.00"
                                amountDec.value = 0.0
                                enabled.value = false
                            }
                        }
                    }else {
                        enabled.value = true
                    }
            } else{
                // Any result other than RESULT_OK counts as a cancel. The button is re-enabled and
                // a toast is shown.
                enabled.value = true
                Toast.makeText(getActivity(), "User Cancelled", Toast.LENGTH_SHORT).show()
            }
        }


        // With Unit as key, this runs once when BuyAirtime enters composition, not on
        // recomposition. Each callback replaces the whole list and clears the loading flag.
        LaunchedEffect(Unit) {
            getRecentBeneficiaries("Airtime") { beneficiaries ->
                recentBeneficiary.clear()
                recentBeneficiary.addAll(beneficiaries)
                loadingBeneficiary.value = false
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NavBar(
                    title = "Buy Airtime",
                    showBack = true,
                    onBack = { onBackPressed() },
                    onAction = {}
                )

                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    // While the lookup is pending, a spinner row takes the place of the recipients
                    // list.
                    if (loadingBeneficiary.value) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top  ,

                        ) {
                            RemisText(
                                text = "Looking up beneficiaries...",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(vertical = 20.dp),
                                color = gray_07,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign =  TextAlign.Start
                            )

                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.CenterVertically),
                                strokeWidth = 2.dp,
                                color = primaryColor
                            )
                        }
                    } else {
                        // The "Recent recipients" header and row appear only when at least one
                        // beneficiary came back.
                        if (recentBeneficiary.size > 0) {
                            RemisText(
                                text = "Recent recipients",
                                modifier = Modifier
                                    .padding(vertical = 20.dp),
                                color = gray_07,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign =  TextAlign.Start
                            )

                            Row(
                                modifier = Modifier
                                    .horizontalScroll(rememberScrollState())
                                    .padding(bottom = 40.dp),
                                horizontalArrangement = Arrangement.spacedBy(23.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Iterate over the recipients list and display each in a card
                                recentBeneficiary.forEach { beneficiary ->
                                    RecipientCard  (
                                        beneficiary = beneficiary,
                                        onClick =  { phoneNumber.value = it }

                                    )
                                }
                            }
                        }
                    }

                    // Phone number input
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Input labels
                        RemisText(
                            text = "Phone Number",
                            color = gray_07,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign =  TextAlign.Start
                        )
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            value = phoneNumber.value,
                            placeholder = "Enter phone number",
                            onValueChange =  {
                                phoneNumber.value = it
                                enabled.value = it.isNotEmpty() && amountDec.value > 0
                            },
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Next,
                            singleLine = true,
                            trailingIcon = {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_contacts),
                                    contentDescription = "Load contacts",
                                    modifier = Modifier
                                        .height(25.dp)
                                        .padding(end = 20.dp)
                                        .clickable {
                                            // Picking from Phone.CONTENT_URI returns a single
                                            // phone-number row, which the contactPicker callback
                                            // then queries.
                                            val intent = Intent(Intent.ACTION_PICK, Phone.CONTENT_URI)
                                            contactPicker.launch(intent)
                                        }
                                )
                            }
                        )
                        RemisText(
                            text = contactName.value,
                            color = primaryColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign =  TextAlign.Start
                        )
                    }

                    // Amount input
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Input labels
                        RemisText(
                            text = "How much airtime would you like to buy (${currency.value})",
                            color = gray_07,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign =  TextAlign.Start
                        )

                        RemisCurrencyInput(
                            modifier = Modifier.fillMaxWidth(),
                            value = amountField.value,
                            placeholder = "Enter Amount",
                            onValueChange =  { value ->
                                if (listenToAmount.value) {
                                    amountField.value = value
                                    amount.value = value.text
                                    // Commas are stripped before parsing, so "1,500.50" becomes
                                    // 1500.5. Empty or unparseable text gives 0.0, which keeps the
                                    // button disabled.
                                    amountDec.value = value.text.replace(",", "").toDoubleOrNull() ?: 0.0
                                    // Same enabling rule as the phone field and the contact
                                    // picker: a non-empty phone number and an amount above zero.
                                    enabled.value = phoneNumber.value.isNotEmpty() && amountDec.value > 0
                                }
                            },
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Done,
                            singleLine = true
                        )
                    }


                    // Button
                    val colors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white,
                        disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                        disabledContentColor = colorResource(id = R.color.disabled_button_text)
                    )
                    // Every elevation is zero, so the button stays flat in all states.
                    val elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        focusedElevation = 0.dp,
                        disabledElevation = 0.dp
                    )


                    // The border colour follows enabled, so it matches the disabled background
                    // colour.
                    val border = BorderStroke(
                        width = 2.dp,
                        color = if (enabled.value) colorResource(id = R.color.primaryColor) else colorResource(
                            id = R.color.disabled_button
                        )
                    )

                    Button(
                        onClick = {
                            val intent = Intent(getActivity(), PinActivity::class.java).apply {
                                putExtra("title", "Airtime")
                                putExtra("transactionType", "airtime")
                                putExtra("amount", amountDec.value)
                                putExtra("recipient", phoneNumber.value)
                                putExtra("currency", currency.value)
                            }
                            pinActivityResult.launch(intent)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                            .height(48.dp),
                        enabled = enabled.value,
                        elevation = elevation,
                        border = border,
                        colors = colors
                    ) {
                        // The spinner shows only between sending the request and its callback.
                        if (isLoading.value) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp,
                                color = white
                            )
                        } else {
                            RemisText(
                                text = "Continue",
                                color = white,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign =  TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }

}
