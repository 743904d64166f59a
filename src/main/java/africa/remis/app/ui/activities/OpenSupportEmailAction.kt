/*
 * When invoked, opens a mailto link for support through the Compose UriHandler.
 */
package africa.remis.app.ui.activities

import androidx.compose.ui.platform.UriHandler

internal class OpenSupportEmailAction(private val uriHandler: UriHandler) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("mailto:support@payments.example")
    }
}
