/*
 * Copies the card's CVV to the clipboard, then shows a long toast in the activity's context to
 * confirm the copy.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

internal class CardCvvCopyAction(
    private val clipboardManager: ClipboardManager,
    private val card: Card,
    private val activity: NavigationActivity
) : () -> Unit {
    override fun invoke() {
        // A null CVV puts an empty string on the clipboard, and the toast still appears.
        clipboardManager.setText(AnnotatedString(
            text = card.cvv ?: ""
        ))

        Toast.makeText(
            activity.context,
            "CVV copied",
            Toast.LENGTH_LONG
        ).show()
    }
}
