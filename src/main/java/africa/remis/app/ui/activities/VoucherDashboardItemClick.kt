/*
 * Click handler for a dashboard voucher item that starts a lookup by the voucher's pin. The
 * loading flag is held in an ObjectRef shared with the VoucherDashboardDetailsLoaded callback
 * passed to getVoucherByPin, which clears it when the result arrives.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Voucher
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class VoucherDashboardItemClick(
    private val loadingDetails: Ref.ObjectRef<MutableState<Boolean>>,
    private val activity: VoucherActivity,
    private val voucherPin: MutableState<String>,
    private val voucherState: MutableState<Voucher>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>,
) : (Voucher) -> Unit {
    override fun invoke(it: Voucher) {
        // Drops clicks while a lookup is pending, so only one lookup runs until the flag is
        // cleared.
        if (loadingDetails.element.value) return
        voucherPin.setVoucherDashboardVoucherPin(it.pin)
        // Set before the request starts, so any click that arrives meanwhile returns early above.
        loadingDetails.element.value = true
        activity.getVoucherByPin(
            it.pin,
            VoucherDashboardDetailsLoaded(
                loadingDetails,
                voucherState,
                activity,
                sheetContent,
                skipHalfExpanded,
            ),
        )
    }
}
