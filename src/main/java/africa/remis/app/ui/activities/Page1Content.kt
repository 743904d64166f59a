/*
 * Copies the incoming values into remembered states once, on the first composition, so later
 * parameters do not overwrite what the user has typed. Each field's change handler is remembered
 * too. It receives the activity, its own state and the shared enabled state, so writing to the
 * register request and switching Next on both happen inside the handlers. Next hands off to
 * ScrollToSecondPage with the same activity.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Page 1 of registration: first and last name, email, phone and username, then Next. The fields
 * start from the values the page passes in; each change is written to the activity's register
 * request and re-validates it, which enables Next.
 */
@Composable
fun Page1Content(
    firstName: String,
    registerActivity: RegisterActivity,
    nextButtonEnabled: Boolean,
    lastName: String,
    username: String,
    email: String,
    phone: String
) {
    // Seeded from nextButtonEnabled only once; after that, only the change handlers turn Next on
    // or off.
    val enabled = remember { mutableStateOf(nextButtonEnabled) }
    val firstNameState = remember { mutableStateOf(firstName) }
    val lastNameState = remember { mutableStateOf(lastName) }
    val emailState = remember { mutableStateOf(email) }
    val phoneState = remember { mutableStateOf(phone) }
    val usernameState = remember { mutableStateOf(username) }
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // remember without keys builds the handler once. It holds the state object created above,
        // which is remembered the same way, so the handler and the field always share one holder.
        Page1Field("First Name", firstNameState, "Enter your first name", KeyboardType.Text,
            remember { FirstNameChange(registerActivity, firstNameState, enabled) })
        Page1Field("Last Name", lastNameState, "Enter your last name", KeyboardType.Text,
            remember { LastNameChange(registerActivity, lastNameState, enabled) })
        // The label and placeholder come from string resources here, while the other fields use
        // literal text.
        Page1Field(stringResource(R.string.label_email_address), emailState, stringResource(R.string.input_email_address),
            KeyboardType.Email, remember { EmailChange(registerActivity, emailState, enabled) })
        Page1Field("Phone Number", phoneState, "Enter your phone number", KeyboardType.Phone,
            remember { PhoneChange(registerActivity, phoneState, enabled) })
        Page1Field("Username", usernameState, stringResource(R.string.input_username), KeyboardType.Text,
            remember { UsernameChange(registerActivity, usernameState, enabled) })
        // A new ScrollToSecondPage object is made on each recomposition, holding only the
        // activity. The border colour follows enabled, as the button colours do.
        Button(
            onClick = ScrollToSecondPage(registerActivity),
            enabled = enabled.value,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
            border = BorderStroke(2.dp, colorResource(id = if (enabled.value) R.color.primaryColor else R.color.disabled_button)),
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
            // The label fills the width of the button and is centred in it.
            RemisText(
                text = stringResource(R.string.action_next),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
            )
        }
    }
}

/** One labelled field of page 1. */
@Composable
private fun Page1Field(
    label: String,
    state: MutableState<String>,
    placeholder: String,
    keyboardType: KeyboardType,
    onValueChange: (String) -> Unit
) {
    // The label sits 10 dp above its input, inside the outer column's 20 dp spacing.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        RemisText(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
        )
        // The field shows state.value and changes only when the handler writes that state. Every
        // field uses ImeAction.Next, the last one included.
        RemisInput(
            modifier = Modifier.fillMaxWidth(),
            value = state.value,
            onValueChange = onValueChange,
            placeholder = placeholder,
            keyboardType = keyboardType,
            imeAction = ImeAction.Next
        )
    }
}
