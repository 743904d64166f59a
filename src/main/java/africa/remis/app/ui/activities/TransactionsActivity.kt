/*
 * Shows the transaction history of either one wallet or one card in a single activity. The
 * intent's extras pick the starting route, the ids and the currency. onCreate wires the injected
 * data manager and network request, then Navigation hosts the two pages. Each page keeps its rows,
 * pagination, date range, page size and credit/debit totals in remembered state and hands those
 * same holders to its bottom sheet, which shows either the filter or the tapped row. The first
 * page loads in a LaunchedEffect keyed on refreshStamp, which onResume renews on API 26 and up,
 * and later pages load when the list is scrolled to its end. The coroutine scope and sheet state
 * are activity fields assigned during composition, so the click handlers that read them work only
 * after Navigation and a page have composed.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CardDetailsResponse
import africa.remis.app.network.models.response.CardTransResponse
import africa.remis.app.network.models.response.CardTransaction
import africa.remis.app.network.models.response.PaginationData
import africa.remis.app.network.models.response.TransactionResponse
import africa.remis.app.network.models.response.WalletTransaction
import africa.remis.app.store.models.User
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * The experimental opt-in covers ModalBottomSheetLayout and rememberModalBottomSheetState, which
 * both pages use. Several members used here are not declared in this class: user, userProfile,
 * dataManager, networkRequest, navController, snackbarHostState, bottomSheetState,
 * myScaffoldState, startDestination and activity. This class assigns or reads them; it does not
 * create the network or data objects itself.
 */
@OptIn(ExperimentalMaterialApi::class)
class TransactionsActivity() : AccountManager()
{
	/**
	 * This is assigned from Navigation's rememberCoroutineScope each time Navigation composes. Row
	 * click handlers pass it to showTransactionBottomSheet, so a tap before Navigation has
	 * composed would throw UninitializedPropertyAccessException.
	 */
	lateinit var scope: CoroutineScope
	/**
	 * walletId, cardId and currency are filled from the intent in onCreate before setContent runs.
	 * The page functions take parameters with the same names, which shadow these fields inside
	 * them.
	 */
	lateinit var walletId: String
	lateinit var cardId: String
	lateinit var currency: String

	/**
	 * This is the reload key for both pages. Each page observes it and keys its first-page
	 * LaunchedEffect on its value, so a new value restarts that load. It starts as an empty string
	 * and changes only on API 26 and up. On older devices the first page therefore loads only when
	 * a page first composes.
	 */
	private val refreshStamp: MutableLiveData<String> = MutableLiveData("")

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		// This is the default route; the destination extra read below replaces it.
		startDestination = "wallet_trans"
		// activity is the context the Toast in onResume is shown with.
		activity = this

		//application container
		val application = application as RemisApplication

		//inject data source
		application.netComponent.inject(this)

		//pass data manager
		application.netComponent.injectDataManager(dataManager)

		//pass Network request to DS manager
		application.netComponent.injectRequest(networkRequest)

		// Each extra is converted with toString(), so an absent extra becomes the text "null"
		// rather than a Kotlin null. The destination becomes the NavHost start route, and only
		// "wallet_trans" and "card_trans" are registered there.
		startDestination = intent.getStringExtra("destination").toString()
		walletId = intent.getStringExtra("walletId").toString()
		cardId = intent.getStringExtra("cardId").toString()
		currency = intent.getStringExtra("currency").toString()

