/*
 * Renders the body of a login bottom sheet that switches between a resend-activation-email form
 * and a forgot-password form, picked by sheetContent. All state lives in MutableState holders
 * owned by the caller, so this composable only reads them and passes them on to handler factories,
 * which receive those same holders. Typing goes through remembered change listeners built from the
 * text state and forgotEnabled. Button clicks go through handlers built with the LoginActivity.
 * isLoading disables the cancel-style buttons and swaps the primary button's label for a spinner,
 * while forgotEnabled drives the primary button in both forms.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Declared on ColumnScope so the call site's column scope is in reach. Every parameter except
 * activity is a MutableState holder. Reading its value here subscribes this composable, so a write
 * elsewhere to sheetContent, isLoading, forgotEnabled or either text value recomposes the sheet.
 * forgotEnabled is shared by both forms, so whatever value one form leaves behind still decides
 * the primary button's state when sheetContent switches to the other.
 */
@Composable
fun ColumnScope.LoginFormSheet(sheetContent: MutableState<Int>, email2resend: MutableState<String>, forgotEnabled: MutableState<Boolean>, isLoading: MutableState<Boolean>, activity: LoginActivity, enabled: MutableState<Boolean>, forgotUsername: MutableState<String>) {
    // The scrollable white container with 30dp rounded top corners. Content is stacked from the
    // top and aligned to the start, with the title centred on its own.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .background(
                color = white,
                shape = RoundedCornerShape(
                    topStart = 30.dp,
                    topEnd = 30.dp
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Drag-handle line. Divider adds fillMaxWidth and height(thickness) after this modifier,
        // so the handle is 70dp wide and 64dp tall in total: 30dp of padding above and below a 4dp
        // grey line.
        Divider(
            modifier = Modifier
                .width(70.dp).align(alignment = Alignment.CenterHorizontally)
                .padding(vertical = 30.dp),
            thickness = 4.dp, color = Color(0xFFC5C5C5),
            startIndent = 0.dp
                )
        // The when has no else branch. A value other than 0 or 1 leaves only the handle visible.
        when (sheetContent.value) {
            // Resend-activation form. The 70dp bottom padding keeps the buttons clear of the
            // sheet's lower edge.
            0 -> {
                Column(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            bottom = 70.dp
                        ),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title centred by its own align modifier, even though the column aligns the
                    // other children to the start.
                    RemisText(
                        value = "Resend Activation Email",
                        fontSize = 14.sp, color = black, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start, letterSpacing = 0.32.sp,
                        modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                        lineHeight = 28.sp
                    )
                    // The inner column spaces the label, input and button row 10dp apart. Together
                    // with the row's own 40dp top padding, this leaves a 50dp gap between the
                    // input and the buttons.
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                        RemisText(
                            value = stringResource(id = R.string.label_email_address),
                            fontSize = 15.sp, color = colorResource(id = R.color.label_color), fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start, modifier = Modifier.fillMaxWidth()
                        )
                        // Shows email2resend.value, so the field always reflects the shared state
                        // rather than any local copy.
                        RemisInput(
                            value = email2resend.value,
                            onValueChange = remember(email2resend, forgotEnabled) {
                                // The keys are the holder objects, not their values. The listener
                                // is therefore built once and reused while typing, and rebuilt
                                // only if the caller passes different holders.
                                EmailToResendChange(email2resend, forgotEnabled)
                            },
                            placeholder = stringResource(id = R.string.input_email_address),
                            type = KeyboardType.Email, imeAction = ImeAction.Done, modifier = Modifier.fillMaxWidth()
                        )
                        // Colours for the filled primary button: white on primaryColor when
                        // enabled, and the disabled_button / disabled_button_text pair when
                        // disabled.
                        val resend_activation_btn_colors = ButtonDefaults.buttonColors(
                            backgroundColor = primaryColor,
                            contentColor = white,
                            disabledContentColor = colorResource(id = R.color.disabled_button_text),
                            disabledBackgroundColor = colorResource(id = R.color.disabled_button)
                        )
                        // Outlined secondary style: primaryColor text on white. Its disabled pair
                        // is the primary style's pair swapped round.
                        val resend_email_btn_colors = ButtonDefaults.buttonColors(
                            contentColor = primaryColor,
                            backgroundColor = white,
                            disabledContentColor = colorResource(id = R.color.disabled_button),
                            disabledBackgroundColor = colorResource(id = R.color.disabled_button_text)
                        )
                        // Both buttons take weight(1f), so they split the row evenly. On a
                        // 360dp-wide sheet, the 20dp side paddings leave 320dp, giving 160dp per
                        // button.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 40.dp
                                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                        ) {
                            // ClearEmailAndHideSheet is called during composition, and its
                            // returned function becomes the click handler. The button is disabled
                            // and its border greyed while isLoading is true, so it cannot be
                            // pressed during a request.
                            Button(onClick = ClearEmailAndHideSheet(activity, email2resend),
                                elevation = ButtonDefaults.elevation(
                                    0.dp, 0.dp, 0.dp, 0.dp, 0.dp
                                ), border = BorderStroke(
                                    2.dp, color = colorResource(
                                        id = when (isLoading.value) {
                                            // The border colour follows isLoading, not
                                            // forgotEnabled, so this button greys out only while
                                            // loading.
                                            false -> R.color.primaryColor
                                            true -> R.color.disabled_button
                                        }
                                    )
                                ), colors = resend_email_btn_colors, enabled = if (isLoading.value) {
                                    false
                                } else {
                                    true
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp)
                            ) {
                                // No colour is given here, so the label takes contentColor from
                                // resend_email_btn_colors, which switches to the disabled colour
                                // while loading.
                                Text(
                                    "Resend Email",
                                    fontSize = 14.sp, textAlign = TextAlign.Center,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            // This button's enabled state comes from forgotEnabled, and its
                            // border colour follows the same flag. The click handler is rebuilt
                            // on every recomposition, unlike the remembered input listener.
                            Button(onClick = ResendActivationAction(activity, isLoading, forgotEnabled, email2resend),
                                elevation = ButtonDefaults.elevation(
                                    0.dp, 0.dp, 0.dp, 0.dp, 0.dp
                                ), border = BorderStroke(
                                    2.dp, color = colorResource(
                                        id = when (forgotEnabled.value) {
                                            true -> R.color.primaryColor
                                            false -> R.color.disabled_button
                                        }
                                    )
                                ), colors = resend_activation_btn_colors,
                                enabled = forgotEnabled.value,
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp)
                            ) {
                                // isLoading only changes what this button shows, a 15dp spinner
                                // instead of the label. Whether it can be clicked comes from
                                // forgotEnabled alone.
                                if (isLoading.value) {
                                    CircularProgressIndicator(modifier = Modifier.size(15.dp), color = primaryColor)
                                } else {
                                    Text(
                                        "Resend Activation",
                                        fontSize = 14.sp,
                                        color = white, textAlign = TextAlign.Center, fontWeight = FontWeight.Bold
                                    )
                                }

                            }
                        }
                    }
                }
            }
            // Forgot-password form. Its layout, spacing and colours mirror the resend form, but it
            // reads forgotUsername instead of email2resend.
            1 -> {
                Column(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            bottom = 70.dp
                        ),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Centred title, styled like the one in the resend form.
                    RemisText(
                        value = "Forgot Password",
                        fontSize = 14.sp, color = black, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start, letterSpacing = 0.32.sp,
                        modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                        lineHeight = 28.sp
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                        RemisText(
                            value = stringResource(id = R.string.label_email_address),
                            fontSize = 15.sp, color = colorResource(id = R.color.label_color), fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start, modifier = Modifier.fillMaxWidth()
                        )
                        // Uses a plain text keyboard and the username placeholder, while keeping
                        // the same email-address label as the other form.
                        RemisInput(
                            value = forgotUsername.value,
                            onValueChange = remember(forgotUsername, forgotEnabled) {
                                // Keyed on the holders as in the resend form, so the listener
                                // survives value changes and is rebuilt only if new holders
                                // arrive.
                                ForgotUsernameChange(forgotUsername, forgotEnabled)
                            },
                            placeholder = stringResource(id = R.string.input_username),
                            type = KeyboardType.Text, imeAction = ImeAction.Done, modifier = Modifier.fillMaxWidth()
                        )
                        // Same enabled and disabled colours as the resend form's primary button.
                        val forgot_password_btn_colors = ButtonDefaults.buttonColors(
                            backgroundColor = primaryColor,
                            contentColor = white,
                            disabledContentColor = colorResource(id = R.color.disabled_button_text),
                            disabledBackgroundColor = colorResource(id = R.color.disabled_button)
                        )
                        // Outlined style for the Cancel button, with the disabled pair swapped
                        // relative to the primary style.
                        val cancel_forgot_password_btn_colors = ButtonDefaults.buttonColors(
                            contentColor = primaryColor,
                            backgroundColor = white,
                            disabledContentColor = colorResource(id = R.color.disabled_button),
                            disabledBackgroundColor = colorResource(id = R.color.disabled_button_text)
                        )
                        // Equal-width Cancel and Proceed buttons, 48dp tall, starting 40dp below
                        // the input.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 40.dp
                                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                        ) {

                            // The handler from ClearForgotUsernameAndHideSheet gets the activity
                            // and forgotUsername. Cancel is disabled while isLoading is true,
                            // matching the resend form's secondary button.
                            Button(onClick = ClearForgotUsernameAndHideSheet(activity, forgotUsername),
                                elevation = ButtonDefaults.elevation(
                                    0.dp, 0.dp, 0.dp, 0.dp, 0.dp
                                ), border = BorderStroke(
                                    2.dp, color = colorResource(
                                        id = when (isLoading.value) {
                                            false -> R.color.primaryColor
                                            true -> R.color.disabled_button
                                        }
                                    )
                                ), colors = cancel_forgot_password_btn_colors, enabled = if (isLoading.value) {
                                    false
                                } else {
                                    true
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp)
                            ) {
                                Text(
                                    "Cancel",
                                    fontSize = 14.sp, textAlign = TextAlign.Center,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                            // The handler from ForgotPasswordClick receives the same holders this
                            // composable reads. Any changes it makes to isLoading or forgotEnabled
                            // show up here on the next recomposition as the spinner and the
                            // disabled state.
                            Button(onClick = ForgotPasswordClick(
                                activity,
                                isLoading,
                                forgotEnabled,
                                forgotUsername
                            ),
                                elevation = ButtonDefaults.elevation(
                                    0.dp, 0.dp, 0.dp, 0.dp, 0.dp
                                ), border = BorderStroke(
                                    2.dp, color = colorResource(
                                        id = when (forgotEnabled.value) {
                                            true -> R.color.primaryColor
                                            false -> R.color.disabled_button
                                        }
                                    )
                                ), colors = forgot_password_btn_colors,
                                enabled = forgotEnabled.value,
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp)
                            ) {
                                // While loading, a 15dp spinner coloured primaryColor replaces the
                                // Proceed label. Without this branch, the button would give no
                                // sign that a request is running.
                                if (isLoading.value) {
                                    CircularProgressIndicator(modifier = Modifier.size(15.dp), color = primaryColor)
                                } else {
                                    Text(
                                        "Proceed",
                                        fontSize = 14.sp,
                                        color = white, textAlign = TextAlign.Center, fontWeight = FontWeight.Bold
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
