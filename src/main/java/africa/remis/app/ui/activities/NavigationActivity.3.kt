package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.AccountDetails
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import africa.remis.app.store.models.Wallet
import africa.remis.app.ui.theme.White
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

class NavigationActivity : AccountManager() {

    private val exampleLiveData = MutableLiveData("")


    @OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
    @Composable
    fun Dashboard() {
        // Example observer usage
        exampleLiveData.observeAsState()

        // ---------------------------------------------------------------------------------
        //  Mutable / State
        // ---------------------------------------------------------------------------------
        val showBottomSheet = remember { mutableStateOf(false) }
        coroutineScope = rememberCoroutineScope()
        // The sheet starts Expanded and the launched effect hides it first. Because the remember
        // call returns the same state across recompositions, reassigning the field here keeps the
        // same sheet state.
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
            skipHalfExpanded = showBottomSheet.value
        )

        val listOfNamedLinkedAccounts = remember { mutableStateListOf<Wallet>() }
        val someSelectedWallet = remember { mutableStateOf(Wallet()) }
        val accountDetails = remember { mutableStateOf(AccountDetails()) }
        val pagerState = rememberPagerState()
        // -1 matches no branch of the sheet's when, so the sheet shows only the divider until a
        // value from 0 to 4 is set.
        val pagerConfig = remember {
            mutableStateOf(-1)
        }


        // Selected wallet and reserved account properties
        val kycClass = remember { mutableStateOf("") }
        val currentWalletQuery = remember { mutableStateOf("") }
        val reservedAccountNumber = remember { mutableStateOf("") }
        val reservedWalletBank = remember { mutableStateOf("") }


        // Local variables
        val isLoading = remember { mutableStateOf(false) }
        val genericRequestIsLoading = remember { mutableStateOf(false) }
        val walletQueryLoading = remember { mutableStateOf(false) }
        val redrawList = remember { mutableStateOf(false) }
        val walletTransactions = remember { mutableStateListOf<WalletTransaction>() }
        val recentTransactions = remember { mutableStateListOf<WalletTransaction>() }
        val recentTransactionsWrapper = remember { mutableStateListOf<Any>() }


        // The constant key makes this effect run once, when Dashboard enters composition;
        // recompositions do not restart it.
        LaunchedEffect(true) {
            // Dismiss bottom sheet
            bottomSheetState.hide()
            // Reload the stored user
            user = User.getUser(dataManager)!!

            // Remove admin profile
            user.profiles?.let { list ->
                val mutableList = list.toMutableList()
                // Admin labels are dropped case-insensitively, so "admin" and "ADMIN" both go. The
                // trimmed list is saved back to storage so the stored user no longer carries them.
                // A null profiles list is left untouched.
                mutableList.removeAll{
                    it.equals(Common.Profiles.Admin.label, ignoreCase = true)
                }
                user.profiles = mutableList
                User.updateUser(dataManager, user)
            }

            // Set currency code
            currentWalletQuery.value = "NGN"

            // Specify default wallet
            kycClass.value = user.defaultWallet

            // Current reserved account from user and other properties
            accountDetails.value = user.walletFundDetails
            // These start from the stored fund details. When a default wallet exists, the callback
            // below may overwrite them with fetched details.
            reservedAccountNumber.value = accountDetails.value.accountNumber
            reservedWalletBank.value = accountDetails.value.bank

            // Determine KYC status
            getKYCStatus()

            // Query wallet transactions
            if (kycClass.value.isNotEmpty()) {
                // Mark loading indicator
                walletQueryLoading.value = true
                // The default wallet string is passed where a wallet or currency is expected, both
                // here and to loadWalletTrans. If it is empty, neither query runs and
                // walletQueryLoading stays false.
                getAccountDetails(kycClass.value) { details ->
                    reservedAccountNumber.value = details.accountNumber
                    reservedWalletBank.value = details.bank
                }
                // Load wallet transactions
                loadWalletTrans(
                    currency = kycClass.value,
                    callback = { transactions ->
                        recentTransactions.clear()
                        recentTransactions.addAll(transactions)
                        walletQueryLoading.value = false
                    }
                )
            }

            // Mark loading indicator
            genericRequestIsLoading.value = true

            // Load wallets
            loadWallets(
                callbackMethod = { wallets ->
                    listOfNamedLinkedAccounts.clear()
                    listOfNamedLinkedAccounts.addAll(wallets)
                    genericRequestIsLoading.value = false
                }
            )

            // Has pin been set
            isPinSetup()
            getUserPreferences()
            coroutineScope.launch {
                // This scrolls the pager to the wallet whose currency equals the query value,
                // "NGN". When no wallet matches, indexOfFirst returns -1 and the pager stays where
                // it is.
                val index = listOfNamedLinkedAccounts.indexOfFirst { it.currency == currentWalletQuery.value }
                if (index >= 0) {
                    pagerState.scrollToPage(index)
                }
            }
        }


