/*
 * Callback that finishes the held activity, or does nothing if it is null.
 */
package africa.remis.app.ui.activities

import android.app.Activity

class SplashScreenBackAction(
    private val activity: Activity?,
) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
