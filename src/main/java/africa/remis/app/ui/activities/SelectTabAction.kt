/*
 * Selects a tab by writing its fixed index into the shared tabIndex state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

internal class SelectTabAction(
    private val index: Int,
    private val tabIndex: MutableState<Int>,
) : Function0<Unit> {
    override fun invoke() {
        tabIndex.value = index
    }
}
