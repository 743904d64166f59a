/*
 * Draws the full-width Submit button for the fuel flow, with the primary colour, a 2 dp border and
 * no elevation. Each composition builds a FuelSmartSubmitAction from the same shared states and
 * activity, and the button runs that action when clicked. This class does not read those states
 * itself; it only passes them on.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

@Suppress("LocalVal")
internal class FuelSmartSubmitButton(
    private val showAlert: Ref.ObjectRef<MutableState<Boolean>>,
    private val activity: NavigationActivity,
    private val success: MutableState<Boolean>,
    private val amount: MutableState<Double>,
    private val transactionId: MutableState<String>,
    private val transactionCode: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Disabled colours come from resources, but no enabled argument is passed to Button, so
        // its default applies.
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = primaryColor,
            contentColor = white,
            disabledBackgroundColor = colorResource(R.color.disabled_button),
            disabledContentColor = colorResource(R.color.disabled_button_text),
        )
        // All five elevation levels are zero, so the button stays flat whether it is idle,
        // pressed, disabled, hovered or focused.
        val elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp)
        val modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp)
            .height(48.dp)
        val border = BorderStroke(2.dp, colorResource(R.color.primaryColor))
        // A new action is built on each recomposition and is given the state holders themselves
        // rather than their current values.
        val onClick = FuelSmartSubmitAction(showAlert, activity, success, amount, transactionId, transactionCode)

        Button(onClick = onClick, modifier = modifier, elevation = elevation, border = border, colors = buttonColors) {
            RemisText(text = "Submit")
        }
    }
}
