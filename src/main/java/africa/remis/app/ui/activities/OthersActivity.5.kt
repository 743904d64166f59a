package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.network.models.request.BVNRequest
import africa.remis.app.network.models.request.PhoneValidationRequest
import africa.remis.app.ui.components.*
import africa.remis.app.ui.theme.background_light
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.isDigitsOnly

class OthersActivity : AccountManager() {

    /**
     * BVN update screen: BVN, date of birth and phone number entry,
     * followed by OTP verification of the phone number.
     */
    @Composable
    fun BVNUpdate(justPhone: MutableState<Boolean>) {
        // Gates both submit buttons. Each input handler recomputes it, and it only becomes true
        // once the current values pass that step's length checks.
        val state = remember { mutableStateOf(false) }
        // True from a button press until the network callback runs. While true, the button shows a
        // spinner instead of its label.
        val isLoading = remember { mutableStateOf(false) }
        val bvn = remember { mutableStateOf("") }
        val dob = remember { mutableStateOf("") }
        val phoneNo = remember { mutableStateOf("") }
        val otp = remember { mutableStateOf("") }
        // Reference returned by verifyBvn on success. It is sent back with the OTP so the code can
        // be matched to that request.
        val otpRef = remember { mutableStateOf("") }
        // Becomes true only after a successful BVN submission, which swaps the form for the OTP
        // step. Nothing on this screen sets it back to false.
        val phoneVerifyState = remember { mutableStateOf(false) }

        Box(modifier = Modifier
            .fillMaxSize()
            .background(color = white)) {
            // imePadding keeps the fields and button above the on-screen keyboard. The inner
            // column scrolls when the form is still too tall.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .imePadding()
                    .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                NavBar(topBarTitle = "BVN Update",
                    textSize = 18.sp,
                    hasLeadingIcon = true,
                    onLeadingIconClick = { onBackPressed() } )
                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .verticalScroll(rememberScrollState())
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start,

                    )
                {

                    // The heading follows the flow. It reads "Verify phone number" in the OTP step
                    // or in phone-only mode, and shows the BVN prompt otherwise.
                    RemisText(text = if (phoneVerifyState.value || justPhone.value) "Verify phone number" else "Submit BVN for verification",
                        modifier = Modifier,
                        color = gray_07,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center)

                    if(phoneVerifyState.value) {
                        Column(
                            modifier = Modifier.padding(20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            RemisText(
                                text = "Verify your phone number using the 6 digits code sent to your mobile",
                                color = colorResource(id = R.color.primaryColor),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 30.dp)
                            )



                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 30.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Image(
                                    painterResource(id = R.drawable.ic_otp_badge),
                                    "otp icon", modifier = Modifier.align(Alignment.Center)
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
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start
                                    )

                                    Box(contentAlignment = Alignment.TopStart) {
                                        // The entered code is always stored, but the button is
                                        // enabled only for exactly six digits. For example,
                                        // "12345" or "12a456" keep it disabled, while "123456"
                                        // enables it.
                                        OTPTextFields(length = 6,
                                            onEntered = { otpString ->

                                                otp.value = otpString

                                                if (otpString.isDigitsOnly() && otpString.length == 6) {
                                                    state.value = true
                                                } else {
                                                    state.value = false
                                                }
                                            })
                                    }
                                }


                                // The first statement of onClick clears state, which disables this
                                // button until another OTP entry re-enables it. A repeated tap
                                // therefore cannot send the same code twice.
                                Button(
                                    onClick = {
                                        state.value = false
                                        isLoading.value = true

                                        val validationModel = PhoneValidationRequest(
                                            phoneNo = phoneNo.value,
                                            validationOtp = otp.value,
                                            ref = otpRef.value
                                        )

                                        verifyPhone(validationModel) {
                                            isLoading.value = false

                                            // On success the flow continues to
                                            // UserDetailsActivity. On failure the entered values
                                            // stay in place so the user can retry after the
                                            // dialog.
                                            if (it) {
                                                goTo<UserDetailsActivity> {}
                                                onDestroy()
                                            } else {
                                                alertDialog(this@OthersActivity,
                                                    type = ModalType.ERROR,
                                                    title = "Error",
                                                    message = "Unable to verify your phone number. Please try again!")
                                            }
                                        }
                                    }, enabled = state.value,

                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 40.dp)
                                        .height(48.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = primaryColor,
                                        contentColor = white,
                                    ),
                                    border = BorderStroke(
                                        2.dp,
                                        if (state.value) colorResource(id = R.color.primaryColor) else colorResource(
                                            id = R.color.disabled_button
                                        )
                                    ),
                                    elevation = ButtonDefaults.elevation(
                                        defaultElevation = 0.dp,
                                        pressedElevation = 0.dp,
                                        focusedElevation = 0.dp,
                                        hoveredElevation = 0.dp,
                                        disabledElevation = 0.dp
                                    )
                                ) {
                                    if (isLoading.value) CircularProgressIndicator(
                                        color = primaryColor,
                                        modifier = Modifier.width(24.dp)
                                    )
                                    else RemisText(
                                        text = "Activate your BVN", color = background_light,
                                        fontSize = 14.sp, fontWeight = FontWeight.Light
                                    )

                                }
                            }
                        }
                    }
                    else {

                        // In phone-only mode the BVN and date-of-birth inputs are not shown at
                        // all, and only the phone number field remains.
                        if (!justPhone.value) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {

                                RemisText(
                                    text = "BVN",
                                    color = colorResource(id = R.color.label_color),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    modifier = Modifier.fillMaxWidth()
                                )


                                // Each handler follows the same order: clear state, store the new
                                // value, then re-check all three fields. The check reads the other
                                // two fields as last stored, so whichever field is completed last
                                // enables the button.
                                RemisInput(
                                    placeholder = "Enter your BVN",
                                    type = KeyboardType.Number,
                                    action = ImeAction.Next,
                                    value = bvn.value,
                                    modifier = Modifier.fillMaxWidth(),
                                    singleLine = true,
                                    onValueChange = { it: String ->
                                        if (!justPhone.value)
                                            state.value = false
                                        bvn.value = it
                                        if (it.isNotBlank() && it.length == 11 && phoneNo.value.length == 10 && dob.value.isNotBlank())
                                            state.value = true
                                    }
                                )
                            }

                            Column(
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {

                                RemisText(
                                    text = "Date of Birth",
                                    color = colorResource(id = R.color.label_color),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    modifier = Modifier.fillMaxWidth()
                                )


                                // The picker opens on today's date. dob stays empty until a date
                                // is picked, and the enable check requires it to be non-blank.
                                DatePickerInput(
                                    context = LocalContext.current,
                                    modifier = Modifier,
                                    defaultValue = System.currentTimeMillis(),
                                ) { date ->
                                    if (!justPhone.value)
                                        state.value = false
                                    dob.value = date
                                    // This needs an 11-character BVN, a 10-character phone number
                                    // and a picked date. For example, a 10-character BVN keeps the
                                    // button disabled even when the other two fields are filled.
                                    if (bvn.value.isNotBlank() && bvn.value.length == 11 && phoneNo.value.length == 10 && dob.value.isNotBlank())
                                        state.value = true
                                }


                            }

                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start
                        ) {

                            RemisText(
                                text = "Phone Number Linked with BVN",
                                color = colorResource(id = R.color.label_color),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                modifier = Modifier.fillMaxWidth()
                            )


                            // The phone number is checked by length alone. "0123456789" passes,
                            // while 9 or 11 characters do not.
                            RemisInput(
                                placeholder = "Enter phone number",
                                type = KeyboardType.Phone,
                                action = ImeAction.Done,
                                value = phoneNo.value,
                                modifier = Modifier.fillMaxWidth(),
                                singleLine = true,
                                onValueChange = {
                                    if (!justPhone.value)
                                        state.value = false
                                    phoneNo.value = it
                                    if (phoneNo.value.isNotBlank() && it.isNotBlank() && bvn.value.length == 11 && it.length == 10 && dob.value.isNotBlank())
                                        state.value = true
                                }
                            )
                        }


                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 40.dp)
                        ) {
                            // The button is enabled only when state is true and no request is
                            // running. This stops a second tap from starting a parallel verifyBvn
                            // call while the first is pending.
                            Button(
                                onClick = {
                                    isLoading.value = true

                                    if (justPhone.value) {
                                        println("OTPing ${phoneNo.value}")

                                        // Phone-only mode makes no network call here. It moves
                                        // straight to UserDetailsActivity with the number it has.
                                        goTo<UserDetailsActivity> {}
                                        onDestroy()
                                    } else {
                                        // Only the BVN and date of birth are sent at this step.
                                        // The phone number is sent later, with the OTP.
                                        val bvnModel = BVNRequest(
                                            bvn = bvn.value,
                                            dob = dob.value
                                        )
                                        verifyBvn(bvnModel) {

                                            // Success is decided by whether a "status" key is
                                            // present, not by its value. Any response with that
                                            // key moves the screen to the OTP step.
                                            if (it.has("status")) {
                                                println("OTPing ${phoneNo.value}")
                                                println("Status Received : ${it["status"]}")
                                                isLoading.value = false
                                                // Setting this recomposes the screen into the OTP
                                                // view. The bvn, dob and phoneNo values remain in
                                                // their remembered state, so phoneNo can be reused
                                                // for PhoneValidationRequest.
                                                phoneVerifyState.value = true
                                                println("Status Received : $phoneVerifyState")
                                                // toString gives the value in its quoted JSON form,
                                                // so the double quotes are stripped. For example,
                                                // "\"ab12\"" becomes ab12, which is what
                                                // PhoneValidationRequest sends back as ref.
                                                otpRef.value =
                                                    it["ref"].toString().replace("\"", "")

                                            } else {
                                                // Clearing isLoading re-enables the button, provided
                                                // state is still true, so the same inputs can be
                                                // resubmitted after the dialog.
                                                isLoading.value = false

                                                alertDialog(this@OthersActivity,
                                                    title = "Failed",
                                                    type = ModalType.ERROR,
                                                    message = it["error_message"].toString())

                                            }

                                        }
                                    }
                                },
                                enabled = state.value && !isLoading.value,
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = primaryColor,
                                    contentColor = white,
                                    disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                                    disabledContentColor = colorResource(id = R.color.disabled_button_text),
                                ),
                                border = BorderStroke(
                                    2.dp,
                                    if (state.value) colorResource(id = R.color.primaryColor) else colorResource(
                                        id = R.color.disabled_button
                                    )
                                ),
                                elevation = ButtonDefaults.elevation(
                                    defaultElevation = 0.dp,
                                    pressedElevation = 0.dp,
                                    focusedElevation = 0.dp,
                                    hoveredElevation = 0.dp,
                                    disabledElevation = 0.dp
                                )
                            ) {
                                // The spinner replaces the label for the whole time isLoading is
                                // true. On the error path it is cleared before the dialog is
                                // shown.
                                if (isLoading.value) CircularProgressIndicator(
                                    color = primaryColor,
                                    modifier = Modifier.width(24.dp)
                                )
                                else {
                                    RemisText(
                                        text = "Activate your BVN", color = background_light,
                                        fontSize = 14.sp, fontWeight = FontWeight.Light
                                    )
                                }
                            }
                        }

                    }
                }

            }
        }


    }

}
