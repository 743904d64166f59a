package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class NavigationActivity : AccountManager() {

    // Card request form: delivery address, city and state inputs (skipped for virtual cards)
    // and the button that sends the request.
    @Composable
    fun CardRequestForm(passedType: String, done: (Boolean) -> Unit) {
        // passedQuantity alone decides whether the submit button is enabled and how its border is
        // coloured. It starts false, so the button stays disabled until a change handler or the
        // states loader sets it.
        val passedQuantity = remember { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }

        val street = remember { mutableStateOf("") }
        val city = remember { mutableStateOf("") }
        val state = remember { mutableStateOf("") }
        val quantity = remember { mutableStateOf("1") }
        // The !! throws on the first composition if the user has no current profile. remember
        // keeps that first value, so later profile changes are not picked up here.
        val currentProfile = remember { mutableStateOf(getUser().currentProfile!!) }

        val statesArray = remember { mutableStateListOf<String>() }

        // This reruns only when passedType changes. Each run adds the loaded states to statesArray
        // without clearing it first.
        LaunchedEffect(key1 = passedType) {
            LoadRequestCardStates(passedQuantity) {
                it.forEach {
                    statesArray.add(it)
                }
            }
        }

        Column(
            modifier = Modifier.padding(bottom = 70.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start
        ) {
            RemisText(
                text = "Request Card",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                alignTextBy = TextAlign.Center,
                verticalLineHeight = 18.sp,
                letterSpacing = 0.45.sp
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // The comparison ignores case, so "Virtual" also hides the address fields. For a
                // virtual card, street, city and state stay "" and are sent as empty strings.
                if (!passedType.equals("virtual", true)) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        RemisText(
                            text = "Street Address",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            alignTextBy = TextAlign.Start
                        )
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            value = street.value,
                            placeholder = "Input delivery address",
                            onChange = {
                                cardRequestAddressChanged(
                                    it,
                                    street,
                                    city,
                                    state,
                                    quantity,
                                    passedQuantity
                                )
                            },
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            singleLine = true
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        RemisText(
                            text = "City",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            alignTextBy = TextAlign.Start
                        )
                        // cardRequestCityChanged takes city first and street second, while the
                        // address handler takes street first. Keep each call's argument order as
                        // it is when editing either one.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            value = city.value,
                            placeholder = "Input delivery address city",
                            onChange = {
                                cardRequestCityChanged(
                                    it,
                                    city,
                                    street,
                                    state,
                                    quantity,
                                    passedQuantity
                                )
                            },
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            singleLine = true
                        )
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth(1f),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        RemisText(
                            text = "State",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            alignTextBy = TextAlign.Start
                        )
                        // The dropdown shows whatever statesArray holds at the time, so it is
                        // empty until LoadRequestCardStates delivers.
                        RemisDropdown(
                            items = statesArray,
                            placeholder = "Select State",
                            enabled = true,
                            onItemSelected = {
                                cardRequestStateChanged(
                                    it,
                                    state,
                                    street,
                                    city,
                                    quantity,
                                    passedQuantity
                                )
                            }
                        )
                    }
                }
            }
            // Clearing passedQuantity before the call disables the button at once, so a second tap
            // cannot send a duplicate request while the first is pending. Integer.parseInt throws
            // NumberFormatException unless quantity holds a plain integer; it starts as "1" and no
            // input on this form edits it.
            Button(
                onClick = {
                    isLoading.value = true
                    passedQuantity.value = false
                    requestCard(state.value, street.value, city.value, Integer.parseInt(quantity.value), requestCardResult(done, isLoading, passedQuantity))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp)
                    .height(48.dp),
                enabled = passedQuantity.value,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                ),
                border = BorderStroke(
                    width = 2.dp,
                    color =
                    colorResource(
                        id = if (passedQuantity.value)
                            R.color.primaryColor
                        else R.color.disabled_button
                    )
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor,
                    contentColor = white,
                    disabledBackgroundColor = colorResource(R.color.disabled_button),
                    disabledContentColor = colorResource(R.color.disabled_button_text)
                ),
            ) {
                // The label reads isLoading, so it changes from the moment of the tap until
                // something resets the flag.
                cardRequestButtonLabel(isLoading)
            }
        }
    }
}
