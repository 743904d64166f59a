package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.RequisitionSummaryResponse
import androidx.compose.runtime.MutableState

/**
 * Turns a requisition summary into four ring segments: sweep angles (processingSweep,
 * approvedSweep, reconcileSweep, deniedSweep) and start angles (processingStart, approvedStart,
 * reconcileStart, deniedStart), in degrees.
 */
internal class RequisitionSummaryUpdater(
    private val summary: MutableState<RequisitionSummaryResponse>,
    private val total: MutableState<Int>,
    private val processingSweep: MutableState<Float>,
    private val approvedSweep: MutableState<Float>,
    private val reconcileSweep: MutableState<Float>,
    private val deniedSweep: MutableState<Float>,
    private val processingStart: MutableState<Float>,
    private val approvedStart: MutableState<Float>,
    private val reconcileStart: MutableState<Float>,
    private val deniedStart: MutableState<Float>
) : (RequisitionSummaryResponse?) -> Unit {
    override operator fun invoke(response: RequisitionSummaryResponse?) {
        // A null response leaves every state value unchanged.
        if (response != null) {
            summary.value = response

            total.value = response.processing + response.approved + response.waitingreconciliation + response.denied
            // When the total is zero, no division happens and every sweep angle is set to zero.
            if (total.value > 0) {
                // Integer division: angles are whole degrees
                processingSweep.value = if (response.processing > 0) {
                    (response.processing * 360 / total.value).toFloat()
                } else {
                    0f
                }
                approvedSweep.value = if (response.approved > 0) {
                    (response.approved * 360 / total.value).toFloat()
                } else {
                    0f
                }
                reconcileSweep.value = if (response.waitingreconciliation > 0) {
                    (response.waitingreconciliation * 360 / total.value).toFloat()
                } else {
                    0f
                }
                deniedSweep.value = if (response.denied > 0) {
                    (response.denied * 360 / total.value).toFloat()
                } else {
                    0f
                }
            } else {
                processingSweep.value = 0f
                approvedSweep.value = 0f
                reconcileSweep.value = 0f
                deniedSweep.value = 0f
            }

            // Segments are laid out clockwise from -90 (12 o'clock). Each starts 10 degrees past
            // the end of the last non-empty segment before it, and its sweep is cut by 10 to leave
            // a gap. Example with one requisition in each state: total 4, each share 90;
            // processingStart -90, processingSweep 80; approvedStart 0, approvedSweep 80;
            // reconcileStart 90, reconcileSweep 80; deniedStart 180, deniedSweep 80.
            if (processingSweep.value > 0) {
                processingStart.value = -90f
                processingSweep.value = (processingSweep.value - 10f).coerceAtLeast(0f)
            }
            if (approvedSweep.value > 0) {
                approvedStart.value = if (processingSweep.value > 0) {
                    processingStart.value + processingSweep.value + 10f
                } else {
                    -90f
                }
                approvedSweep.value = (approvedSweep.value - 10f).coerceAtLeast(0f)
            }
            if (reconcileSweep.value > 0) {
                // The start falls back through the earlier segments, so empty segments leave no
                // gap.
                reconcileStart.value = when {
                    approvedSweep.value > 0 -> approvedStart.value + approvedSweep.value + 10f
                    processingSweep.value > 0 -> processingStart.value + processingSweep.value + 10f
                    else -> -90f
                }
                reconcileSweep.value = (reconcileSweep.value - 10f).coerceAtLeast(0f)
            }
            if (deniedSweep.value > 0) {
                deniedStart.value = when {
                    reconcileSweep.value > 0 -> reconcileStart.value + reconcileSweep.value + 10f
                    approvedSweep.value > 0 -> approvedStart.value + approvedSweep.value + 10f
                    processingSweep.value > 0 -> processingStart.value + processingSweep.value + 10f
                    else -> -90f
                }
                deniedSweep.value = (deniedSweep.value - 10f).coerceAtLeast(0f)
            }
        }
    }
}
