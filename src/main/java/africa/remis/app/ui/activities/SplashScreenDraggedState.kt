/*
 * Callback that returns the current value of a Compose dragged flag each time it is called.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.State

class SplashScreenDraggedState(
    private val isDraggedState: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean = isDraggedState.value
}
