/*
 * Copies the card's expiry date to the clipboard, formatted by Utility.parseDate with the pattern
 * MM/yy, then confirms with a long toast.
 */
package africa.remis.app.ui.activities

import africa.remis.app.Utility
import africa.remis.app.network.models.response.Card
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

internal class CardExpiryCopyAction(
    private val clipboardManager: ClipboardManager,
    private val card: Card,
    private val activity: NavigationActivity
) : () -> Unit
{
    override fun invoke() {
        // When parseDate returns null, an empty string is copied and the toast still reports
        // success.
        clipboardManager.setText(AnnotatedString(
            text = Utility.parseDate(card.expiryDate, "MM/yy") ?: ""
        ))

        Toast.makeText(
            activity.context,
            "Expiry date copied",
            Toast.LENGTH_LONG
        ).show()
    }
}
