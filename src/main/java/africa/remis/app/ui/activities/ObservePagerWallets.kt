/*
 * Keeps currency and wallet id in step with the pager: each time the pager's target page changes,
 * the wallet at that index supplies both values.
 */
package africa.remis.app.ui.activities

import africa.remis.app.store.models.Wallet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@ExperimentalPagerApi
internal suspend fun observePagerWallets(pagerState: PagerState,
                                         wallets: SnapshotStateList<Wallet>,
                                         currencyState: MutableState<String>,
                                         walletIdState: MutableState<String>) {
    snapshotFlow { pagerState.targetPage }
            .collect {
                // Nothing changes while the list is empty, and the page index is used as a list
                // index, so it has to fall within the list.
                if (wallets.isNotEmpty()) {
                    currencyState.value = wallets[it].walletUnit
                    walletIdState.value = wallets[it].id
                }
            }
}
