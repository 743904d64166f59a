/*
 * Renders a rounded, scrollable sheet whose content is picked by the integer in sheetContent: a
 * searchable bank list, a searchable beneficiary list with a loading state, or a completion
 * screen. The function holds no state of its own. Every value it shows, and every value a tap
 * changes, lives in MutableState or SnapshotStateList objects passed in by the caller. Taps are
 * handled by small handler objects built here from those same states, so a handler writing to
 * bankCode, accountNumber or sheetContent makes Compose recompose this function with the new
 * values.
 */
package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Bank
import africa.remis.app.network.models.response.BankBeneficiary
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.ui.theme.gray_07 as Gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Nothing is returned, and all output goes back through the state parameters. Each list arrives
 * twice, as a full list and a filtered list, with its filter text alongside. Rows are drawn only
 * from the filtered list, while the full list goes to the filter handler.
 */
@Composable
internal fun BankPaySheetContent(bankFilter: MutableState<String>,
                                 filtered: SnapshotStateList<Bank>,
                                 myBanks: SnapshotStateList<Bank>,
                                 activity: PayActivity,
                                 beneficiaryFilter: MutableState<String>,
                                 filteredBeneficiary: SnapshotStateList<BankBeneficiary>,
                                 beneficiaries: SnapshotStateList<BankBeneficiary>,
                                 sheetContent: MutableState<Int>,
                                 focusManager: FocusManager,
                                 bankCode: MutableState<String>,
                                 bankName: MutableState<String>,
                                 accountNumber: MutableState<String>,
                                 fetchingAccount: MutableState<Boolean>,
                                 accountName: MutableState<String>,
                                 loadingBeneficiary: MutableState<Boolean>,
                                 isBeneficiary: MutableState<Boolean>,
                                 amount: MutableState<String>,
                                 transactionResponse: MutableState<WalletTransaction?>) {
    // Modifiers apply from the outside in. Scrolling wraps everything, so content taller than the
    // sheet can still be reached. Because background comes after padding and imePadding, the white
    // rounded top is drawn only inside the 40dp bottom gap and the keyboard inset, not under them.
    Column(modifier =  Modifier
        .verticalScroll(rememberScrollState())
        .fillMaxHeight()
        .padding(bottom = 40.dp).imePadding()
        .background(
            white, RoundedCornerShape(
                topStart = 30.dp,
                topEnd = 30.dp
            )
        )
        , verticalArrangement = Arrangement.Top
        , horizontalAlignment = Alignment.Start)
    {
        // Width is set before padding, so the grey bar stays 70dp wide and 4dp thick, with 30dp of
        // space above and below it.
        Divider(modifier = Modifier
            .width(70.dp)
            .align(Alignment.CenterHorizontally)
            .padding(vertical = 30.dp), color = Color(0xFFC5C5C5), thickness = 4.dp)
        // 0: bank list, 1: beneficiary list, otherwise the completed transaction
        when(sheetContent.value) {
            0 -> {
                // Rows come from filtered. myBanks is only handed to BankPayFilterBanks, which is
                // expected to refill filtered as the search text changes.
                RemisInput(value = bankFilter.value,
                           modifier = Modifier
                               .fillMaxWidth()
                               .padding(bottom = 20.dp)
                               .clickable { activity.ShowSheetAction() },
                           placeholder = "Search Bank",
                           onValueChange = BankPayFilterBanks(filtered, myBanks, bankFilter),
                           imeAction = ImeAction.Done,
                           singleLine = true)
                // Every bank card gets its own BankPayBankSelected, built from the same states.
                // Picking a bank writes into that shared state.
                filtered.forEach {
                    // The handler is built without the bank, and every card gets an identical set
                    // of states. Which bank ends up in bankCode and bankName therefore depends on
                    // how BankItemCard calls the handler with the bank it was given.
                    activity.BankItemCard(
                        it, BankPayBankSelected(
                        focusManager,
                        activity,
                        bankCode,
                        bankName,
                        accountNumber,
                        fetchingAccount,
                        accountName)
                    )
                }

            }
            1 -> {
                // The click handler receives sheetContent, the state this when switches
                // on. A click can therefore change which branch is shown.
                RemisInput(
                    value = beneficiaryFilter.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                        .clickable(onClick = BeneficiarySearchClick(
                            activity,
                            sheetContent
                        )),
                    placeholder = "Search Beneficiary",
                    onValueChange = BankPayBeneficiaryFilter(filteredBeneficiary, beneficiaries, beneficiaryFilter),
                    imeAction = ImeAction.Done,
                    singleLine = true)
                // While the lookup runs, the spinner row takes the place of the empty-list
                // message, so an empty list during loading does not read as "no beneficiaries".
                // Rows from filteredBeneficiary are still drawn below in both cases.
                if (loadingBeneficiary.value) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp), horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                        RemisText(text = "Looking up beneficiaries...",
                            modifier = Modifier
                                .align(CenterVertically)
                                .padding(vertical = 20.dp),
                            color = Gray_07, fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Start,
                        )
                        // SpaceBetween in the row puts the text at the start and this 20dp spinner
                        // at the far end, both centred vertically.
                        CircularProgressIndicator(modifier = Modifier
                            .size(20.dp)
                            .align(CenterVertically),
                                                  color = primaryColor, strokeWidth = 2.dp)
                    }

                } else {
                    // This checks the full beneficiaries list, not filteredBeneficiary. With three
                    // saved beneficiaries and a search that matches none, the list below is empty
                    // but no message appears. The message shows only when there are no
                    // beneficiaries at all.
                    if (beneficiaries.size == 0) {
                        RemisText(
                            text = "No beneficiary found", modifier = Modifier
                                .padding(vertical = 20.dp),
                            color = primaryColor, fontSize = 14.sp, fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start)
                    }
                }

                // Unlike BankPayBankSelected, this handler also receives isBeneficiary and takes
                // its states in a different order. Its arguments must be matched by position to
                // the handler's own parameters. The card gets null as its first argument and the
                // beneficiary as its second.
                filteredBeneficiary.forEach { beneficiary: BankBeneficiary ->
                    activity.BankRecipientCard(null, beneficiary,
                                               BankPayBeneficiaryHandler(
                                                   focusManager,
                                                   activity,
                                                   accountName,
                                                   bankName, bankCode,
                                                   accountNumber,
                                                   isBeneficiary,
                                                   fetchingAccount)
                    )
                }

            }
            else -> {
                // The amount is passed as a Double, converted from the value read through
                // amount. The subtitle is the account name, then " - ", then the account
                // number.
                TransactionComplete(amount.value.toDouble(),
                                    accountName.value + " - " + accountNumber.value,
                                    BankPayReceiptHandler(
                                        activity,
                                        transactionResponse
                                    ))
            }
        }
    }
}
