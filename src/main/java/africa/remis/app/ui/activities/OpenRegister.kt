/*
 * Builds a no-argument callable that replaces the current screen with RegisterActivity by starting
 * it and then finishing the activity, with nothing happening when activity is null.
 */
package africa.remis.app.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent

class OpenRegister(private val context:Context, private val activity: Activity?):() -> Unit{
    override fun invoke() {
        val registerIntent = Intent(context, RegisterActivity::class.java)
        activity?.startActivity(registerIntent)
        activity?.finish()
    }

}
