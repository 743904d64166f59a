/*
 * Draws the label inside the requisition form's action button. The text is chosen from the
 * activity type and the requisition status, and a small spinner shows at the right edge while the
 * shared loading state is on.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition
import africa.remis.app.ui.theme.fonts
import africa.remis.app.ui.theme.primaryColor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class RequisitionButtonLabel(
    private val activity: RequisitionActivity,
    private val req: MutableState<Requisition?>,
    private val isLoading: MutableState<Boolean>,
) {
    /**
     * This is an extension on RowScope, so it can only be called from Row-scoped content such as a
     * button's content lambda.
     */
    @Composable
    fun RowScope.Content() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(),
            contentAlignment = Alignment.TopStart
        )
        {
            // The type check comes before the status check. Type "Reconciliation" gives
            // "Reconcile" even for a draft; otherwise status "DRAFT" gives "Update" and any other
            // status gives "Submit". Outside reconciliation, a null req.value throws here.
            val btnLabel = if (activity.type.equals("reconciliation", ignoreCase = true)) "Reconcile"
            else if (req.value!!.status.equals("draft", ignoreCase = true)) "Update"
            else "Submit"

            Text(
                btnLabel,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp, fontFamily = fonts, fontWeight = FontWeight.SemiBold
            )
            // The spinner is aligned to the end of the same Box, so it sits over the right side of
            // the label area and the centered text does not move.
            if (activity.isLoadingState(isLoading)) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterEnd),
                    color = primaryColor,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}
