/*
 * Receives the result of a voucher lookup started by the item click handler. It shares the loading
 * flag with that handler; on a non-null voucher it stores it, selects sheet content 1 and opens
 * the details sheet on the activity's coroutine scope.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Voucher
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class VoucherDashboardDetailsLoaded(
    private val loadingDetails: Ref.ObjectRef<MutableState<Boolean>>,
    private val voucherState: MutableState<Voucher>,
    private val activity: VoucherActivity,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
) : (Voucher?) -> Unit {
    override fun invoke(voucher: Voucher?) {
        // Cleared before the null check, so a lookup that returns null still re-enables clicks.
        loadingDetails.element.value = false
        if (voucher != null) {
            voucherState.value = voucher
            sheetContent.setVoucherDashboardSheetContent(1)
            activity.coroutineScope.launch { showVoucherDetailsSheet(activity, skipHalfExpanded) }
        }
    }
}
