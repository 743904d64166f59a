package africa.remis.app.ui.activities

import africa.remis.app.network.models.response.Card
import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.ui.theme.white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

class NavigationActivity : AccountManager() {
    private val exampleLiveData: MutableLiveData<String> = MutableLiveData()


    // Cards tab: loads cards, card types, countries and the exchange rate, and shows the
    // step picked by sheetContent in a modal bottom sheet.
    @OptIn(ExperimentalMaterialApi::class)
    @ExperimentalPagerApi
    @Composable
    fun CardsTab(
    ) {
        val context = LocalContext.current
        val pagerState = rememberPagerState()
        val exampleState = exampleLiveData.observeAsState()
        val skipHalfExpanded = remember {mutableStateOf(true)}
        val loadingCards = remember {mutableStateOf(false)}
        val loadingTrans = remember {mutableStateOf(false)}
        val processing = remember{ mutableStateOf(false) }
        val cardFundFlag = remember{ mutableStateOf(false) }
        val moneyIn = remember {mutableStateOf(false)}
        val cardId = remember{ mutableStateOf("") }
        val card = remember{ mutableStateOf(Card()) }
        val detailCard = remember{ mutableStateOf<Card?>(null) }
        val sheetContent = remember{ mutableStateOf(-1) }
        val fxRate = remember{ mutableStateOf(0.0) }
        val flag = remember{ mutableStateOf(false) }
        val success = remember{ mutableStateOf(false) }
        val title = remember{ mutableStateOf("") }
        val message = remember{mutableStateOf("")}
        val allCards = remember{mutableStateListOf<Card>()}
        val cardTypes = remember {mutableStateListOf<String>()}
        val cardRequestType = remember {mutableStateOf("")}
        val cardTransaction = remember{mutableStateListOf<CardTransaction>()}
        val extraList = remember{mutableStateListOf<Any>()}
        val cardTransactions = remember{ mutableStateListOf<CardTransaction>()}
        val myCountries = remember{ mutableStateListOf<String>()}

        val coroutineScope = rememberCoroutineScope()
        // Stored on the activity so code outside this composable can launch work, such as hiding
        // the sheet, in a scope that is cancelled when CardsTab leaves composition.
        this.coroutineScope = coroutineScope
        // This reassigns the activity's shared sheet state on every recomposition, so other
        // members always drive the sheet shown here. It starts Expanded, but the effect below
        // hides it right away.
        bottomSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Expanded,
            skipHalfExpanded = skipHalfExpanded.value
        )

        val cardRequestTypes = arrayListOf("Physical Cards", "Virtual Cards")

        // Runs on first composition and again whenever exampleLiveData emits a new value. Each run
        // closes the sheet and reloads cards, card types, countries and the rate.
        LaunchedEffect(exampleState.value) {
            bottomSheetState.hide()
            loadingCards.value = true
            // Lists are cleared before adding so a reload replaces the old entries. loadingCards
            // drops back to false only when getCards calls back.
            getCards { cards ->
                allCards.clear()
                allCards.addAll(cards)
                loadingCards.value = false
            }
            getCardTypes { types ->
                cardTypes.clear()
                cardTypes.addAll(types)
            }
            getCountries { countries ->
                myCountries.clear()
                myCountries.addAll(countries)
            }

            getFxRate { rate -> fxRate.value = rate }
        }

        ModalBottomSheetLayout(
            sheetContent = {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState(), reverseScrolling = true)
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                        .background(
                            white,
                            RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,

                    ) {
                    // Grey bar centred at the top as the sheet's drag handle.
                    Divider(
                        modifier = Modifier
                            .width(70.dp)
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 20.dp),
                        color = Color(0xFFC5C5C5),
                        thickness = 4.dp
                    )

                    // sheetContent picks the step: 0 request form, 1 transaction details, 2
                    // funding, 3 card details. Any other value, including the initial -1, shows
                    // only the handle.
                    if (sheetContent.value == 0) {
                        // Written during composition, so every recomposition resets the request
                        // type to "Utility" before the form reads it.
                        cardRequestType.value = "Utility"
                        CardRequestForm(cardRequestType.value) { requested ->
                            if (requested) {
                                // The cards are reloaded only after a successful request. A failed
                                // one leaves the list unchanged.
                                loadingCards.value = true
                                getCards { cards ->
                                    allCards.clear()
                                    allCards.addAll(cards)
                                    loadingCards.value = false
                                }
                            }
                        }
                    }
                    else if (sheetContent.value == 1) {
                        // Only the first entry is shown. An empty list leaves the sheet with just
                        // the handle.
                        if (cardTransaction.size > 0) {
                            val transaction = cardTransaction[0]
                            CardTransactionDetails(
                                context,
                                transaction,
                                card.value.currency ?: "",
                                Modifier
                                    .padding(bottom = 70.dp),
                                { coroutineScope.launch { bottomSheetState.hide() } }
                            )
                        }

                    }
                    else if (sheetContent.value == 2) {
                        // Until getFxRate returns, the form gets the 0.0 initial rate. Its
                        // callback clears processing and raises flag so the result message is
                        // shown. The third value is ignored.
                        CardFundForm(moneyIn.value, processing.value, fxRate.value, card.value, "") { funded, fundMessage, _ ->
                            processing.value = false
                            success.value = funded
                            message.value = fundMessage
                            flag.value = true
                        }
                    }
                    else if (sheetContent.value == 3) {
                        // The null check guards the !! below. A null detailCard leaves the sheet
                        // empty.
                        if (detailCard.value != null) {
                            CardDetailsPage(detailCard.value!!)
                        }
                    }
                    else {

                    }
                }
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        ) {
            CardsTabContent(
                flag,
                allCards,
                this@NavigationActivity,
                sheetContent,
                skipHalfExpanded,
                pagerState,
                cardTransactions,
                loadingCards,
                card,
                moneyIn,
                cardId,
                cardFundFlag,
                detailCard,
                loadingTrans,
                cardTransaction,
                success,
                title,
                message
            )
        }
    }
}
