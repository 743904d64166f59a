package africa.remis.app.ui.activities

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Verifies the pump's transaction code. A known code gives the amount and the transaction id, and
 * the confirm sheet opens; otherwise the error shows in a snackbar.
 */
internal class FuelSmartSubmitAction(
    private val showAlert: Ref.ObjectRef<MutableState<Boolean>>,
    private val activity: NavigationActivity,
    private val success: MutableState<Boolean>,
    private val amount: MutableState<Double>,
    private val transactionId: MutableState<String>,
    private val transactionCode: MutableState<String>,
) : () -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke() {
        if (transactionCode.value.isEmpty()) return
        showAlert.element.value = false
        activity.verifyCode(transactionCode.value) { response, error ->
            if (response != null) {
                amount.value = response.amount
                transactionId.value = response.transactionId
                activity.coroutineScope.launch { activity.bottomSheetState.show() }
            } else {
                success.value = false
                activity.coroutineScope.launch { activity.snackbarHostState.showSnackbar(error) }
            }
        }
    }
}
