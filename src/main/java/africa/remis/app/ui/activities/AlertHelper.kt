package africa.remis.app.ui.activities

import android.app.AlertDialog
import android.content.Context

/**
 * Shows a request's outcome as a platform alert. [type] is one of Constants.ALERT_TYPE_* and picks
 * the icon; the negative button shows only when it has a label.
 */
class AlertHelper {
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        positiveLabel: String,
        type: String,
        negativeLabel: String?,
        positiveCallback: () -> Unit
    ) {
        val builder = AlertDialog.Builder(context)
            .setIcon(if (type == Constants.ALERT_TYPE_SUCCESS) android.R.drawable.ic_dialog_info else android.R.drawable.ic_dialog_alert)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveLabel) { _, _ -> positiveCallback() }
        if (negativeLabel != null) builder.setNegativeButton(negativeLabel, null)
        builder.show()
    }
}
