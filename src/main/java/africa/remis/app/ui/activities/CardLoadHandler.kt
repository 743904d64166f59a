/*
 * A function object that loads or unloads a card through the activity and reports the result into
 * Compose state. Once a request starts, processing is raised, and the activity's callback lowers
 * it, copies success, title and message, then sets the alert flag last.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

class CardLoadHandler(
        private val activity: NavigationActivity,
        private val processing: MutableState<Boolean>,
        private val showAlert: Ref.ObjectRef<MutableState<Boolean>>,
        private val success: MutableState<Boolean>,
        private val title: MutableState<String>,
        private val message: MutableState<String>
) : (Boolean, String, Double) -> Unit {
    override fun invoke(load: Boolean, cardId: String, amount: Double) {
        // An empty card id or an amount of zero or less, such as 0.0, only hides the sheet, and
        // processing is never raised.
        if (cardId.isEmpty() || amount <= 0) {
            activity.coroutineScope.launch {
                activity.bottomSheetState.hide()
            }
            return
        }

        processing.value = true

        if (load) {
            activity.loadCard(cardId, amount) { succeeded, status, msg ->
                processing.value = false
                success.value = succeeded
                title.value = status
                message.value = msg
                showAlert.element.value = true
            }
        } else {
            activity.unloadCard(cardId, amount) { succeeded, status, msg ->
                processing.value = false
                success.value = succeeded
                title.value = status
                message.value = msg
                showAlert.element.value = true
            }
        }
    }
}
