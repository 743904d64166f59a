/*
 * Draws the full-width confirm button of an alert dialog. Pressing it always dismisses the alert,
 * and it also hides the activity's bottom sheet when NavigationActivity.getCardsTabSuccess reports
 * success for the shared flag. Its look comes from theme colours, with zero elevation in every
 * state and a 2dp primary-coloured border, and its content is the private AlertButtonLabel.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

internal class AlertButtonContent(
    private val showAlert: MutableState<Boolean>,
    private val activity: NavigationActivity,
    private val success: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        val buttonColor = ButtonDefaults.buttonColors(
            backgroundColor = primaryColor,
            contentColor = white,
            disabledBackgroundColor = colorResource(id = R.color.disabled_button),
            disabledContentColor = colorResource(id = R.color.disabled_button_text),
        )
        // All five elevations are zero, so the button stays flat whether pressed, hovered, focused
        // or disabled.
        val buttonElevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp, pressedElevation = 0.dp,
            disabledElevation = 0.dp, hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        )
        val modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp)
            .height(48.dp)
        val stroke = BorderStroke(
            width = 2.dp,
            color = colorResource(id = R.color.primaryColor)
        )
        // The alert is closed in every case, but the sheet is hidden only on success, so
        // dismissing a failure alert leaves the bottom sheet where it was.
        Button(
            onClick = {
                showAlert.value = false
                if (NavigationActivity.getCardsTabSuccess(success)) {
                    // hide() suspends while the sheet animates, so it is launched in the
                    // activity's coroutine scope rather than called from the click callback.
                    activity.coroutineScope.launch {
                        activity.bottomSheetState.hide()
                    }
                }
            },
            modifier = modifier,
            elevation = buttonElevation,
            border = stroke,
            colors = buttonColor,
            content = { AlertButtonLabel() }
        )
    }
}

/** The confirm button's label. */
@Composable
private fun RowScope.AlertButtonLabel() {
    // Declared on RowScope, so it is placed inside the Button's content row; the fixed text is
    // white, bold, 15sp and centred.
    RemisText("Ok", color = white, fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
}
