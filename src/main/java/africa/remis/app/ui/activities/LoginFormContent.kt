/*
 * Draws the login screen as one scrolling column. Every input is a MutableState owned by the
 * caller, so the activity and the form read and write the same values. Typing goes through
 * UsernameChanged and PasswordChanged, which each receive both text fields and isFormValid. The
 * Login button follows that flag together with isLoading. A tap marks the request as running,
 * hands activity.loginRequest to activity.loginAccount and clears the flag in the callback; only a
 * result that has profiles and a non-null key moves on to the select_profile route. The two text
 * links reach the activity's bottom sheet through the shared sheetContent and skipHalfExpanded
 * states.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import kotlinx.coroutines.launch

/**
 * The login form: username and password, the Login button, and the links that open the bottom
 * sheet on the forgot-password form (content 1) or the resend-activation form (content 0). An
 * account with several profiles continues on the select_profile route.
 */
@Composable
fun loginFormContent(
    username: MutableState<String>,
    activity: LoginActivity,
    password: MutableState<String>,
    isFormValid: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    sheetContent: MutableState<Int>,
    skipHalfExpanded: MutableState<Boolean>,
    user: User?,
    isProfileDialogShown: MutableState<Boolean>,
) {
    // Local to this form and starts hidden; remember drops it when the form leaves composition, so
    // the password is masked again when the form comes back.
    val passwordVisible = remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "remis logo",
                modifier = Modifier
                    .padding(vertical = 30.dp)
                    .align(Alignment.CenterHorizontally)
            )
            RemisText(
                text = "Log in to your account",
                modifier = Modifier.fillMaxWidth(),
                color = primaryColor, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
            )
            RemisText(
                text = "Username",
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
            )
            // Keyed on the three holders, so the same handler object is reused on every
            // recomposition and rebuilt only if the caller passes a different holder. It receives
            // the password holder as well as the username, together with isFormValid.
            RemisInput(
                modifier = Modifier.fillMaxWidth(),
                value = username.value,
                onValueChange = remember(username, password, isFormValid) { UsernameChanged(activity, username, password, isFormValid) },
                placeholder = stringResource(id = R.string.input_username),
                keyboardType = KeyboardType.Text, imeAction = ImeAction.Next
            )
            RemisText(
                text = stringResource(id = R.string.label_password),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
            )
            // The mask follows passwordVisible: PasswordVisualTransformation while it is false,
            // the raw text while it is true. The value stored in password is the plain text either
            // way.
            RemisInput(
                modifier = Modifier.fillMaxWidth(),
                value = password.value,
                onValueChange = remember(password, username, isFormValid) { PasswordChanged(activity, password, username, isFormValid) },
                placeholder = stringResource(id = R.string.input_password),
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
            ) {
                // Flips the same passwordVisible state that the visualTransformation above reads,
                // so the field redraws masked or plain on the next recomposition.
                PasswordVisibilityToggle(passwordVisible)
            }
            RemisText(
                text = "Forgot password?",
                modifier = Modifier.clickable {
                    // Runs inside the activity's coroutine scope because a click handler is not a
                    // coroutine. The activity receives both sheet states as they are.
                    activity.coroutineScope.launch { activity.showBottomSheet(sheetContent, skipHalfExpanded) }
                },
                color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start
            )
            // isLoading is set before the request. That disables the button through
            // !isLoading.value and swaps its label for a spinner, so a second tap cannot send a
            // second login. The callback clears the flag whatever the result and ignores its first
            // value. The border colour follows isFormValid only, so it stays primary while a
            // request runs.
            Button(
                onClick = {
                    isLoading.value = true
                    activity.loginAccount(activity.loginRequest) { _, hasProfiles, key ->
                        isLoading.value = false
                        // Several profiles: the choice is made on the select_profile route.
                        if (hasProfiles && key != null) {
                            // Each part is URI-encoded so that a '/' or a space inside it cannot
                            // split the route: a password "a/b" becomes "a%2Fb" and stays one
                            // segment. The segments go password, key, username, and the receiving
                            // route has to read them in that order.
                            activity.navController.navigate(
                                "select_profile/${Uri.encode(password.value)}/${Uri.encode(key)}/${Uri.encode(username.value)}"
                            )
                        }
                    }
                },
                enabled = isFormValid.value && !isLoading.value,
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                border = BorderStroke(2.dp, colorResource(id = if (isFormValid.value) R.color.primaryColor else R.color.disabled_button)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor,
                    contentColor = white,
                    disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                    disabledContentColor = colorResource(id = R.color.disabled_button_text)
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .height(48.dp)
            ) {
                // While the request runs, the 20 dp spinner replaces the label inside the same 48
                // dp button, so the button keeps its height.
                if (isLoading.value) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = primaryColor, strokeWidth = 2.dp)
                } else {
                    RemisText(text = "Login", color = white, fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                RemisText(
                    text = stringResource(id = R.string.resend_activation),
                    modifier = Modifier.clickable {
                        // The page is chosen synchronously, before the coroutine starts, so the
                        // sheet already holds content 0 when show() opens it.
                        activity.setSheetContent(state = sheetContent, value = 0)
                        activity.coroutineScope.launch {
                            // skipHalfExpanded is set to false before show() in the same
                            // coroutine, so the flag is already updated when the sheet opens.
                            activity.setSkipHalfExpanded(state = skipHalfExpanded, value = false)
                            activity.bottomSheetState.show()
                        }
                    },
                    color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center
                )
            }
        }
    }
}
