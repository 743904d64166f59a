/*
 * Hosts three payment screens in one NavHost and holds what they share. That includes the
 * activity-level phone number and currency, plus fields it assigns without declaring them here:
 * activity, startDestination, user, navController, coroutineScope, snackbarHostState and
 * bottomSheetState. onCreate reads the extras, runs injection and loads the user before
 * setContent. Navigation then fills the composition-bound fields, so methods that use them work
 * only after the first composition. Each screen collects a recipient and an amount and opens
 * PinActivity through pinIntent for a result. It pays only on RESULT_OK with a PIN of at least
 * four characters, then shows the receipt in a bottom sheet. BankPay and RemisPaySheet each
 * reassign bottomSheetState when they compose, so it belongs to whichever composed last.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.PayRemis
import africa.remis.app.network.models.request.SendToBankModel
import africa.remis.app.network.models.response.Bank
import africa.remis.app.network.models.response.BankBeneficiary
import africa.remis.app.network.models.response.RecentBeneficiary
import africa.remis.app.network.models.response.StaffMember
import africa.remis.app.network.models.response.VerifyAccountResponse
import africa.remis.app.network.models.response.WalletResponse
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.gray_09
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Payments: to a bank account ("bank_pay"), to an app user by phone ("remis_pay") and
 * to a colleague ("staff_pay"), each ending in a receipt sheet. The launcher passes the route as
 * "startDestination" and the wallet's currency as "currency".
 */
@OptIn(ExperimentalMaterialApi::class)
class PayActivity : AccountManager() {

