/*
 * Passes fetched receipt bytes to printToPDF on the activity's context; a null stream prints
 * nothing.
 */
package africa.remis.app.ui.activities

import africa.remis.app.printToPDF
import java.io.ByteArrayOutputStream

internal class PrintReceiptCallback(private val activity: PayActivity) : Function1<ByteArrayOutputStream?, Unit> {
    override fun invoke(bytesOutputStream: ByteArrayOutputStream?) {
        bytesOutputStream?.let {
            activity.activity.printToPDF(bytesOutputStream)
        }
    }
}
