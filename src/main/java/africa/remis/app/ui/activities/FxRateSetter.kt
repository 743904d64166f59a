/*
 * Stores each exchange rate it receives in the shared Compose state.
 */
package africa.remis.app.ui.activities

import androidx.compose.runtime.MutableState

class FxRateSetter(private val fxRate: MutableState<Double>) : (Double) -> Unit {
    override fun invoke(fx: Double) {
        fxRate.value = fx
    }
}
