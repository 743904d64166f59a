package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.Wallet
import android.util.Log
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState

class NavigationActivity : AccountManager() {

    private val exampleLiveData = MutableLiveData<String?>()

    /**
     * Wallets dashboard: loads the wallets once and shows them inside a modal bottom sheet layout.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
    @Composable
    fun WalletsDashboard() {
        val startExpanded = remember { mutableStateOf(false) }
        // Reassigned on every composition so the sheet helpers called below reach the scope and
        // sheet state owned by this composition.
        coroutineScope = rememberCoroutineScope()
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
            skipHalfExpanded = startExpanded.value
        )
        // Observing this LiveData makes the screen recompose whenever a new value is posted, and
        // each recomposition logs it again.
        val authString by exampleLiveData.observeAsState()
        val context = LocalContext.current

        Log.d("EXAMPLE", "Recomposing screen - $authString")

        // Both progress flags start true, so progress shows from the first frame until the wallet
        // callback reports back.
        val walletsDashboardProgress = remember {
            mutableStateOf(true)
        }

        val gettingWalletsProgress = remember {
            mutableStateOf(true)
        }

        val hideDetails = remember {
            mutableStateOf(false)
        }

        // These are snapshot state lists, so adding or removing items in place also triggers
        // recomposition, not just replacing the list.
        val wallets = remember { mutableStateListOf<Wallet>() }
        val selectedWallet = remember {
            mutableStateOf(Wallet())
        }

        val walletDetails = remember {
            mutableStateOf(AccountDetails())
        }

        val walletBalance = remember {
            mutableStateOf("")
        }

        val bankAccountName = remember {
            mutableStateOf("")
        }

        val merchantType = remember {
            mutableStateOf("")
        }

        val merchantName = remember {
            mutableStateOf("")
        }

        val initialSheetHeight = remember {
            mutableStateOf("")
        }

        val initialSheetHeightLocal = remember {
            mutableStateOf("")
        }

        // Starts at -1, which is outside any valid page index.
        val currentSheetPage = remember {
            mutableStateOf(-1)
        }

        val userHasPIN = remember {
            mutableStateOf(false)
        }

        val selectedPageTransactions = remember {
            mutableStateListOf<WalletTransaction>()
        }

        val thisWalletTransactions = remember {
            mutableStateListOf<WalletTransaction>()
        }

        val walletDashboardPagerState = rememberPagerState()

        // Keyed on a constant, so this runs once when the screen enters composition and is not
        // restarted by recompositions. It hides the sheet first, even though the sheet state
        // starts Expanded, and only then loads the wallets.
        LaunchedEffect(key1 = true, block = {
            bottomSheetState.hide()

            hideDetails.value = user.currentProfile.equals("Personal", true)

            user.walletFundDetails.run {
                initialSheetHeightLocal.value = accountNumber
                initialSheetHeight.value = bank
            }

            gettingWalletsProgress.value = true

            loadWallets { loadedWallets ->
                walletsDashboardWalletsDone(
                    loadedWallets,
                    wallets,
                    gettingWalletsProgress,
                    selectedWallet,
                    walletBalance,
                    bankAccountName,
                    walletsDashboardProgress,
                    hideDetails,
                    initialSheetHeightLocal,
                    initialSheetHeight,
                    thisWalletTransactions
                )
            }
        })

        ModalBottomSheetLayout(
            sheetContent = {
                walletsDashboardSheet(
                    context,
                    selectedPageTransactions,
                    lifecycleScope,
                    wallets,
                    initialSheetHeightLocal,
                    initialSheetHeight,
                    userHasPIN,
                    currentSheetPage,
                    walletBalance,
                    walletsDashboardProgress,
                    bankAccountName,
                    thisWalletTransactions,
                    selectedWallet,
                    hideDetails
                )
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ) {
            BoxWithConstraints {
                walletsDashboardSheetContent(
                    currentSheetPage,
                    startExpanded,
                    thisWalletTransactions,
                    selectedWallet,
                    gettingWalletsProgress,
                    bankAccountName,
                    walletBalance,
                    walletsDashboardProgress,
                    selectedPageTransactions
                )
            }
        }
    }
}
