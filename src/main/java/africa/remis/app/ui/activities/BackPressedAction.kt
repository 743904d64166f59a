/*
 * Wraps a PayActivity as a no-argument function that runs its back-press handling.
 */
package africa.remis.app.ui.activities

import kotlin.Unit
import kotlin.jvm.functions.Function0

internal class BackPressedAction(private val activity: PayActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
