/*
 * When invoked, opens a fixed website address through the Compose UriHandler.
 */
package africa.remis.app.ui.activities

import androidx.compose.ui.platform.UriHandler

internal class OpenWebsiteAction(private val uriHandler: UriHandler) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri("https://payments.example")
    }
}
