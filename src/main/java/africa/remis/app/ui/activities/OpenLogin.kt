/*
 * Builds a no-argument callable that starts LoginActivity and finishes the current activity, and
 * it does nothing when activity is null.
 */
package africa.remis.app.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent

class OpenLogin(private val context: Context, private val activity: Activity?):() -> Unit {
    override fun invoke() {
        val loginIntent = Intent(context, LoginActivity::class.java)
        activity?.startActivity(loginIntent)
        activity?.finish()
    }

}
