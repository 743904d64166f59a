package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.store.models.Group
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
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class RemisBuyActivity : AccountManager() {

    /**
     * Form that collects a trip name, a group and a comment, then sends them through requestTrip.
     * done receives the outcome.
     */
    @Composable
    fun TripRequestForm(
        groups: List<Group>,
        groupNames: List<String>,
        done: (success: Boolean) -> Unit
    ) {
        // Each value is remembered, so it survives recomposition but is lost when this composable
        // leaves the composition. The button starts disabled because all fields start empty.
        var enableButton by remember { mutableStateOf(false) }
        var isLoading by remember { mutableStateOf(false) }
        var comment by remember { mutableStateOf("") }
        var tripName by remember { mutableStateOf("") }
        var groupName by remember { mutableStateOf("") }
        // Holds the id of the selected group, and stays empty until a dropdown choice is made.
        var groupId by remember { mutableStateOf("") }

        Column(
            verticalArrangement = Arrangement.spacedBy(18.dp),
            modifier = Modifier.padding(bottom = 70.dp)
        ) {
            RemisText(
                txt = "Request Trip",
                alignment = Modifier.align(Alignment.CenterHorizontally),
                clr = black,
                size = 15.sp,
                weight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
                letterSpacing = 0.45.sp
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    RemisText(
                        txt = "Trip Name",
                        alignment = Modifier.fillMaxWidth(),
                        clr = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        weight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                    // Each edit recomputes enableButton, which here needs a non-empty trip name
                    // and a selected group.
                    RemisInput(
                        value = tripName,
                        placeholder = "Name your trip",
                        onValueChange = { newTripName ->
                            tripName = newTripName
                            enableButton = tripName.isNotEmpty()
                                    && groupId.isNotEmpty()
                                    && newTripName.isNotEmpty()
                        },
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    RemisText(
                        txt = "Group",
                        alignment = Modifier.fillMaxWidth(),
                        clr = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        weight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    // groupNames and groups must be parallel lists in the same order, because the
                    // selected name's index is used to look up groups. A name missing from
                    // groupNames gives -1 and throws. Duplicate names always resolve to the first
                    // match.
                    RemisDropdown(
                        items = groupNames,
                        hint = "Select Group",
                        hasWarning = true,
                        onItemSelected = { name ->
                            groupName = name
                            val index = groupNames.indexOf(name)
                            groupId = groups[index].id
                            enableButton = tripName.isNotEmpty() && groupId.isNotEmpty()
                        }
                    )
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    RemisText(
                        txt = "Comment",
                        alignment = Modifier.fillMaxWidth(),
                        clr = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        weight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                    RemisInput(
                        value = comment,
                        onValueChange = { newComment ->
                            comment = newComment
                            enableButton = groupId.isNotEmpty()
                                    && tripName.isNotEmpty()
                                    && newComment.isNotEmpty()
                        },
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                        placeholder = "Input comment",
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // The disabled colours apply whenever enableButton is false, including while a request
            // is loading.
            val buttonColors: ButtonColors = ButtonDefaults.buttonColors(
                backgroundColor = primaryColor,
                contentColor = white,
                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                disabledContentColor = colorResource(id = R.color.disabled_button_text)
            )

            // The button is disabled before the request starts, so repeated taps while it is in
            // flight cannot send a second request with the same fields.
            Button(
                onClick = {
                    isLoading = true
                    enableButton = false
                    requestTrip(tripName, groupId, comment) { success ->
                        isLoading = false
                        // On success every field is cleared and enableButton stays false, so the
                        // form cannot resubmit until a trip name and group are chosen again.
                        if (success) {
                            groupName = ""
                            groupId = ""
                            tripName = ""
                            comment = ""
                        } else {
                            // On failure the inputs are kept and the button is re-enabled, so the
                            // user can retry without retyping.
                            enableButton = true
                        }
                        // done runs after the local state is reset, so the caller sees the form
                        // already cleared or re-enabled.
                        done(success)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp)
                    .height(48.dp),
                enabled = enableButton,
                elevation = ButtonDefaults.elevation(0.dp,0.dp,0.dp,0.dp,0.dp),
                border = BorderStroke(2.dp,
                    colorResource(
                        id = if(enableButton)
                            R.color.primaryColor
                        else
                            R.color.disabled_button
                    )
                ),
                colors = buttonColors
            ) {
                // Show a spinner while the trip request is in flight
                if (isLoading) {
                    CircularProgressIndicator(color = white)
                } else {
                    Text(text = "Request Trip")
                }
            }
        }
    }
}
