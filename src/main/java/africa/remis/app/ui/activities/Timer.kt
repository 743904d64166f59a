/*
 * Runs delayed or repeating actions on background coroutines. Each call launches into one shared
 * scope whose SupervisorJob keeps one failing timer from cancelling the others, and returns that
 * coroutine's Job.
 */
package africa.remis.app.ui.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Timer {

    private val job = SupervisorJob()

    private val scope = CoroutineScope(Dispatchers.Default + job)

    internal fun startCoroutineTimer(delayMillis: Long = 0, repeatMillis: Long = 0, action: () -> Unit) =
            scope.launch(Dispatchers.IO) {
                delay(delayMillis)
                // A positive repeatMillis loops until the returned Job is cancelled; zero or
                // negative runs action once.
                if (repeatMillis > 0) {
                    while (true) {
                        action()
                        delay(repeatMillis)
                    }
                } else {
                    action()
                }
            }
}
