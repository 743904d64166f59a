/*
 * During composition, it stores the activity's current LocalLoginCallback value in the shared
 * reference, where any holder of that reference can read it.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.Composable

import com.uber.sdk.android.core.auth.LoginCallback

import kotlin.jvm.internal.Ref

class OthersActivityUberRideContent(private val callbackRef: Ref.ObjectRef<LoginCallback>, private val activity: OthersActivity) {

    @Composable
    operator fun invoke() {
        callbackRef.element = activity.LocalLoginCallback.current
    }
}