    /**
     * "NGN" is kept when the intent has no "currency" extra. The value labels the amount fields
     * and is passed to PinActivity.
     */
    var currency: String = "NGN"
    /**
     * Lives on the activity rather than in a composable, so RemisPay's input, its recent-recipient
     * taps and RemisPaySheet's receipt subtitle all read one value.
     */
    val phoneNumber = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, because pinIntent and the Toast in BankPay use activity rather than this.
        activity = this
        // A missing extra falls back to "bank_pay". The value has to match one of the three routes
        // declared in Navigation.
        startDestination = intent.getStringExtra("startDestination") ?: "bank_pay"
        currency = intent.getStringExtra("currency") ?: currency
        (application as RemisApplication).netComponent.apply {
            inject(this@PayActivity)
            injectDataManager(dataManager)
            injectRequest(networkRequest)
        }
        // When no user is stored, user keeps whatever value it already had.
        User.getUser(dataManager)?.let { user = it }
        // Navigation and the Box are siblings in setContent, so the snackbar host is drawn over
        // the whole screen and pinned to the bottom.
        setContent {
            Navigation()
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                SnackbarHost(hostState = snackbarHostState)
            }
        }
    }

    @Composable
    fun Navigation() {
        // These three values are written to activity fields during composition, so non-composable
        // methods such as showBanksError and ShowSheetAction can use them. The fields hold the
        // values from Navigation only after it has composed.
        snackbarHostState = remember { SnackbarHostState() }
        coroutineScope = rememberCoroutineScope()
        navController = rememberNavController()
        NavHost(navController = navController, startDestination = startDestination) {
            composable("bank_pay") { BankPay() }
            composable("remis_pay") { RemisPay() }
            composable("staff_pay") { StaffPay() }
        }
    }

    /**
     * Each request method only wraps done, together with this activity, in a callback object; that
     * object receives both.
     */
    fun getBanks(done: (List<Bank>) -> Unit) = networkRequest.getBanks(BanksCallback(done, this))

    /**
     * Sends an empty string as the request's first argument.
     */
    fun getSavedBeneficiaries(done: (List<BankBeneficiary>?) -> Unit) =
        networkRequest.getSavedBeneficiaries("", SavedBeneficiariesCallback(done, this))

    fun getAccount(accountNumber: String, bankCode: String, done: (VerifyAccountResponse?, Boolean) -> Unit) =
        networkRequest.getAccount(accountNumber, bankCode, AccountLookupCallback(done, this))

    fun sendToBank(model: SendToBankModel, sent: (WalletTransaction?) -> Unit) =
        networkRequest.sendToBank(model, SendToBankCallback(sent, this))

    /**
     * Sends the current profile, or an empty string when the user has none.
     */
    fun getRecentBeneficiaries(done: (List<RecentBeneficiary>?) -> Unit) =
        networkRequest.getRecentBeneficiaries(user.currentProfile ?: "", PayRecentBeneficiariesCallback(done, this))

    fun getRecipientWallets(phone: String, done: (List<WalletResponse>?) -> Unit) =
        networkRequest.getRecipientWallets(phone, "", RecipientWalletsCallback(done, this))

    fun getTeam(done: (List<StaffMember>?) -> Unit) = networkRequest.getMyColleagues(TeamCallback(done, this))

    fun remisPay(data: PayRemis, done: (WalletTransaction?) -> Unit) =
        networkRequest.sendToRemis(data, RemisPayCallback(done, this))

    fun getTransactionReceipt(transactionId: String, done: (ByteArrayOutputStream?) -> Unit) =
        networkRequest.getTransactionReceipt(transactionId, ReceiptCallback(done, this))

    /**
     * suspend because showSnackbar waits until the snackbar is dismissed, so it has to be called
     * from a coroutine such as one on coroutineScope.
     */
    suspend fun showBanksError(message: String) {
        snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
    }

    /** Keypad entry: a leading 0 is replaced, a second "." and a third decimal are ignored. */
    fun updateAmount(digit: String, current: String, done: (String) -> Unit) {
        // The rules are tried in order. "12.5" + "." stays "12.5"; "12.50" + "3" stays "12.50";
        // "0" + "7" gives "7"; "0" + "0" gives "0"; "0" + "." gives "0."; "" + "5" gives "5". Any
        // other string is appended as it is.
        done(
            when {
                digit == "." && current.contains(".") -> current
                current.contains(".") && current.substringAfter(".").length >= 2 -> current
                current == "0" && digit != "." -> digit
                else -> current + digit
            }
        )
    }

    /** Opens the sheet fully, so the list is not hidden behind the keyboard. */
    fun ShowSheetAction() {
        // Needs coroutineScope and bottomSheetState from a composed screen, and shows whichever
        // sheet state that screen assigned last.
        coroutineScope.launch { bottomSheetState.show() }
    }

    @Composable
    fun BankItemCard(bank: Bank, onClick: (Bank) -> Unit) {
        // The whole row, padding included, takes the tap; BankItemCardClick carries the bank to
        // onClick.
        RemisText(
            text = bank.bankName, modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = BankItemCardClick(onClick, bank))
                .padding(vertical = 15.dp),
            color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start
        )
        Divider()
    }

    @Composable
    fun BankRecipientCard(imageSrc: String?, beneficiary: BankBeneficiary, onClick: (BankBeneficiary) -> Unit) {
        // Shows the account name on top, then "bank - number"; the whole row is the tap target.
        Column(
            Modifier
                .fillMaxWidth()
                .clickable { onClick(beneficiary) }
                .padding(vertical = 10.dp)) {
            RemisText(text = beneficiary.accountName, color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
            RemisText(text = "${beneficiary.bankName} - ${beneficiary.accountNumber}", color = gray_09, fontSize = 12.sp, textAlign = TextAlign.Start)
        }
        Divider()
    }

    @Composable
    private fun PayButton(label: String, enabled: Boolean, isLoading: Boolean, onClick: () -> Unit) {
        // enabled && !isLoading turns the button off during a request, and the spinner then
        // replaces the label.
        Button(
            onClick = onClick, enabled = enabled && !isLoading,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp)
                .height(48.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = primaryColor, contentColor = white,
                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                disabledContentColor = colorResource(id = R.color.disabled_button_text)
            )
        ) {
            if (isLoading) CircularProgressIndicator(Modifier.size(20.dp), color = white, strokeWidth = 2.dp)
            else TextActive(text = label)
        }
    }

    /**
     * Only "bank_pay" is titled "Bank Transfer"; any other type is titled "Remis Pay". It uses the
     * activity field, so onCreate must have run first.
     */
    private fun pinIntent(amount: Double, recipient: String, type: String) =
        Intent(activity, PinActivity::class.java).apply {
            putExtra("title", if (type == "bank_pay") "Bank Transfer" else "Remis Pay")
            putExtra("transactionType", type)
            putExtra("amount", amount)
            putExtra("recipient", recipient)
            putExtra("currency", currency)
        }

    /** Bank, account number (looked up at 10 digits), amount, narration, then the PIN. */
    @Composable
    fun BankPay() {
        val focusManager = LocalFocusManager.current
        val sheetContent = remember { mutableStateOf(0) }
        val skipHalfExpanded = remember { mutableStateOf(true) }
        // A changed skip flag would recreate the sheet state hidden, so the sheet always opens fully.
        bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val bankFilter = remember { mutableStateOf("") }
        val myBanks = remember { mutableStateListOf<Bank>() }
        val filtered = remember { mutableStateListOf<Bank>() }
        val beneficiaryFilter = remember { mutableStateOf("") }
        val beneficiaries = remember { mutableStateListOf<BankBeneficiary>() }
        val filteredBeneficiary = remember { mutableStateListOf<BankBeneficiary>() }
        // Starts true and is handed to BankPayBeneficiariesLoaded together with both beneficiary
        // lists.
        val loadingBeneficiary = remember { mutableStateOf(true) }
        val bankCode = remember { mutableStateOf("") }
        val bankName = remember { mutableStateOf("") }
        val accountNumber = remember { mutableStateOf("") }
        val fetchingAccount = remember { mutableStateOf(false) }
        val accountName = remember { mutableStateOf("") }
        val isBeneficiary = remember { mutableStateOf(false) }
        val amount = remember { mutableStateOf("") }
        val amountField = remember { mutableStateOf(TextFieldValue("")) }
        // Starts true and is handed to each AmountFieldChanged built below.
        val listenToAmount = remember { mutableStateOf(true) }
        val narration = remember { mutableStateOf("") }
        val saveToBeneficiary = remember { mutableStateOf(false) }
        val enabled = remember { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }
        val transactionResponse = remember { mutableStateOf<WalletTransaction?>(null) }

        // Keyed on Unit, so both loads start once when BankPay enters composition, not on each
        // recomposition. The loader objects fill the lists.
        LaunchedEffect(Unit) {
            getBanks(BankPayBanksLoaded(myBanks, filtered))
            getSavedBeneficiaries(BankPayBeneficiariesLoaded(beneficiaries, filteredBeneficiary, loadingBeneficiary))
        }

        val pinLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val pin = result.data?.getStringExtra("PIN") ?: ""
            // A missing "PIN" extra counts as empty. Paying needs RESULT_OK and at least four
            // characters. A cancel re-enables Pay and shows a toast, while RESULT_OK with a short
            // PIN only re-enables Pay.
            if (result.resultCode == RESULT_OK && pin.length >= 4) {
                enabled.value = false
                isLoading.value = true
                // Commas are stripped and written back, so "1,500.50" is sent as 1500.5. Text that
                // still fails to parse is sent as 0.0.
                amount.value = amount.value.replace(",", "")
                sendToBank(
                    SendToBankModel(
                        amount = amount.value.toDoubleOrNull() ?: 0.0,
                        narration = narration.value.ifEmpty { "N/A" },
                        acct_name = accountName.value,
                        recp_acct = accountNumber.value,
                        recp_bank_code = bankCode.value,
                        recp_bank_name = bankName.value,
                        save_beneficiary = saveToBeneficiary.value,
                        fromWalletId = user.defaultWallet,
                        pin = pin
                    )
                ) { transaction ->
                    isLoading.value = false
                    // A failed payment (null) re-enables Pay for a retry. A success keeps Pay off
                    // and opens the receipt on sheet page 2.
                    enabled.value = transaction == null
                    transactionResponse.value = transaction
                    if (transaction != null) {
                        sheetContent.value = 2
                        coroutineScope.launch { bottomSheetState.show() }
                    }
                }
            } else {
                enabled.value = true
                if (result.resultCode != RESULT_OK) Toast.makeText(activity, "User Cancelled", Toast.LENGTH_SHORT).show()
            }
        }

        // Every page of the sheet is drawn by BankPaySheetContent, which receives the states it
        // shares with the form below.
        ModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetContent = {
                Box(Modifier.padding(horizontal = 20.dp)) {
                    BankPaySheetContent(
                        bankFilter, filtered, myBanks, this@PayActivity, beneficiaryFilter, filteredBeneficiary,
                        beneficiaries, sheetContent, focusManager, bankCode, bankName, accountNumber, fetchingAccount,
                        accountName, loadingBeneficiary, isBeneficiary, amount, transactionResponse
                    )
                }
            }
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(white)
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                NavBar(title = "Send to Bank", showBack = true, onBack = BackPressedAction(this@PayActivity))
                RemisText(
                    text = "Saved beneficiaries", modifier = Modifier
                        .align(Alignment.End)
                        .clickable(onClick = ShowExpandedSheet(this@PayActivity, sheetContent, skipHalfExpanded)),
                    color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.End
                )
                Label("Bank")
                // The RemisInput is disabled, so the surrounding Box takes the tap. The handler
                // gets isBeneficiary along with the sheet states.
                Box(Modifier.clickable(onClick = ShowSheetIfNotBeneficiary(this@PayActivity, isBeneficiary, sheetContent, skipHalfExpanded))) {
                    RemisInput(modifier = Modifier.fillMaxWidth(), value = bankName.value, placeholder = "Select Bank", enabled = false)
                }
                Label("Account Number")
                RemisInput(
                    modifier = Modifier.fillMaxWidth(), value = accountNumber.value, placeholder = "Enter account number",
                    onValueChange = AccountNumberChanged(this@PayActivity, accountNumber, bankCode, fetchingAccount, accountName, amount, enabled),
                    keyboardType = KeyboardType.Number, imeAction = ImeAction.Next
                )
                // While the account lookup runs, the spinner takes the place of the account name.
                if (fetchingAccount.value) CircularProgressIndicator(Modifier.size(20.dp), color = primaryColor, strokeWidth = 2.dp)
                else RemisText(text = accountName.value, color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                Label("Amount ($currency)")
                // amountField is written before the handler runs, so the handler sees the new
                // text. A new AmountFieldChanged is built for each change.
                OutlinedTextField(
                    value = amountField.value, modifier = Modifier.fillMaxWidth(), singleLine = true,
                    placeholder = { RemisText(text = "0.00", color = gray_09) },
                    keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(keyboardType = KeyboardType.Number),
                    onValueChange = {
                        amountField.value = it
                        AmountFieldChanged(listenToAmount, amount, amountField, accountName, accountNumber, bankCode, enabled)(it)
                    }
                )
                Label("Narration")
                RemisInput(modifier = Modifier.fillMaxWidth(), value = narration.value, placeholder = "What is it for?", onValueChange = NarrationChanged(narration))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = saveToBeneficiary.value, onCheckedChange = SaveToBeneficiaryChanged(saveToBeneficiary))
                    RemisText(text = "Save as beneficiary", color = gray_07, fontSize = 14.sp)
                }
                // Pay disables itself before launching the PIN screen, so a quick second tap
                // cannot open two. The recipient shows as "name - number".
                PayButton("Pay", enabled.value, isLoading.value) {
                    enabled.value = false
                    val value = amount.value.replace(",", "").toDoubleOrNull() ?: 0.0
                    pinLauncher.launch(pinIntent(value, "${accountName.value} - ${accountNumber.value}", "bank_pay"))
                }
            }
        }
    }

    /** A phone number (or a recent recipient) and an amount on the keypad. */
    @Composable
    fun RemisPay() {
        // Starts at "0", so the first digit key replaces it through updateAmount's leading-zero
        // rule.
        val amountText = remember { mutableStateOf("0") }
        val enabled = remember { mutableStateOf(false) }
        val recentBeneficiary = remember { mutableStateListOf<RecentBeneficiary>() }
        // Read through element here, and handed to RecentBeneficiaryCallback in the same wrapper.
        val loadingBeneficiary = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(true) } }
        val recipientWallets = remember { mutableStateListOf<WalletResponse>() }
        // Recomputed from the text on every recomposition: "12." gives 12.0, while "." does not
        // parse and gives 0.0.
        val amount = amountText.value.toDoubleOrNull() ?: 0.0
        LaunchedEffect(Unit) { getRecentBeneficiaries(RecentBeneficiaryCallback(recentBeneficiary, loadingBeneficiary)) }
        // RemisPaySheet owns the sheet, the loading state, the PIN launcher and the chosen wallet,
        // and passes them into this lambda.
        RemisPaySheet(amount, recipientWallets, enabled) { isLoading, pinLauncher, walletId, skipHalfExpanded, sheetContent ->
            NavBar(title = "Send Money", showBack = true, onBack = BackPressedAction(this@PayActivity))
            if (loadingBeneficiary.element.value) CircularProgressIndicator(Modifier.size(20.dp), color = primaryColor, strokeWidth = 2.dp)
            if (recentBeneficiary.isNotEmpty()) {
                Label("Recent recipients")
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                    // A tap on a recent recipient writes its phone into the activity-level
                    // phoneNumber, which fills the input below.
                    recentBeneficiary.forEach { beneficiary ->
                        Column(Modifier.clickable { phoneNumber.value = beneficiary.phone }) {
                            RemisText(text = beneficiary.name, color = gray_07, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                            RemisText(text = beneficiary.phone, color = gray_09, fontSize = 12.sp)
                        }
                    }
                }
            }
            Label("Phone Number")
            RemisInput(
                modifier = Modifier.fillMaxWidth(), value = phoneNumber.value, placeholder = "Enter phone number",
                onValueChange = { phoneNumber.value = it }, keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done
            )
            RemisText(
                text = "$currency ${amountText.value}", modifier = Modifier.fillMaxWidth(),
                color = primaryColor, fontSize = 30.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
            )
            // Twelve keys in three columns make four rows inside a fixed 280 dp.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3), modifier = Modifier.height(280.dp),
                content = RemisPayNumbersGrid(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "<"), this@PayActivity, amountText, enabled)
            )
            // Continue needs enabled, an amount above 0 and a phone number; with "0." the amount
            // is 0, so the button stays off.
            PayButton("Continue", enabled.value && amount > 0 && phoneNumber.value.isNotEmpty(), isLoading.value) {
                isLoading.value = true
                // Page 0, the wallet picker, is chosen before the lookup, so a receipt left from
                // an earlier payment is not shown.
                sheetContent.value = 0
                getRecipientWallets(phoneNumber.value) {
                    isLoading.value = false
                    // The handler is built with the amount as it was when Continue was tapped.
                    RecipientWalletsHandler(recipientWallets, this@PayActivity, amount, pinLauncher, walletId, skipHalfExpanded)(it)
                }
            }
        }
    }

    /** Search the colleagues, enter the amount, tap a colleague. */
    @Composable
    fun StaffPay() {
        val amountField = remember { mutableStateOf(TextFieldValue("")) }
        val team = remember { mutableStateListOf<StaffMember>() }
        val teamFiltered = remember { mutableStateListOf<StaffMember>() }
        val teamFilter = remember { mutableStateOf("") }
        // Starts true, unlike the other screens, so the colleague rows respond as soon as an
        // amount is entered.
        val enabled = remember { mutableStateOf(true) }
        val amount = amountField.value.text.replace(",", "").toDoubleOrNull() ?: 0.0
        LaunchedEffect(Unit) {
            // A null result leaves both lists empty; otherwise the full team goes into both lists.
            getTeam { members -> members?.let { team.addAll(it); teamFiltered.addAll(it) } }
        }
        // Staff pay never shows the wallet page, so it passes a fresh empty wallet list and
        // ignores the last two lambda values.
        RemisPaySheet(amount, remember { mutableStateListOf<WalletResponse>() }, enabled) { isLoading, pinLauncher, walletId, _, _ ->
            NavBar(title = "Pay a Colleague", showBack = true, onBack = BackPressedAction(this@PayActivity))
            Label("Amount ($currency)")
            RemisCurrencyInput(modifier = Modifier.fillMaxWidth(), value = amountField.value, placeholder = "Enter Amount", onValueChange = { amountField.value = it })
            RemisInput(
                modifier = Modifier.fillMaxWidth(), value = teamFilter.value, placeholder = "Search colleagues",
                onValueChange = StaffFilterHandler(teamFiltered, team, teamFilter)
            )
            // Rows take taps only while the amount is above 0 and enabled is true.
            teamFiltered.forEach { member ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable(enabled = amount > 0 && enabled.value, onClick = StaffSelectAction(isLoading, member, this@PayActivity, amount, pinLauncher, walletId))
                        .padding(vertical = 10.dp)) {
                    RemisText(text = member.name, color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    RemisText(text = member.phone ?: "", color = gray_09, fontSize = 12.sp)
                }
                Divider()
            }
        }
    }

    /**
     * The sheet of the two wallet payments: 0 picks one of the recipient's wallets, 1 is the
     * receipt. The PIN result pays through remisPay.
     */
    @Composable
    private fun RemisPaySheet(
        amount: Double,
        recipientWallets: List<WalletResponse>,
        enabled: MutableState<Boolean>,
        content: @Composable (MutableState<Boolean>, androidx.activity.compose.ManagedActivityResultLauncher<Intent, androidx.activity.result.ActivityResult>, MutableState<String>, MutableState<Boolean>, MutableState<Int>) -> Unit
    ) {
        // Starts on page 0, the wallet list.
        val sheetContent = remember { mutableStateOf(0) }
        val skipHalfExpanded = remember { mutableStateOf(true) }
        // A changed skip flag would recreate the sheet state hidden, so the sheet always opens fully.
        bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val isLoading = remember { mutableStateOf(false) }
        // Shared by the wallet rows' PinLaunchAction and the PIN result handler.
        val walletId = remember { mutableStateOf("") }
        // Passed to both the PIN result handler and the receipt's PaymentStepCallback.
        val transactionResponse = remember { mutableStateOf<WalletTransaction?>(null) }
        // rememberLauncherForActivityResult keeps the newest callback, so the handler built on the
        // latest recomposition, with the current amount, is the one that gets the result.
        val pinLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            RemisPayPinResultHandler(enabled, isLoading, amount, this, walletId, transactionResponse, sheetContent, skipHalfExpanded)
        )
        ModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetContent = {
                Column(Modifier.padding(20.dp)) {
                    // 1 is the receipt; any other value, 0 included, shows the wallet list.
                    if (sheetContent.value == 1) {
                        // The receipt's subtitle is the activity-level phone number.
                        TransactionComplete(amount, phoneNumber.value, PaymentStepCallback(this@PayActivity, transactionResponse))
                    } else {
                        Label("Choose the recipient's wallet")
                        // Each row reads "name (type)", with an empty name when the wallet is
                        // null. A tap starts the PIN step for that wallet.
                        recipientWallets.forEach { response ->
                            RemisText(
                                text = "${response.wallet?.friendlyName ?: ""} (${response.type})", modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = PinLaunchAction(this@PayActivity, response, amount, pinLauncher, walletId))
                                    .padding(vertical = 15.dp),
                                color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
            }
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(white)
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The screen's own fields go inside the sheet layout's scrolling column.
                content(isLoading, pinLauncher, walletId, skipHalfExpanded, sheetContent)
            }
        }
    }

    @Composable
    private fun Label(text: String) {
        RemisText(text = text, color = gray_07, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
    }

    /**
     * Plain accessors over the holder passed in. They keep no state of their own, so each call
     * reads or writes that holder's value directly.
     */
    companion object {
        fun getAccount(state: MutableState<String>) = state.value
        fun setAccount(state: MutableState<String>, value: String) { state.value = value }
        fun getAccountNumber(state: MutableState<String>) = state.value
        fun setAccountNumber(state: MutableState<String>, value: String) { state.value = value }
        fun getAmount(state: MutableState<String>) = state.value
        fun setAmount(state: MutableState<String>, value: String) { state.value = value }
        fun getAmountText(state: MutableState<String>) = state.value
        fun setAmountText(state: MutableState<String>, value: String) { state.value = value }
        fun getBankCode(state: MutableState<String>) = state.value
        fun setBankCode(state: MutableState<String>, value: String) { state.value = value }
        fun getListenToAmount(state: MutableState<Boolean>) = state.value
        fun setListenToAmount(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setGettingAccount(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setNarration(state: MutableState<String>, value: String) { state.value = value }
        fun setSaveToBeneficiary(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun isBeneficiary(state: MutableState<Boolean>) = state.value
        fun setSheetContent(state: MutableState<Int>, value: Int) { state.value = value }
        fun setSkipHalfExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun setAmountField(state: MutableState<TextFieldValue>, value: TextFieldValue) { state.value = value }
        fun setTransactionResponse(state: MutableState<WalletTransaction?>, value: WalletTransaction?) { state.value = value }
        fun getWalletId(state: MutableState<String>) = state.value
    }
}

/** The receipt of a payment: Done (0) goes home, Receipt (1) fetches the PDF. */
@Composable
fun TransactionComplete(amount: Double, subtitle: String, onClick: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        RemisText(text = "Transaction Successful", color = gray_07, fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The amount goes through Utility.numberToDecimalThousand before it is displayed.
        RemisText(text = Utility.numberToDecimalThousand(amount), color = primaryColor, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
        RemisText(text = subtitle, color = gray_09, fontSize = 14.sp, textAlign = TextAlign.Center)
        Row(Modifier.padding(top = 20.dp, bottom = 40.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Button(onClick = { onClick(0) }, colors = ButtonDefaults.buttonColors(backgroundColor = white, contentColor = primaryColor)) { TextActive(text = "Done") }
            Button(onClick = { onClick(1) }, colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor, contentColor = white)) { TextActive(text = "Receipt") }
        }
    }
}

/** Picks the beneficiaries page of the bank sheet and opens the sheet fully. */
internal class BeneficiarySearchClick(private val activity: PayActivity, private val sheetContent: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        // The page is set before the sheet opens, so the sheet opens on the beneficiaries page.
        sheetContent.value = 1
        activity.ShowSheetAction()
    }
}

/** Hides the bank sheet once a saved beneficiary has been picked. */
internal class BankPayCoroutineBlock(private val activity: PayActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The scope passed in is not used; the activity hides the sheet itself.
        activity.hideBottomSheet()
    }
}
