package africa.remis.app.ui.activities

import africa.remis.app.Utility
import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Layout and formatting helpers of the transaction pages (TransactionsActivity).

/** Padding around the transaction lists. */
val allSidePadding = 10.dp

/** The pages' Scaffold state, remembered per page. */
val myScaffoldState: ScaffoldState
    @Composable get() = rememberScaffoldState()

/** "1234.5" → "1,234.50"; text that is not a number shows as "0.00". */
fun fmtPrice(price: String): String = Utility.numberToDecimalThousand(price.toDoubleOrNull() ?: 0.0)

fun Int.convertToSP(): TextUnit = this.sp

/**
 * True once the list cannot scroll further forward, which asks for the next page. It reads a state
 * that changes only when the answer does, so the list's items are not rebuilt on every layout.
 */
fun Context.isScrolledToEnd(state: LazyListState): Boolean = !state.canScrollForward

@OptIn(ExperimentalMaterialApi::class)
fun showTransactionBottomSheet(coroutineScope: CoroutineScope, state: ModalBottomSheetState) {
    coroutineScope.launch { state.show() }
}