        // Get main component
        ModalBottomSheetLayout(
            sheetContent = {
                val boxModifier = Modifier.let {
                    // Modifiers apply in order. Because padding comes before background, the white
                    // rounded background is inset 20dp on each side.
                    it.verticalScroll(rememberScrollState())
                        .fillMaxHeight()
                        .padding(horizontal = 20.dp)
                        .background(
                            color = White,
                            RoundedCornerShape(
                                topStart = 30.dp, topEnd = 30.dp
                            )
                        )
                }
                Column(
                    modifier = boxModifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Draw divider
                    Divider(
                        modifier = Modifier
                            .width(70.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 20.dp),
                        color = Color(0xFFC5C5C5),
                        thickness = 4.dp
                    )

                    // Sheet content depends on the selected option
                    when (pagerConfig.value) {
                        // 0 is the payments sheet, and it closes the sheet when done.
                        0 -> {
                            LoadPayments(context, currentWalletQuery.value) {
                                coroutineScope.launch { bottomSheetState.hide() }
                            }
                        }

                        1 -> {
                            // Choosing a wallet stores it, clears the shown recent transactions
                            // and raises the loading flag, then hides the sheet.
                            SelectWallet(context, listOfNamedLinkedAccounts) { selected ->
                                someSelectedWallet.value = selected
                                walletQueryLoading.value = true
                                recentTransactions.clear()
                                coroutineScope.launch { bottomSheetState.hide() }
                            }
                        }

                        2 -> {
                            SelectFundChannel(context, reservedAccountNumber, reservedWalletBank) {
                                // Choosing a fund channel keeps the sheet open and switches it to
                                // the card funding branch.
                                pagerConfig.value = 3
                            }
                        }

                        3 -> {
                            // The callback only raises isLoading. The same state is passed into
                            // FundCard, so it can reflect that flag.
                            FundCard(context, currentWalletQuery.value, isLoading) {
                                isLoading.value = true
                            }
                        }

                        4 -> {
                            // Only the first element is shown. The size check keeps an empty list
                            // from throwing on index 0 and leaves the sheet showing only the
                            // divider.
                            if (walletTransactions.size > 0) {
                                WalletTransactionDetails(
                                    context,
                                    networkRequest,
                                    walletTransactions[0],
                                    currentWalletQuery.value,
                                    Modifier.padding(bottom = 70.dp)
                                ) {
                                    coroutineScope.launch { bottomSheetState.hide() }
                                }
                            }
                        }
                    }

                }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
            content = {
                BoxWithConstraints {
                    // The box content gets the same state holders the sheet reads. pagerConfig
                    // decides the sheet branch, and walletTransactions feeds branch 4.
                    DashboardBoxContent(this@NavigationActivity, recentTransactions, someSelectedWallet, genericRequestIsLoading, pagerConfig, showBottomSheet, walletQueryLoading, currentWalletQuery, walletTransactions)
                }
            }
        )
    }

}
