/*
 * Its invoke always throws IllegalStateException instead of returning a LoginCallback.
 */
package africa.remis.app.ui.activities

import com.uber.sdk.android.core.auth.LoginCallback

internal data object LocalLoginCallbackDefault : () -> LoginCallback {
    override fun invoke(): LoginCallback {
        error("Not provided")
    }
}
