/*
 * Passes fetched receipt bytes to printToPDF on the activity's host activity; a null stream is
 * ignored.
 */
package africa.remis.app.ui.activities

import africa.remis.app.printToPDF

import java.io.ByteArrayOutputStream

internal class BankPayPdfHandler(
    private val activity: PayActivity,
) : Function1<ByteArrayOutputStream?, Unit> {
    override fun invoke(stream: ByteArrayOutputStream?) {
        if (stream != null) {
            activity.activity.printToPDF(stream)
        }
    }
}
