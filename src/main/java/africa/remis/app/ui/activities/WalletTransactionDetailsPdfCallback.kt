/*
 * Prints a produced PDF stream if one is given, then signals completion.
 */
package africa.remis.app.ui.activities

import africa.remis.app.printToPDF
import android.content.Context
import java.io.ByteArrayOutputStream

internal class WalletTransactionDetailsPdfCallback(
    private val context: Context,
    private val done: () -> Unit
) : Function1<ByteArrayOutputStream?, Unit> {
    override fun invoke(it: ByteArrayOutputStream?) {
        it?.let { context.printToPDF(it) }
        // Runs for null input too, so done is called once per invocation.
        done.invoke()
    }
}
