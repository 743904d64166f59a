/*
 * Copies the card number to the clipboard after passing it through the imported chunked(4) and
 * joining the pieces with hyphens. A long toast then confirms the copy.
 */
package africa.remis.app.ui.activities

import africa.remis.app.chunked
import africa.remis.app.network.models.response.Card
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

internal class CardNumberCopyAction(
    private val clipboardManager: ClipboardManager,
    private val card: Card,
    private val activity: NavigationActivity
) : () -> Unit
{
    override fun invoke() {
        clipboardManager.setText(AnnotatedString(
            text = card.cardNumber.chunked(4).joinToString("-")
        ))

        // The toast is shown right after setText, using the activity's context.
        Toast.makeText(
            activity.context,
            "Card number copied",
            Toast.LENGTH_LONG
        ).show()
    }
}
