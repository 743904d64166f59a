/*
 * Draws the requisition summary ring onto a DrawScope as four rounded arcs, one per state
 * (processing, approved, reconcile, denied), each placed by its own start and sweep state in
 * degrees. It is typed as (DrawScope) -> Unit, so it can be passed directly where a drawing lambda
 * is expected. It reads the states on every call, so it draws whatever values were stored last.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ui.theme.colorOnIndigo
import africa.remis.app.ui.theme.colorOnYellow_00
import africa.remis.app.ui.theme.colorRed
import africa.remis.app.ui.theme.secondaryColor_01
import africa.remis.app.ui.theme.success
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class RequisitionSummaryArcsDrawer(
    private val processingSweep: MutableState<Float>,
    private val approvedSweep: MutableState<Float>,
    private val reconcileSweep: MutableState<Float>,
    private val deniedSweep: MutableState<Float>,
    private val processingStart: MutableState<Float>,
    private val approvedStart: MutableState<Float>,
    private val reconcileStart: MutableState<Float>,
    private val deniedStart: MutableState<Float>
) : (DrawScope) -> Unit {
    override operator fun invoke(canvas: DrawScope) {
        // Converted to pixels with the canvas density on each call; round caps extend each arc
        // past both ends by half this width.
        val strokeWidth = 8.dp
        // Empty case: when all four sweeps are zero, a full 360 degree track in secondaryColor_01
        // is drawn so the ring stays visible.
        if (processingSweep.value == 0f && approvedSweep.value == 0f && reconcileSweep.value == 0f && deniedSweep.value == 0f) {
            canvas.drawArc(
                color = secondaryColor_01,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                style = Stroke(width = with(canvas) { strokeWidth.toPx() }, cap = StrokeCap.Round)
            )
        }

        // Angles follow drawArc: 0 is 3 o'clock and positive sweeps run clockwise, so a start of
        // -90 begins at 12 o'clock.
        canvas.drawArc(
            color = colorOnYellow_00,
            startAngle = processingStart.value,
            sweepAngle = processingSweep.value,
            useCenter = false,
            style = Stroke(width = with(canvas) { strokeWidth.toPx() }, cap = StrokeCap.Round)
        )
        canvas.drawArc(
            color = success,
            startAngle = approvedStart.value,
            sweepAngle = approvedSweep.value,
            useCenter = false,
            style = Stroke(width = with(canvas) { strokeWidth.toPx() }, cap = StrokeCap.Round)
        )
        canvas.drawArc(
            color = colorOnIndigo,
            startAngle = reconcileStart.value,
            sweepAngle = reconcileSweep.value,
            useCenter = false,
            style = Stroke(width = with(canvas) { strokeWidth.toPx() }, cap = StrokeCap.Round)
        )
        canvas.drawArc(
            color = colorRed,
            startAngle = deniedStart.value,
            sweepAngle = deniedSweep.value,
            useCenter = false,
            style = Stroke(width = with(canvas) { strokeWidth.toPx() }, cap = StrokeCap.Round)
        )
    }
}