		// Navigation assigns scope, snackbarHostState and navController before its NavHost
		// composes either page, so the pages can read them.
		setContent {
			Navigation()

		}
	}

	override fun onResume()
	{
		super.onResume()
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			// java.time needs API 26, which is why this check is here. Each resume formats a fresh
			// instant, so the string differs from the last one. That restarts each composed page's
			// LaunchedEffect and reloads page 1 with the current filter.
			refreshStamp.value = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
		}

		try
		{
			// The user and the current profile are unwrapped with !!. If either is missing, a
			// NullPointerException jumps to the catch below, which only prints it, and the expiry
			// check is skipped.
			user = User.getUser(dataManager)!!
			userProfile.value = user.currentProfile!!
			// A null expiry counts as expired. Otherwise the expiry is compared with the current
			// time, so an expiry one second in the past shows the toast and logs out.
			if (user.tokenExpiry == null || user.tokenExpiry!! < Date())
			{
				Toast.makeText(
					activity,
					"Token Expired", Toast.LENGTH_LONG
				).show()
				logout()
			}
		}
		catch (e: Exception)
		{
			e.printStackTrace()
		}
	}

	@Composable
	fun Navigation()
	{
		// This scope is tied to Navigation's place in the composition and is cancelled when
		// Navigation leaves it. Storing it in the activity field lets the plain click lambdas in
		// the pages use it.
		val coroutineScope = rememberCoroutineScope()
		scope = coroutineScope

		// remember keeps one SnackbarHostState across recompositions. The Scaffolds on both pages
		// host their snackbars on this field.
		snackbarHostState = remember { SnackbarHostState() }

		navController = rememberNavController()

		// Each route object is built with the activity and then invoked with the back-stack entry
		// to draw its page.
		NavHost(
			navController = navController,
			startDestination = startDestination
		) {
			composable("wallet_trans")
			{
				WalletTransactionPageRoute(this@TransactionsActivity)(it)
			}
			composable("card_trans")
			{
				CardTransactionPageRoute(this@TransactionsActivity)(it)
			}
		}
	}

	/**
	 * This draws one wallet's transactions. All list, filter, pagination and total state is
	 * remembered here and passed by reference to the first-page handler, the pager callback and
	 * the sheet content, so a write from any of them recomposes this screen. The list section
	 * exists only while walletTrans has rows. Before the first answer, and after an answer with no
	 * rows, only the summary card is shown.
	 */
	@Composable
	fun WalletTransactionPage(
		walletId: String, currency: String,
	)
	{
		val stamp = refreshStamp.observeAsState()
		val context = LocalContext.current
		val lazyListState = rememberLazyListState()

		// pagination starts as a default PaginationData. The first-page handler replaces it, and
		// the pager compares its nextPage against its currentPage.
		val pagination = remember { mutableStateOf(PaginationData()) }
		// loadingTrans starts true and is handed to the first-page handler and to the sheet; this
		// layout never reads it itself.
		val loadingTrans = remember { mutableStateOf(true) }
		// Declared with `by`, so it reads as a plain Boolean. It is still backed by a
		// MutableState, so setting it inside the network callback recomposes the list. While it is
		// true the spinner row shows and no further page is requested.
		var infiniteLoader by remember { mutableStateOf(false) }
		val walletTrans = remember { mutableStateListOf<WalletTransaction>() }
		// This holds the row last tapped, for the sheet's detail view. It starts as an empty
		// WalletTransaction.
		val singleTrans = remember { mutableStateOf<WalletTransaction>(WalletTransaction()) }

		// Empty strings are the unfiltered start. The first load, the pager and the sheet all
		// receive these same holders, so later pages use the range the first page was loaded with.
		val startDate = remember { mutableStateOf("") }
		val endDate = remember { mutableStateOf("") }
		// The page size for every request made from this page; it starts at 20, and the sheet
		// receives the holder.
		val transactionLimit = remember { mutableStateOf(20) }
		// This selects what the sheet shows. A row click sets it to 1 before opening the sheet,
		// and the filter button's callback receives the same holder.
		val sheetContent = remember { mutableStateOf(0) }

		// The totals are held as text and shown in the summary card as they are. Before any answer
		// the card reads "+ 0.00" and "- 0.00", each followed by the currency.
		val totalDebit = remember { mutableStateOf("0.00") }
		val totalCredit = remember { mutableStateOf("0.00") }
		val skipHalfExpanded = remember { mutableStateOf(false) }

		// The sheet state is kept in the activity so the row click handlers can open it. remember
		// returns the same state across recompositions. With skipHalfExpanded true the sheet has
		// no half-expanded stop. A change of skipHalfExpanded makes a new, hidden state, so it
		// starts as the filter opener sets it: that opener's show() then reaches the shown state.
		bottomSheetState = (
			rememberModalBottomSheetState(
				initialValue = ModalBottomSheetValue.Hidden,
				skipHalfExpanded = skipHalfExpanded.value
			)
		)

		// This reruns whenever the resume timestamp changes, and the answer handler replaces the rows
		// shown.
		LaunchedEffect(key1 = stamp.value) {

			// No page argument is given, so page 1 is requested with the current dates and page
			// size. The handler gets the rows, pagination, loading flag and totals holders to
			// fill.
			loadWalletTrans(
				walletId = walletId, startDate = startDate.value, endDate = endDate.value, pageLimit = transactionLimit.value,
				callback = WalletTransactionsResponseHandler(walletTrans, pagination, loadingTrans, totalCredit, totalDebit)
			)

		}

		// The sheet content receives this page's own holders (dates, limit, rows, pagination,
		// totals, singleTrans) and the sheetContent selector. Whatever it writes to them appears
		// in this layout, and it opens and closes on the activity's bottomSheetState assigned
		// above.
		ModalBottomSheetLayout(
			content = {
				BoxWithConstraints {
					// myScaffoldState is not created here. The snackbar host draws each message as
					// primary-coloured text on white, raised by SizeInfo.SNACK_BAR_MARGIN_BOTTOM.
					Scaffold(
						scaffoldState = myScaffoldState,
						snackbarHost = {
							SnackbarHost(hostState = snackbarHostState) { data ->
								Snackbar(
									modifier = Modifier.padding(bottom = SizeInfo.SNACK_BAR_MARGIN_BOTTOM),
									content = {
										Text(
											text = data.message, style = TextStyle(
												color = MaterialTheme.colors.primary,
												fontSize = 16.sp
											)
										)

									},
									action = {},
									backgroundColor = Color.White,
								)
							}
						},
						topBar = {
							TopAppBar(
								backgroundColor = Color.Black,
								contentColor = Color.White,
								elevation = 1.dp,
							) {
								// fillMaxHeight stretches this row to the app bar's height, so
								// bottom alignment sets the title at the bar's base. The back and
								// filter buttons override that with their own vertical centring.
								Row(
									modifier = Modifier
										.fillMaxWidth()
										.fillMaxHeight(),
									horizontalArrangement = Arrangement.Start,
									verticalAlignment = Alignment.Bottom
								) {
									/*Back button*/
									IconButton(
										modifier = Modifier
											.width(IntrinsicSize.Min)
											.align(alignment = Alignment.CenterVertically),
										onClick = {
											finish()
										},
									) {
										// The tint makes the drawable white to match the bar's
										// content colour, whatever colours the drawable itself
										// uses.
										Image(
											painter = painterResource(id = R.drawable.ic_back_arrow),
											contentScale = ContentScale.Fit,
											contentDescription = "Back button",
											colorFilter = ColorFilter.tint(
												color = Color.White
											),
										)
									}
									/*Back button*/

									Spacer(modifier = Modifier.width(30.dp))
									/*card header*/
									Row(
										modifier = Modifier
											.fillMaxHeight()
											.width(IntrinsicSize.Max)
											.align(alignment = Alignment.Bottom),
										horizontalArrangement = Arrangement.Start,
										verticalAlignment = Alignment.Bottom
									) {
										Text(
											modifier = Modifier
												.align(Alignment.Bottom)
												.wrapContentHeight(Alignment.CenterVertically)
												.fillMaxHeight(),
											text = "Wallet Transactions",
											style = Mystyles.TextStyles.navigationBarTextStyle(
												SizeInfo.textXXLarge
											)
										)

									}
									/*card header*/
									Spacer(modifier = Modifier.weight(1f))
									// Opens the sheet on the date filter.
									IconButton(
										modifier = Modifier.align(alignment = Alignment.CenterVertically),
										onClick = WalletTransactionPageSheetExpandCallback(this@TransactionsActivity, sheetContent, skipHalfExpanded),
									) {
										Icon(imageVector = Icons.Filled.DateRange, contentDescription = "Filter transactions", tint = Color.White)
									}
								}
							}
						},
						drawerShape = RoundedCornerShape(
							topStart = 20.dp, topEnd = 20.dp, bottomStart = 0.dp,
							bottomEnd = 0.dp
						),
						backgroundColor = MaterialTheme.colors.background,
						contentColor = Color.Black,
					)
					{
						// The summary card always shows; the titled list below it is added only
						// while there are rows.
						Column(
							modifier = Modifier
								.fillMaxSize(),
							horizontalAlignment = Alignment.CenterHorizontally
						) {
							Row(
								modifier = Modifier
									.fillMaxWidth(),
								horizontalArrangement = Arrangement.Start,
								verticalAlignment = Alignment.Bottom
							) {
							}
							////wallet summary////

							Card(
								modifier = Modifier
									.fillMaxWidth()
									.height(180.dp)
									.fillMaxHeight()
									.padding(all = 20.dp),
								shape = RoundedCornerShape(15.dp),
								backgroundColor = MaterialTheme.colors.onPrimary,
								border = BorderStroke(
									2.dp,
									MaterialTheme.colors.onPrimary
								),
								elevation = 20.dp,
							) {
								Column(
									modifier = Modifier
										.fillMaxWidth()
										.fillMaxHeight()
										.padding(all = 10.dp),
									horizontalAlignment = Alignment.CenterHorizontally
								) {

									Column(
										modifier = Modifier
											.fillMaxWidth(),
										horizontalAlignment = Alignment.Start,
									) {

										Text(
											modifier = Modifier.padding(all = 10.dp).align(
												Alignment.CenterHorizontally
											),
											text = "Transactions Summary",
											style = Mystyles.TextStyles.textStyle(
												MaterialTheme.colors.surface,
												size = 20
											)
										)
										HorizontalDivider(
											color = MaterialTheme.colors.surface,
											thickness = 1.dp,
											modifier = Modifier.fillMaxWidth(),
										)

										Spacer(modifier = Modifier.padding(all = 20.dp))
										Row(
											modifier = Modifier
												.fillMaxWidth()
												.wrapContentHeight()
												.padding(bottom = 10.dp, start = 10.dp, end = 10.dp),
											horizontalArrangement = Arrangement.SpaceEvenly,
											verticalAlignment = Alignment.CenterVertically
										) {

											// The "+" and "-" signs are added here and are not
											// taken from the held text. So the card shows the
											// totals exactly as the handler stored them, with a
											// sign in front.
											Text(
												modifier = Modifier
													.wrapContentSize()
													.align(Alignment.CenterVertically),
												text = "+ ${totalCredit.value} $currency",
												style = Mystyles.TextStyles.textStyle(
													MaterialTheme.colors.surface,
													size = 30
												)
											)

											// The debit total uses an inline TextStyle, while the
											// credit total uses the shared textStyle. A change to
											// one style does not reach the other.
											Text(
												modifier = Modifier
													.wrapContentSize()
													.align(Alignment.CenterVertically),
												text = "- ${totalDebit.value} $currency",
												style = TextStyle(
													color = MaterialTheme.colors.surface,
													fontWeight = FontWeight.SemiBold,
													fontSize = 30.sp,
													fontFamily = FontFamily.SansSerif,
													textAlign = TextAlign.Center,
													lineHeight = 20.sp,
													shadow = Shadow(
														color = MaterialTheme.colors.onSurface,
														offset = Offset(0.5f, 1f),
														blurRadius = 0.5f
													)
												),
											)

										}
									}

								}
							}

							// When a filter returns no rows, this whole block leaves the
							// composition. lazyListState is remembered outside it, so the same
							// list state object is reused when rows come back.
							if (walletTrans.isNotEmpty())
							{
								Column(
									modifier = Modifier
										.fillMaxSize()
										.padding(allSidePadding),
									horizontalAlignment = Alignment.Start
								) {
									Row(
										modifier = Modifier
											.wrapContentHeight()
											.fillMaxWidth(),
										horizontalArrangement = Arrangement.Start,
										verticalAlignment = Alignment.Bottom
									) {
										Text(
											modifier = Modifier.align(Alignment.CenterVertically),
											text = "Transactions",
											style = Mystyles.TextStyles.textStyle(
												MaterialTheme.colors
													.onSurface, 20
											)
										)
									}
									Box(
										modifier = Modifier
											.fillMaxSize()
									)
									{
										// Compose runs this builder again when snapshot state it
										// reads changes, so the paging check below is repeated as
										// things change. The infiniteLoader flag is what keeps a
										// repeat from sending a second request.
										LazyColumn(
											state = lazyListState,
											modifier = Modifier
												.fillMaxWidth(),
											verticalArrangement = Arrangement.Top,
											horizontalAlignment = Alignment.CenterHorizontally,
										) {

											when
											{
												// Paging runs only when isScrolledToEnd reports the
												// end. Any item added in this branch is emitted
												// before the rows, so the spinner or end message
												// appears above them.
												context.isScrolledToEnd(lazyListState) -> {
													// The rows can be emptied (a filter that matches
													// none) before this list leaves the screen, so there
													// may be no last row. Despite its name, firstKey
													// holds the id of the last loaded row. A null id
													// stops further paging.
													val firstKey = walletTrans.lastOrNull()?.id
													// The spinner shows for as long as a later page is
													// in flight.
													if (infiniteLoader)
													{
														item { CircularProgressIndicator() }
													}

													// For example, currentPage 1 and nextPage 2 pass
													// this test, and page 2 is requested. A missing
													// nextPage counts as 0, which never exceeds a
													// current page of 0 or more, so the else branch
													// shows the end message instead. infiniteLoader is
													// set before the request, so a re-run of this
													// builder skips the call while the answer is
													// pending.
													if (firstKey != null && (pagination.value.nextPage ?: 0) > pagination.value.currentPage && !infiniteLoader)
													{
														infiniteLoader = true

														// The callback ignores the last two values, the
														// totals, so loading a later page leaves the summary
														// figures from the first load unchanged.
														loadWalletTrans(
															walletId = walletId, startDate = startDate.value,
															endDate = endDate.value,
															pageLimit = transactionLimit.value,
															page = pagination.value.nextPage ?: 1
														) { trans, pgInfo, _, _ ->

															infiniteLoader = false

															// A failed or empty page ends the paging until the
															// first page loads again.
															if (!trans.isNullOrEmpty())
															{
																// New rows are appended after those already loaded.
																// Because the items below are keyed by id, every id
																// across all loaded pages must be unique.
																walletTrans.addAll(trans)
																// The pagination from the answer replaces the old
																// one. With currentPage 2 and nextPage 3, the next
																// scroll to the end asks for page 3.
																pagination.value = pgInfo!!
															}
															else pagination.value = PaginationData(currentPage = pagination.value.currentPage, nextPage = null)

														}

													}
													else if ((pagination.value.nextPage ?: 0) <= pagination.value.currentPage)
													{
														// This is reached when nextPage is missing or not
														// above currentPage, for example after an empty page
														// sets nextPage to null. If a request is pending and
														// more pages exist, neither branch adds an item.
														item {
															Text(
																text = "All transactions loaded",
																style = Mystyles.TextStyles.textStyle(
																	MaterialTheme.colors.onSurface,
																	size = 15
																)
															)
														}
													}
												}
											}

											item {}

											//Enroll items

											// Keyed rows keep their place when a status row is added above them.
											items(walletTrans, key = { it.id })
											{ itemT: WalletTransaction ->

												/////////BUILD THE CARD////////////


												Column {

													// The whole row is the tap target. It stores the row
													// in singleTrans and sets sheetContent to 1 before
													// showTransactionBottomSheet runs with the
													// activity's scope and sheet state, so the sheet
													// already holds that row when it opens.
													Row(
														modifier = Modifier
															.fillMaxWidth()
															.fillMaxHeight()
															.clickable {
																singleTrans.value = itemT
																sheetContent.value = 1
																showTransactionBottomSheet(
																	coroutineScope = scope,
																	state = bottomSheetState
																)
															}
															.padding(all = 10.dp),
														horizontalArrangement = Arrangement.End,
														verticalAlignment = Alignment.CenterVertically
													) {

														// The string template turns a null description into
														// the text "null".
														Text(
															modifier = Modifier.wrapContentWidth()
																.align(
																	Alignment.CenterVertically
																),
															text = "${itemT.description}",
															style = Mystyles.TextStyles.textStyle(
																MaterialTheme.colors.onSurface,
																size = 15
															)
														)
														Spacer(modifier = Modifier.weight(1f))

														Column(
															modifier = Modifier
																.wrapContentSize()
																.align(
																	Alignment.CenterVertically
																),
															horizontalAlignment = Alignment.CenterHorizontally
														) {
															// The sign comes from category. Only the exact text
															// "Credit" gives "+"; any other value, null
															// included, gives "-". fmtPrice receives
															// amount.toString(), and the currency follows it,
															// for example "- " + fmtPrice(amount text) + " " +
															// currency for a "Debit" row.
															Text(
																modifier = Modifier
																	.wrapContentSize(),
																text = if (itemT.category == "Credit") "+ ${
																	fmtPrice(
																		itemT.amount.toString()
																	)
																} $currency" else "- ${
																	fmtPrice(
																		itemT.amount.toString()
																	)
																} $currency",
																style = Mystyles.TextStyles.mediumBoldText(
																	MaterialTheme.colors.onSurface
																)
															)
															// The date is shown as the model holds it; no
															// formatting is applied here.
															Text(
																modifier = Modifier
																	.wrapContentSize(),
																text = "${itemT.date}",
																style = Mystyles.TextStyles.textStyle(
																	MaterialTheme.colors.onSurface,
																	size = 10, weight = FontWeight.Normal
																)
															)
														}

													}
													HorizontalDivider(
														color = MaterialTheme.colors.primary,
														thickness = 1.dp,
														modifier = Modifier.fillMaxWidth()
													)
												}

											}

										}
									}

								}
							}

						}
					}
				}


			},
			sheetState = bottomSheetState,
			sheetShape = RoundedCornerShape(
				topStart = 20.dp, topEnd = 20.dp
			),
			sheetContent = {
				WalletTransactionPageContent(context, this@TransactionsActivity, currency, 0, sheetContent, walletId, startDate, endDate, transactionLimit, loadingTrans, walletTrans, pagination, totalCredit, totalDebit, singleTrans)(this)
			},
		)
	}

	/**
	 * This is the card version of the wallet page, with the same state, layout and sheet wiring.
	 * It differs in these ways: later pages load through CardTransactionsLoadMore, the first-page
	 * answer is a whole CardTransResponse, rows are not keyed, amounts are signed by type instead
	 * of category, and text sizes pass through convertToSP.
	 */
	@Composable
	fun CardTransactionPage(
		cardId: String,
		currency: String
	)
	{
		val stamp = refreshStamp.observeAsState()
		val context = LocalContext.current
		val lazyListState = rememberLazyListState()

		val pagination = remember { mutableStateOf(PaginationData()) }
		val loadingTrans = remember { mutableStateOf(true) }
		// This is kept as a MutableState object, not a delegated var, so the holder itself can be
		// passed to CardTransactionsLoadMore. The list reads it through .value.
		val infiniteLoader = remember { mutableStateOf(false) }
		val singleTrans = remember { mutableStateOf<CardTransaction>(CardTransaction()) }

		val startDate = remember { mutableStateOf("") }
		val endDate = remember { mutableStateOf("") }
		val transactionLimit = remember { mutableStateOf(20) }
		// The rows are shared with the first-page handler, the load-more action and the sheet, so
		// each of them changes the same list this page draws.
		val cardTransactions = remember { mutableStateListOf<CardTransaction>() }

		val totalDebit = remember { mutableStateOf("0.00") }
		val totalCredit = remember { mutableStateOf("0.00") }
		val sheetContent = remember { mutableStateOf(0) }
		val skipHalfExpanded = remember { mutableStateOf(false) }

		// This is the same remembered sheet state as on the wallet page. Here the filter button's
		// ShowBottomSheetAction receives skipHalfExpanded.
		bottomSheetState = (
			rememberModalBottomSheetState(
				initialValue = ModalBottomSheetValue.Hidden,
				skipHalfExpanded = skipHalfExpanded.value
			)
		)

		// The keying is the same as on the wallet page, and the answer handler replaces the rows
		// shown.
		LaunchedEffect(key1 = stamp.value) {

			// The start date, end date and page size are passed by position. page is left at its
			// default of 1, and the handler receives the holders it fills, including pagination
			// for later paging.
			getCardTransactions(
				startDate.value, endDate.value, transactionLimit.value, cardId = cardId,
				onResult = CardTransactionResultHandler(cardTransactions, loadingTrans, totalCredit, totalDebit, pagination)
			)

		}

		ModalBottomSheetLayout(
			content = {
				BoxWithConstraints {
					Scaffold(
						scaffoldState = myScaffoldState,
						snackbarHost = {
							SnackbarHost(hostState = snackbarHostState) { data ->
								Snackbar(
									modifier = Modifier.padding(bottom = SizeInfo.SNACK_BAR_MARGIN_BOTTOM),
									content = {
										Text(
											text = data.message, style = TextStyle(
												color = MaterialTheme.colors.primary,
												fontSize = 16.sp
											)
										)

									},
									action = {},
									backgroundColor = Color.White,
								)
							}
						},
						topBar = {
							TopAppBar(
								backgroundColor = Color.Black,
								contentColor = Color.White,
								elevation = 1.dp,
							) {
								// Unlike the wallet bar, this row does not fill the bar's height.
								// The title row's weight(1f) takes the spare width and pushes the
								// filter button to the end.
								Row(
									modifier = Modifier.fillMaxWidth(),
									horizontalArrangement = Arrangement.Start,
									verticalAlignment = Alignment.Bottom
								) {
									/*Back button*/
									IconButton(
										modifier = Modifier
											.width(IntrinsicSize.Min)
											.align(alignment = Alignment.CenterVertically),
										onClick = {
											finish()
										},
									) {
										Image(
											painter = painterResource(id = R.drawable.ic_back_arrow),
											contentScale = ContentScale.Fit,
											contentDescription = "Back button",
											colorFilter = ColorFilter.tint(
												color = Color.White
											),
										)
									}
									/*Back button*/


									Spacer(modifier = Modifier.width(30.dp))
									/*card header*/
									Row(
										modifier = Modifier
											.fillMaxHeight()
											.weight(1f).wrapContentWidth()
											.align(alignment = Alignment.Bottom),
										horizontalArrangement = Arrangement.Start,
										verticalAlignment = Alignment.Bottom
									) {
										Text(
											modifier = Modifier
												.align(Alignment.Bottom)
												.wrapContentHeight(Alignment.CenterVertically),
											text = "Card Transactions",
											style = Mystyles.TextStyles.navigationBarTextStyle(
												SizeInfo.textXXLarge
											)
										)
									}
									/*card header*/
									// Opens the sheet on the date filter.
									IconButton(
										modifier = Modifier.align(alignment = Alignment.CenterVertically),
										onClick = ShowBottomSheetAction(this@TransactionsActivity, sheetContent, skipHalfExpanded),
									) {
										Icon(imageVector = Icons.Filled.DateRange, contentDescription = "Filter transactions", tint = Color.White)
									}
								}
							}
						},
						drawerShape = RoundedCornerShape(
							topStart = 20.dp, topEnd = 20.dp, bottomStart = 0.dp,
							bottomEnd = 0.dp
						),
						backgroundColor = MaterialTheme.colors.background,
						contentColor = Color.Black,
					)
					{
						Column(
							modifier = Modifier.fillMaxSize(),
							horizontalAlignment = Alignment.CenterHorizontally
						) {
							Row(
								modifier = Modifier
									.fillMaxWidth(),
								horizontalArrangement = Arrangement.Start,
								verticalAlignment = Alignment.Bottom
							) {
							}
							////transactions summary////

							Card(
								modifier = Modifier
									.fillMaxWidth()
									.height(180.dp)
									.fillMaxHeight()
									.padding(all = 20.dp),
								shape = RoundedCornerShape(15.dp),
								backgroundColor = MaterialTheme.colors.onPrimary,
								border = BorderStroke(
									2.dp,
									MaterialTheme.colors.onPrimary
								),
								elevation = 20.dp,
							) {
								Column(
									modifier = Modifier
										.fillMaxWidth()
										.fillMaxHeight()
										.padding(all = 10.dp),
									horizontalAlignment = Alignment.CenterHorizontally
								) {

									Column(
										modifier = Modifier
											.fillMaxWidth(),
										horizontalAlignment = Alignment.Start,
									) {

										// Text sizes on this page go through convertToSP, while
										// the wallet page passes the same sizes as plain numbers.
										Text(
											modifier = Modifier.padding(all = 10.dp)
												.align(Alignment.CenterHorizontally),
											text = "Transactions Summary",
											style = Mystyles.TextStyles.textStyle(
												MaterialTheme.colors.surface,
												size = 20.convertToSP()
											)
										)
										HorizontalDivider(
											color = MaterialTheme.colors.surface,
											thickness = 1.dp,
											modifier = Modifier.fillMaxWidth(),
										)

										Spacer(modifier = Modifier.padding(all = 20.dp))
										Row(
											modifier = Modifier
												.fillMaxWidth()
												.wrapContentHeight()
												.padding(bottom = 10.dp, start = 10.dp, end = 10.dp),
											horizontalArrangement = Arrangement.SpaceEvenly,
											verticalAlignment = Alignment.CenterVertically
										) {

											Text(
												modifier = Modifier.wrapContentSize()
													.align(Alignment.CenterVertically),
												text = "+ ${totalCredit.value} $currency",
												style = Mystyles.TextStyles.textStyle(
													MaterialTheme.colors.surface,
													size = 30
												)
											)

											Text(
												modifier = Modifier.wrapContentSize()
													.align(Alignment.CenterVertically),
												text = "- ${totalDebit.value} $currency",
												style = TextStyle(
													color = MaterialTheme.colors.surface,
													fontWeight = FontWeight.SemiBold,
													fontSize = 30.sp,
													fontFamily = FontFamily.SansSerif,
													textAlign = TextAlign.Center,
													lineHeight = 20.sp,
													shadow = Shadow(
														color = MaterialTheme.colors.onSurface,
														offset = Offset(
															0.5f,
															1f
														),
														blurRadius = 0.5f
													)
												),
											)

										}
									}

								}
							}

							// As on the wallet page, the heading and list exist only while there
							// are card rows.
							if (cardTransactions.isNotEmpty())
							{
								Column(
									modifier = Modifier
										.fillMaxSize()
										.padding(allSidePadding),
									horizontalAlignment = Alignment.Start
								) {
									Row(
										modifier = Modifier
											.wrapContentHeight()
											.fillMaxWidth(),
										horizontalArrangement = Arrangement.Start,
										verticalAlignment = Alignment.Bottom
									) {
										Text(
											modifier = Modifier.align(Alignment.CenterVertically),
											text = "Card Transactions",
											style = Mystyles.TextStyles.textStyle(
												MaterialTheme.colors
													.onSurface, 20.convertToSP()
											)
										)
									}
									Box(
										modifier = Modifier.fillMaxSize()
									)
									{
										LazyColumn(
											state = lazyListState,
											modifier = Modifier.fillMaxWidth(),
											verticalArrangement = Arrangement.Top,
											horizontalAlignment = Alignment.CenterHorizontally,
										) {

											when
											{
												// Status items added in this branch come before the
												// rows. firstKey being null, which happens when the
												// rows are empty, stops any load.
												context.isScrolledToEnd(lazyListState) -> {
													// The rows can be emptied (a filter that matches
													// none) before this list leaves the screen, so there
													// may be no last row. firstKey holds the id of the
													// last row, and a null id stops paging.
													val firstKey = cardTransactions.lastOrNull()?.id

													if (infiniteLoader.value)
													{
														item { CircularProgressIndicator() }
													}

													// This is the same test as on the wallet page. It
													// needs a last row id, a nextPage above currentPage
													// (a missing one counts as 0), and no request
													// already pending.
													if (firstKey != null && (pagination.value.nextPage ?: 0) > pagination.value.currentPage && !infiniteLoader.value)
													{
														// The action is built with every holder it may
														// update and invoked at once. Unlike the wallet
														// page, this branch does not set infiniteLoader
														// itself, so stopping a re-run of this builder from
														// repeating the request depends on
														// CardTransactionsLoadMore setting that flag.
														CardTransactionsLoadMore(this@TransactionsActivity, pagination, infiniteLoader, startDate, endDate, transactionLimit, cardTransactions, totalCredit, totalDebit)()
													}
													else if ((pagination.value.nextPage ?: 0) <= pagination.value.currentPage)
													{
														// This shows once nextPage is missing or not above
														// currentPage, but only when the list is at its end.
														item {
															Text(
																text = "All transactions loaded",
																style = Mystyles.TextStyles.textStyle(
																	MaterialTheme.colors.onSurface,
																	size = 15.convertToSP()
																)
															)
														}
													}
												}
											}

											item {}

											//Enroll items

											items(cardTransactions)
											{ itemT: CardTransaction ->

												/////////BUILD THE CARD////////////


												Column {

													// These rows are not keyed, so Compose tracks them
													// by position. A tap stores the row and switches the
													// sheet to value 1 before opening it, as on the
													// wallet page.
													Row(
														modifier = Modifier
															.fillMaxWidth()
															.fillMaxHeight()
															.clickable {
																singleTrans.value = itemT
																sheetContent.value = 1
																showTransactionBottomSheet(
																	coroutineScope = scope,
																	state = bottomSheetState
																)
															}
															.padding(all = 10.dp),
														horizontalArrangement = Arrangement.End,
														verticalAlignment = Alignment.CenterVertically
													) {

														Text(
															modifier = Modifier.wrapContentWidth()
																.align(Alignment.CenterVertically),
															text = "${itemT.description}",
															style = Mystyles.TextStyles.textStyle(
																MaterialTheme.colors.onSurface,
																size = 15.convertToSP()
															)
														)
														Spacer(modifier = Modifier.weight(1f))

														Column(
															modifier = Modifier
																.wrapContentSize()
																.align(Alignment.CenterVertically),
															horizontalAlignment = Alignment.CenterHorizontally
														) {
															// Here type, not category, picks the sign: only the
															// exact text "Credit" gives "+", and every other
															// value gives "-".
															Text(
																modifier = Modifier.wrapContentSize(),
																text = if (itemT.type == "Credit") "+ ${
																	fmtPrice(
																		itemT.amount.toString()
																	)
																} $currency" else "- ${
																	fmtPrice(
																		itemT.amount.toString()
																	)
																} $currency",
																style = Mystyles.TextStyles.mediumBoldText(
																	MaterialTheme.colors.onSurface
																)
															)
															// The date text is shown without any formatting, and
															// a null date renders as "null".
															Text(
																modifier = Modifier.wrapContentSize(),
																text = "${itemT.date}",
																style = Mystyles.TextStyles.textStyle(
																	MaterialTheme.colors.onSurface,
																	size = 10.convertToSP(), weight = FontWeight.Normal
																)
															)
														}

													}
													HorizontalDivider(
														color = MaterialTheme.colors.primary,
														thickness = 1.dp,
														modifier = Modifier.fillMaxWidth()
													)
												}

											}

										}
									}

								}
							}

						}
					}
				}


			},
			sheetState = bottomSheetState,
			sheetShape = RoundedCornerShape(
				topStart = 20.dp, topEnd = 20.dp
			),
			sheetContent = {
				CardTransactionPageSheetContent(context, currency, sheetContent, this@TransactionsActivity, cardId, loadingTrans, cardTransactions, startDate, endDate, transactionLimit, totalCredit, totalDebit, pagination, singleTrans).invoke(this)
			},
		)
	}

	/**
	 * This requests one page of wallet transactions. callback receives the rows, the pagination and
	 * the credit and debit totals as Doubles; after a failure it receives nulls, and the message is
	 * shown in the snackbar.
	 */
	fun loadWalletTrans(
		startDate: String = "", endDate: String = "", pageLimit: Int = 20, walletId: String,
		page: Int = 1,
		callback: (List<WalletTransaction>?, PaginationData?, Double?, Double?) -> Unit
	)
	{
		// The arguments go by position in this order: start date, end date, page size, wallet id,
		// page. The adapter is given this activity along with the caller's callback.
		networkRequest.getWalletTrans(startDate, endDate, pageLimit, walletId, page, LoadWalletTransCallback(callback, this))
	}

	/**
	 * This fetches card details and hands the response to done, or null after a failure, whose
	 * message is shown in the snackbar.
	 */
	fun getCardDetails(cardId: String, done: (CardDetailsResponse?) -> Unit)
	{
		networkRequest.getCardDetails(cardId, TransactionsCardDetailsCallback(done, this))
	}

	/**
	 * The defaults match loadWalletTrans: empty dates, 20 rows and page 1. The card page's first
	 * load passes no page, so it gets page 1.
	 */
	fun getCardTransactions(
		startDate: String = "", endDate: String = "",
		pageLimit: Int = 20, cardId: String, page: Int = 1,
		onResult: (CardTransResponse?) -> Unit
	)
	{
		// onResult receives the whole CardTransResponse, or null after a failure.
		networkRequest.getCardTransactions(startDate, endDate, pageLimit, cardId, page, TransactionsCardTransactionsCallback(onResult, this))
	}
}
