/*
 * Function object that writes each received Boolean into the shared requireReconciliation state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class ReconciliationChangeHandler(
    private val requireReconciliation: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        this.requireReconciliation.value = checked
    }
}
