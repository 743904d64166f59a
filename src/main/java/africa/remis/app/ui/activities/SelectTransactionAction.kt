/*
 * Click action that opens the sheet on one transaction. It stores the transaction in singleTrans
 * and sets sheetContent to 1 so the sheet renders its details. It then sets skipHalfExpanded to
 * true and shows the sheet.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.CardTransaction

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class SelectTransactionAction(
    private val trans: CardTransaction,
    private val activity: africa.remis.app.ui.activities.TransactionsActivity,
    private val singleTrans: MutableState<CardTransaction>,
    private val sheetContent: MutableState<Int>,
    private val skipHalfExpanded: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        singleTrans.value = trans
        sheetContent.value = 1
        // show() suspends, so it runs in a coroutine on the activity's scope.
        activity.scope.launch {
            skipHalfExpanded.value = true
            activity.bottomSheetState.show()
        }
    }
}
