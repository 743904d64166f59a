/*
 * Applies a loaded requisition to the details screen's Compose state. It ends loading, stores the
 * requisition, then derives the group name, status, title, item total and edit flag from it. A
 * null requisition only ends loading and stores null, so the derived fields keep their earlier
 * values.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Requisition
import androidx.compose.runtime.MutableState

internal class RequisitionDetailsRequisitionLambda(
    private val req: MutableState<Requisition?>,
    private val loadingTrans: MutableState<Boolean>,
    private val groupName: MutableState<String>,
    private val requisitionStatus: MutableState<String>,
    private val requisitionTitle: MutableState<String>,
    private val totalAmount: MutableState<Double>,
    private val enabled: MutableState<Boolean>,
) : Function1<Requisition?, Unit> {
    override operator fun invoke(requisition: Requisition?) {
        loadingTrans.value = false
        req.value = requisition
        if (req.value != null) {
            val loadedGroupName = req.value!!.groupName
            // A missing group name shows as an empty string.
            groupName.value = loadedGroupName ?: ""
            requisitionStatus.value = req.value!!.status
            requisitionTitle.value = req.value!!.name
            val items = req.value!!.items
            // Null or empty items leave totalAmount at its previous value rather than zero;
            // otherwise amounts 10.5 and 4.5 sum to 15.0.
            if (items != null) {
                if (items.size > 0) {
                    var total = 0.0
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        total = total + iterator.next().amount
                    }
                    totalAmount.value = total
                }
            }
            // Enabled only while the requisition is still a draft.
            enabled.value = req.value!!.status.equals("draft", ignoreCase = true)
        }
    }
}
