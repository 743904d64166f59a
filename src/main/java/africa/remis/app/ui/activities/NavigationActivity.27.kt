package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.MyCardRequest
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Card
import africa.remis.app.network.models.response.CardDetailsResponse
import africa.remis.app.network.models.response.CardTransResponse
import africa.remis.app.network.models.response.CompanyResponse
import africa.remis.app.store.models.Company
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

class NavigationActivity : AccountManager() {

    /**
     * ModalBottomSheetLayout and its state API are experimental in Compose Material and need this
     * opt-in.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ManageCard(card: Card) {
        var index by remember {
            mutableStateOf(-1)
        }
        var amount by remember {
            mutableStateOf("")
        }
        var cardId by remember {
            mutableStateOf("")
        }
        var remarks by remember {
            mutableStateOf("")
        }
        var isLoading by remember {
            mutableStateOf(false)
        }
        var isPINVisible by remember {
            mutableStateOf(false)
        }
        var isCardBlocked by remember {
            mutableStateOf(false)
        }
        var isCardDeleted by remember {
            mutableStateOf(false)
        }
        var title by remember {
            mutableStateOf("")
        }
        var skipHalfExpanded by remember { mutableStateOf(true) }

        //Get coroutine scope
        coroutineScope = rememberCoroutineScope()
        // Stored in the activity-wide property on every composition, so code outside this function
        // acts on the sheet now on screen.
        bottomSheetState =
            rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Expanded,
                skipHalfExpanded = skipHalfExpanded
            )

        // Runs only once, on first composition, because the key never changes. The sheet is
        // created Expanded and then hidden, so the screen opens with it closed.
        LaunchedEffect(key1 = true) {
           bottomSheetState.hide()
        }

        ModalBottomSheetLayout(
            sheetContent = {
                ManageCardSheet(
                    card,
                    index,
                    amount,
                    cardId,
                    remarks,
                    isLoading,
                    isBlocked = isCardBlocked,
                    isDeleted = isCardDeleted,
                    isDialogOpen = isPINVisible,
                    title
                )
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        ) {
            BoxWithConstraints {
                ManageCardContent(
                    this@NavigationActivity,
                    card,
                    index,
                    skipHalfExpanded
                )
            }
        }

    }

    /**
     * Asynchronous; the list reaches done only through the callback, never as a return value.
     */
    fun getCards(
        done: (List<Card>) -> Unit
    ) {
        networkRequest.getCards(
            getCardsCallback(done, this)
        )
    }

    /**
     * Returns at once; done runs later, from the network callback, with the outcome and two
     * strings.
     */
    fun loadCard(
        cardId: String,
        amount: Double,
        done: (Boolean, String, String) -> Unit
    ) {
        networkRequest.loadCard(
            cardId,
            amount,
            loadCardCallback(done)
        )
    }

    /**
     * Same flow as loadCard, but through the unload endpoint and its own callback.
     */
    fun unloadCard(
        cardId: String,
        amount: Double,
        done: (Boolean, String, String) -> Unit
    ) {
        networkRequest.unloadCard(
            cardId,
            amount,
            unloadCardCallback(done)
        )
    }

    fun getFxRate(
        done: (Double) -> Unit
    ) {
        networkRequest.getFxRate(
            getFxRateCallback(done, this)
        )
    }

    fun getCardDetails(
        cardId: String,
        done: (CardDetailsResponse) -> Unit
    ) {
        networkRequest.getCardDetails(
            cardId,
            getCardDetailsCallback(done, this)
        )
    }

    /**
     * Empty dates and a page limit of 10 are the defaults. Because cardId comes after defaulted
     * parameters, callers pass it by name unless they give every earlier argument.
     */
    fun getCardTransactions(
        startDate: String = "",
        endDate: String = "",
        pageLimit: Int = 10,
        cardId: String,
        done: (CardTransResponse) -> Unit
    ) {
        networkRequest.getCardTransactions(
            startDate,
            endDate,
            pageLimit,
            cardId,
            getCardTransactionsCallback(done, this)
        )
    }

    fun getCardTypes(
        done: (List<String>) -> Unit
    ) {
        networkRequest.getCardTypes(
            getCardTypesCallback(done, this)
        )
    }

    fun myCardRequests(
        done: (List<MyCardRequest>) -> Unit
    ) {
        networkRequest.myCardRequests(
            myCardRequestsCallback(done, this)
        )
    }

    fun getCountries(
        done: (List<String>) -> Unit
    ) {
        networkRequest.getCountries(
            getCountriesCallback(done, this)
        )
    }

    fun getStates(
        country: String,
        done: (List<String>) -> Unit
    ) {
        networkRequest.getCountryStates(
            country,
            getStatesCallback(done, this)
        )
    }

    fun getCompanyDetails() {
        networkRequest.getCompanyDetails(object : Callbacks.OnRequestComplete<CompanyResponse> {
            override fun onSuccess(response: CompanyResponse?, tag: String) {
                // A null response on success throws here. The status is matched ignoring case, and
                // any other status leaves the stored company unchanged.
                if (response!!.status.equals("Successful", true)) {
                    Company.updateCompany(dataManager, response.data.company)
                }
            }

            // Errors are dropped, so the stored company keeps its previous value.
            override fun onError(message: String, tag: String) {
            }

        })

    }

}
