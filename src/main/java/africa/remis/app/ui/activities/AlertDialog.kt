package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.fonts
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/**
 * The app's alert: [title], [message], a confirm button and, with [showDismissButton], a dismiss
 * button. Either button, or a tap outside, sets [showDialog] to false and calls [onDismiss].
 */
@Composable
fun AlertDialog(
    modifier: Modifier = Modifier,
    showDialog: MutableState<Boolean>,
    title: String,
    message: String,
    showDismissButton: Boolean = false,
    dismissButtonText: String = "Cancel",
    confirmButtonText: String = "Ok",
    onDismiss: () -> Unit = {}
) {
    val dismiss = {
        showDialog.value = false
        onDismiss()
    }
    Dialog(onDismissRequest = dismiss) {
        Column(
            modifier = modifier
                .background(white, RoundedCornerShape(10.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            RemisText(title, Modifier.fillMaxWidth(), color = black, fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
            RemisText(message, Modifier.fillMaxWidth(), color = gray_07, fontSize = 14.sp, textAlign = TextAlign.Start)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                if (showDismissButton) {
                    TextButton(onClick = dismiss) {
                        Text(dismissButtonText, color = gray_07, fontFamily = fonts)
                    }
                }
                TextButton(onClick = dismiss) {
                    Text(confirmButtonText, color = primaryColor, fontFamily = fonts, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/** Where customDialogModifier puts a dialog's content. */
enum class CustomDialogPosition { BOTTOM, TOP }

/** Fills the dialog's window and places the content at its [position]. */
fun customDialogModifier(modifier: Modifier, position: CustomDialogPosition): Modifier =
    modifier.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        layout(constraints.maxWidth, constraints.maxHeight, placementBlock = CustomDialogPlacement(position, placeable, constraints))
    }

/** The kind of a platform alert shown by [alertDialog]. */
enum class ModalType { ERROR }

/** Titles of the alerts that name their kind. */
object Constants {
    const val ALERT_TYPE_ERROR = "Error"
    const val ALERT_TYPE_SUCCESS = "Success"
    const val ALERT_TYPE_WARNING = "Warning"
}

/** Shows a platform alert with [title], [message] and an "Ok" button. */
fun alertDialog(context: Context, type: ModalType, title: String, message: String) {
    android.app.AlertDialog.Builder(context)
        .setIcon(when (type) { ModalType.ERROR -> android.R.drawable.ic_dialog_alert })
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("Ok", null)
        .show()
}
