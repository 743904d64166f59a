package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionSummaryResponse
import androidx.compose.runtime.MutableState

/**
 * Turns a requisition summary into four ring segments: sweep angles (aa, ap, ar, de) and start
 * angles (saa, sap, sar, sde), in degrees.
 */
internal class RequisitionSummaryUpdater(
    private val summary: MutableState<RequisitionSummaryResponse>,
    private val total: MutableState<Int>,
    private val aa: MutableState<Float>,
    private val ap: MutableState<Float>,
    private val ar: MutableState<Float>,
    private val de: MutableState<Float>,
    private val saa: MutableState<Float>,
    private val sap: MutableState<Float>,
    private val sar: MutableState<Float>,
    private val sde: MutableState<Float>
) : (RequisitionSummaryResponse?) -> Unit {
    override operator fun invoke(response: RequisitionSummaryResponse?) {
        // A null response leaves every state value unchanged.
        if (response != null) {
            summary.value = response

            total.value = response.processing + response.approved + response.waitingreconciliation + response.denied
            // When the total is zero, no division happens and every sweep angle is set to zero.
            if (total.value > 0) {
                // Integer division: angles are whole degrees
                aa.value = if (response.processing > 0) {
                    (response.processing * 360 / total.value).toFloat()
                } else {
                    0f
                }
                ap.value = if (response.approved > 0) {
                    (response.approved * 360 / total.value).toFloat()
                } else {
                    0f
                }
                ar.value = if (response.waitingreconciliation > 0) {
                    (response.waitingreconciliation * 360 / total.value).toFloat()
                } else {
                    0f
                }
                de.value = if (response.denied > 0) {
                    (response.denied * 360 / total.value).toFloat()
                } else {
                    0f
                }
            } else {
                aa.value = 0f
                ap.value = 0f
                ar.value = 0f
                de.value = 0f
            }

            // Segments are laid out clockwise from -90 (12 o'clock). Each starts 10 degrees past
            // the end of the last non-empty segment before it, and its sweep is cut by 10 to leave
            // a gap. Example with one requisition in each state: total 4, each share 90; saa -90,
            // aa 80; sap 0, ap 80; sar 90, ar 80; sde 180, de 80.
            if (aa.value > 0) {
                saa.value = -90f
                aa.value = (aa.value - 10f).coerceAtLeast(0f)
            }
            if (ap.value > 0) {
                sap.value = if (aa.value > 0) {
                    saa.value + aa.value + 10f
                } else {
                    -90f
                }
                ap.value = (ap.value - 10f).coerceAtLeast(0f)
            }
            if (ar.value > 0) {
                // The start falls back through the earlier segments, so empty segments leave no
                // gap.
                sar.value = when {
                    ap.value > 0 -> sap.value + ap.value + 10f
                    aa.value > 0 -> saa.value + aa.value + 10f
                    else -> -90f
                }
                ar.value = (ar.value - 10f).coerceAtLeast(0f)
            }
            if (de.value > 0) {
                sde.value = when {
                    ar.value > 0 -> sar.value + ar.value + 10f
                    ap.value > 0 -> sap.value + ap.value + 10f
                    aa.value > 0 -> saa.value + aa.value + 10f
                    else -> -90f
                }
                de.value = (de.value - 10f).coerceAtLeast(0f)
            }
        }
    }
}
