package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white

import android.app.Activity

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class RegisterActivity : ComponentActivity() {

    private lateinit var activity: Activity

    @Composable
    fun Page2(){

        // Starts from the password already stored in the shared register request, so the field
        // shows what was typed before when this page is composed again.
        var password by remember { mutableStateOf(getRegisterRequest().password) }
        // These three rule flags start false and are recomputed only inside onValueChange, so they
        // reflect the password only after the first edit.
        var containsMinCharacter by remember { mutableStateOf(false) }
        var containsNumber by remember { mutableStateOf(false) }
        var containsSpecialCharacter by remember { mutableStateOf(false) }
        var passwordVisible by remember { mutableStateOf(false) }
        var confirmingAccount by remember { mutableStateOf(false) }
        // The Next button's enabled state comes from validating the whole request rather than from
        // the three rule flags. A password can light every indicator and still leave the button
        // disabled if another field in the request fails validation.
        var isValidated by remember { mutableStateOf(validateRequestWithPassword(getRegisterRequest())) }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(20.dp)
        ) {

            RemisText(
                text = stringResource(R.string.create_password_welcome_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp),
                color = colorResource(R.color.primaryColor),
                fontSize = 15.sp,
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
                    painter = painterResource(id = R.drawable.ic_password_badge),
                    contentDescription = stringResource(id = R.string.label_password),
                    modifier = Modifier.align(Alignment.Center)
                )

            }


            Column(
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    RemisText(
                        text = stringResource(R.string.label_create_password),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = colorResource(R.color.label_color),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                    // The new value is written into the shared request before
                    // validateRequestWithPassword runs, because that check reads the request
                    // rather than the local state. Swapping the order would validate the previous
                    // password. For example, "abc1234!" is 8 characters long, so it marks the
                    // length, number and special-character rules as met.
                    RemisInput(
                        modifier = Modifier.fillMaxWidth(),
                        value = password,
                        placeholder = stringResource(R.string.input_password),
                        onValueChange ={
                            password = it
                            getRegisterRequest().password = password
                            // Update the password rule indicators and the button state on each change
                            containsMinCharacter = password.length >= 8
                            containsSpecialCharacter =
                                Utility.containsSpecialCharacter(password)
                            containsNumber = Utility.containsNumber(password)
                            isValidated =
                                validateRequestWithPassword(getRegisterRequest())
                        },
                        visualTransformation = if (passwordVisible)
                            VisualTransformation.None
                        else
                            PasswordVisualTransformation(),
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done,
                        trailingIcon = {
                            Icon(
                                imageVector = if (passwordVisible) Icons.Default.Visibility
                                else Icons.Default.VisibilityOff,
                                contentDescription = "Password Visibility Toggle",
                                tint = if (passwordVisible) primaryColor else colorResource(R.color.gray_400),
                                modifier = Modifier.clickable {
                                    // Only the visual transformation changes here, and the stored
                                    // password is untouched.
                                    passwordVisible = !passwordVisible
                                }
                            )
                        },
                    )

                    Column(
                        verticalArrangement = Arrangement.spacedBy(
                            5.dp
                        ),
                        horizontalAlignment = Alignment.Start
                    ) {

                        RemisText(
                            text = stringResource(R.string.must_include_min_char),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = colorResource(if(containsMinCharacter) R.color.primaryColor else R.color.gray_400),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )


                        RemisText(
                            text = stringResource(R.string.must_include_numbers),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = colorResource(if(containsNumber) R.color.primaryColor else R.color.gray_400),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )


                        RemisText(
                            text = stringResource(R.string.must_include_special_char),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = colorResource(if(containsSpecialCharacter) R.color.primaryColor else R.color.gray_400),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )
                    }
                }

                val buttonColors =
                    ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white
                    )


                // Both the border colour and the enabled flag follow isValidated. While a
                // registration call is in progress, the button therefore looks disabled as well as
                // being disabled.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 40.dp
                        ).height(48.dp),
                    enabled = isValidated,
                    onClick = {

                        isValidated = false
                        confirmingAccount = true
                        registerAccount(getRegisterRequest()) {
                            // The callback receives no result, so the spinner is cleared and the
                            // button re-enabled in the same way whatever the call's outcome. If
                            // the password is edited while the call is pending, isValidated is
                            // recomputed and can turn true before this callback runs.
                            confirmingAccount = false
                            isValidated = true
                        }

                    },
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        focusedElevation = 0.dp
                    ),
                    colors = buttonColors,
                    border = BorderStroke(
                        width = 2.dp,
                        color = colorResource(
                            id = if (isValidated) R.color.primaryColor else R.color.disabled_button
                        )
                    ),
                    content ={
                        if (confirmingAccount){

                            Row (
                                modifier = Modifier.fillMaxSize(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ){

                                CircularProgressIndicator(
                                    strokeWidth = 2.dp,
                                    modifier = Modifier
                                        .height(20.dp),
                                    color = white
                                )

                            }

                        }else{

                            RemisText(
                                text = stringResource(R.string.action_next),
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = colorResource(
                                    R.color.white
                                ),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }

                    },

                )


            }

        }
    }

}
