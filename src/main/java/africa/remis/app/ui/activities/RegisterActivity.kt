/*
 * Runs a sign-up flow in Jetpack Compose: a nav host with a "register" route and a
 * "registrationComplete" route, where RegisterView hosts a three-page pager for personal details,
 * password and an emailed code. Composition assigns the shared fields: navController in
 * Navigation, pagerState, scope, snackbarHostState and registerRequest in RegisterView, and timer
 * in Page3. The back handler, network callbacks and timer methods read those fields later, so the
 * composables that assign them must have run first. Page1 seeds its fields from the one
 * RegisterRequest, Page2 writes the password into it and submits it through registerAccount, and
 * Page3 sends the typed code through confirmEmail. A success status from confirmEmail navigates to
 * the completion route, whose Continue button opens LoginActivity.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.RemisError
import africa.remis.app.network.models.request.ConfirmEmailRequest
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.network.models.request.RegisterRequest
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.Country
import africa.remis.app.network.models.response.CountryResponse
import africa.remis.app.ui.theme.white as White
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.secondaryColor
import africa.remis.app.ui.theme.white
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.gson.Gson
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterActivity: ComponentActivity(){

    /**
     * Set from the composition's LocalContext in Navigation, and null when that context is not an
     * Activity. It is the Context for the Intents built in onBackPressed and in the completion
     * screen's Continue button.
     */
    var activity: Activity? = null

    /**
     * Taken from the "userId" extra in onCreate and left empty without it. A non-empty value makes
     * RegisterView open the pager on page 2, the code page, and Page3 sends it with the typed code
     * inside ConfirmEmailRequest.
     */
    var userId: String = ""

    /**
     * Assigned on every composition of Navigation. rememberNavController hands back the same
     * controller across recompositions, so the field keeps one value. onBackPressed reads its
     * current route and confirmEmail navigates with it, so both need Navigation to have composed.
     */
    lateinit var navController: NavHostController

    /**
     * Assigned in RegisterView, where its starting page depends on userId. onBackPressed reads
     * currentPage to decide whether to step back a page or leave the flow.
     */
    @OptIn(ExperimentalPagerApi::class)
    lateinit var pagerState: PagerState

    /**
     * Remembered in RegisterView and tied to that composable's lifetime. onBackPressed uses it for
     * the page animation and the network callbacks use it to show snackbars. Launches made after
     * RegisterView leaves the composition are cancelled at once.
     */
    lateinit var scope : CoroutineScope

    /**
     * Points at the single RegisterRequest remembered in RegisterView. Pages change its properties
     * in place, which does not itself trigger recomposition, so each page keeps its own state
     * copies seeded from these properties.
     */
    lateinit var registerRequest: RegisterRequest

    /**
     * Remembered in RegisterView and drawn at the bottom centre of its Box.
     */
    lateinit var snackbarHostState:  SnackbarHostState

    /**
     * The countdown Job that Page3's LaunchedEffect creates. Reading it before Page3 has run
     * throws UninitializedPropertyAccessException, which is why startTimer and cancelTimer depend
     * on Page3 having composed.
     */
    lateinit var timer: Job

    /**
     * Filled by netComponent.inject in onCreate and then handed to injectRequest. registerAccount,
     * confirmEmail and getCountries all send through it.
     */
    @Inject
    lateinit var networkRequest: NetworkRequest

    @Inject
    lateinit var gson: Gson



    @RequiresApi(Build.VERSION_CODES.M)
    @ExperimentalMaterialApi
    @ExperimentalAnimationApi
    @OptIn(ExperimentalComposeUiApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With decor fitting turned off the window draws behind the system bars and the keyboard,
        // and the imePadding in RegisterView keeps the pager content above the keyboard.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The hasExtra check guards the read, so userId keeps its empty default when the intent
        // carries no such extra. It is read before setContent, so RegisterView already sees the
        // value on its first composition.
        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId").toString()
        }
        // Clicks can only arrive after onCreate returns, and by then the two injection calls below
        // have run, so networkRequest is set before any button can reach a network method.
        setContent {
            Navigation()
        }
        (application as RemisApplication).netComponent.inject(this)
        (application as RemisApplication).netComponent.injectRequest(networkRequest)
    }

    /**
     * The NavBar back action in RegisterView calls this same method, so the on-screen arrow and
     * the system back key take the same three paths.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // pagerState and scope are only assigned outside this class, so both must be set before a
        // back press reaches this point. Back steps one pager page at a time, from page 1 to 0,
        // and only page 0 leaves the flow. The completion screen's own BackHandler finishes.
        if (navController.currentDestination?.route == "registrationComplete") {
            super.onBackPressed()
        } else if (pagerState.currentPage > 0) {
            // The page is read before launching, so the animation target is fixed at press time. A
            // user who started on page 2 reaches page 1 and then page 0 with two presses, and a
            // third press leaves the flow.
            val page = pagerState.currentPage
            scope.launch {
                pagerState.animateScrollToPage(page - 1)
            }
        } else {
            // On page 0 the flow hands control to SplashScreenActivity with startDestination set
            // to "onboarding". finish removes this activity, so going back from the splash screen
            // does not return to the pager.
            val intent = Intent(activity, SplashScreenActivity::class.java)
            intent.putExtra("startDestination", "onboarding")
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A timer field that Page3 never assigned throws UninitializedPropertyAccessException, a
        // RuntimeException, so this catch also covers the case where the code page was never
        // shown.
        try {
            cancelTimer()
        } catch (e: Exception) {
            // the timer may never have been started
        }
    }

    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    @OptIn(ExperimentalPagerApi::class,
        ExperimentalAnimationApi::class,ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class
    )
    @Composable
    fun Navigation() {
        // as? yields null instead of throwing when the context is not an Activity.
        activity = LocalContext.current as? Activity
        navController = rememberNavController()
        // The pager flow is the start route, so every launch of this activity begins there
        // whatever userId holds. userId only changes which pager page opens first.
        NavHost(navController = navController, startDestination = "register") {
            composable(route = "register") {
                RegisterScreenContent(this@RegisterActivity)(it)
            }
            // confirmEmail navigates here after a success status, and onBackPressed checks for
            // this route name to let the system back behaviour run.
            composable(route = "registrationComplete") {
                RegistrationCompleteScreenContent(this@RegisterActivity)(it)
            }
        }
    }

    /**
     * Registration success page.
     */
    @Composable
    fun RegistrationComplete() {
        // A white full-screen page: logo, headline, subtitle, a list of four features and a
        // Continue button, stacked top to bottom inside 30dp padding.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(30.dp)
            ) {
                // Because fillMaxWidth comes first, the later width(80.dp) is clamped to the full
                // incoming width. The box therefore spans the column at 80dp tall, and the logo
                // sits centred in it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .width(80.dp)
                        .height(80.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo),
                        contentDescription = "remis logo",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                RemisText(
                    text = "You have successfully created your account",
                    modifier = Modifier
                        .padding(vertical = 20.dp),
                    color = primaryColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                RemisText(
                    text = "From fueling your car to paying your monthly bills; this interactive app is one for the masses",
                    modifier = Modifier
                        .padding(bottom = 30.dp),
                    color = primaryColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )

                // Feature list
                Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {

                    // Each of the four feature rows pairs a 15dp circle in secondaryColor with a
                    // label. clip comes before background, so the fill is drawn inside the circle
                    // rather than as a square.
                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .width(15.dp)
                                .height(15.dp)
                                .background(secondaryColor)
                        )
                        RemisText(
                            text = "Fuel Smart",
                            modifier = Modifier
                                .padding(bottom = 30.dp),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .width(15.dp)
                                .height(15.dp)
                                .background(secondaryColor)
                        )
                        RemisText(
                            text = "Vouchers",
                            modifier = Modifier
                                .padding(bottom = 30.dp),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .width(15.dp)
                                .height(15.dp)
                                .background(secondaryColor)
                        )
                        RemisText(
                            text = "Cards",
                            modifier = Modifier
                                .padding(bottom = 30.dp),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .width(15.dp)
                                .height(15.dp)
                                .background(secondaryColor)
                        )
                        RemisText(
                            text = "and many more",
                            modifier = Modifier
                                .padding(bottom = 30.dp),
                            color = primaryColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start
                        )
                    }
                }

                // Both buttons in this class use the same pairing, primaryColor fill with white
                // content, and set every elevation state to zero so the button stays flat when
                // pressed, hovered or focused.
                val colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor,
                    contentColor = white
                )
                val elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                )
                // finish removes this activity after starting LoginActivity, so back from the
                // login screen does not return to the completion page.
                Button(
                    onClick = {
                        startActivity(Intent(activity, LoginActivity::class.java))
                        finish()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp)
                        .height(48.dp),
                    elevation = elevation,
                    border = BorderStroke(2.dp, colorResource(id = R.color.primaryColor)),
                    colors = colors
                ) {
                    Text(text = "Continue")
                }
            }
        }
    }

    /**
     * Assigns the activity's shared pager fields during composition. remember keeps the same
     * SnackbarHostState, scope and RegisterRequest across recompositions, and rememberPagerState
     * keeps the same pager state, so the repeated field assignments store the same objects each
     * time.
     */
    @Composable
    fun RegisterView(userId: String) {
        snackbarHostState = remember { SnackbarHostState() }
        // A new registration starts on the first page; an existing user skips to the last one.
        pagerState = rememberPagerState(if (userId.isEmpty()) 0 else 2)
        scope = rememberCoroutineScope()
        // The request lives in a remembered state that is never replaced, so registerRequest
        // points at one object for the life of this composable. Page edits change its properties,
        // not the state, so they do not recompose this view.
        val request by remember {
            mutableStateOf(RegisterRequest())
        }
        registerRequest = request
        // imePadding and the 40dp bottom padding are applied before background, so the white fill
        // covers only the area above them and the content moves up when the keyboard opens.
        Box(
            modifier = Modifier
                .imePadding()
                .fillMaxSize()
                .padding(bottom = 40.dp)
                .background(White),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The top bar's back action goes through onBackPressed, so it steps back a page or
                // leaves the flow exactly as the system back key does.
                NavBar {
                    onBackPressed()
                }
                // The pager has exactly three pages, so the when below covers every index it can
                // pass: 0 for details, 1 for password, 2 for the code.
                HorizontalPager(
                    count = 3, state = pagerState
                ) {
                    when (it) {
                        0 -> Page1()
                        1 -> Page2()
                        2 -> Page3()
                    }
                }
            }
            // Declared after the Column inside the Box, so snackbars draw over the pages, aligned
            // to the bottom centre.
            SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
        }
    }

    /**
     * Page 1 of the registration process.
     * It collects the user's first and last name, email address, phone number, and username.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun Page1() {
        var emailOrPhoneConfirmation by remember { mutableStateOf("") }

        // Each field's state is seeded from registerRequest. When the pager disposes this page and
        // later recreates it, the values already stored in the request come back into the fields.
        var firstName by remember { mutableStateOf(registerRequest.firstName) }
        var lastName by remember { mutableStateOf(registerRequest.lastName) }
        var email by remember { mutableStateOf(registerRequest.email) }
        var phone by remember { mutableStateOf(registerRequest.phone) }
        var username by remember { mutableStateOf(registerRequest.username) }
        val items = remember { mutableStateListOf<String>() }
        // Computed once, from the stored request, when the page first composes. If every page-1
        // field already passes validateRequest, Page1Content receives it as true on return to this
        // page.
        var nextButtonEnabled by remember { mutableStateOf(validateRequest(registerRequest)) }

        val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
        val scope = rememberCoroutineScope()

        val sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

        // Bottom sheet layout wrapping the page content.
        ModalBottomSheetLayout(
            sheetContent = {

            },
            sheetState = sheetState,
            sheetShape = sheetShape
        ) {
            // This content lambda has no receiver, so this is the activity itself. Page1Content
            // gets the RegisterActivity together with the field values read at this composition.
            Page1Content(
                firstName = firstName,
                registerActivity = this,
                nextButtonEnabled = nextButtonEnabled,
                lastName = lastName,
                username = username,
                email = email,
                phone = phone
            )
        }
    }

    // One selectable country row showing the country's code badge and name.
    @Composable
    fun CountryItemCard(
        country: Country,
        done: (String) -> Unit
    ){
        // clickable comes before padding, so the outer 10dp margin also registers taps. background
        // comes after it, so the light grey rounded card is inset by that margin.
        Box(modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Only the country's code is passed back to the caller, not the whole Country.
                done(country.code)
            }
            .padding(10.dp)
            .background(Color(0xFFF9F9F9), RoundedCornerShape(10.dp))) {
            Row(modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start) {
                Box(modifier = Modifier
                    .background(white, shape = CircleShape)) {
                    // uppercase uses the device's default locale, so the badge follows that
                    // locale's casing rules.
                    RemisText(text = country.code.uppercase(Locale.getDefault()),
                        modifier = Modifier.padding(15.dp),
                        color = primaryColor,
                        weight = FontWeight.Bold,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                }
                RemisText(text = country.name,
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .align(Alignment.CenterVertically),
                    color = primaryColor,
                    weight = FontWeight.Bold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
            }
        }
    }

    /**
     * Collects the password and submits the whole request. Each keystroke writes straight into
     * registerRequest.password, and the three rule flags and the button state are recomputed from
     * the new value.
     */
    @Composable
    fun Page2(){

        var password by remember { mutableStateOf(registerRequest.password) }
        var containsMinCharacter by remember { mutableStateOf(false) }
        var containsNumber by remember { mutableStateOf(false) }
        var containsSpecialCharacter by remember { mutableStateOf(false) }
        var passwordVisible by remember { mutableStateOf(false) }
        var confirmingAccount by remember { mutableStateOf(false) }
        // Seeded from the full check, so a request that already holds a qualifying password, with
        // valid page-1 fields, leaves the button enabled when this page is recreated.
        var isValidated by remember { mutableStateOf(validateRequestWithPassword(registerRequest)) }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(20.dp)
        ) {

            RemisText(
                text = stringResource(R.string.create_password_welcome_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp),
                color = colorResource(R.color.primaryColor),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp),
                contentAlignment = Alignment.Center
            ) {

                Image(
                    painter = painterResource(id = R.drawable.ic_password_badge),
                    contentDescription = stringResource(id = R.string.label_password),
                    modifier = Modifier.align(Alignment.Center)
                )

            }


            Column(
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {

                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    RemisText(
                        text = stringResource(R.string.label_create_password),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = colorResource(R.color.label_color),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )

                    // The length rule is checked here directly and the other two rules go through
                    // Utility. Example: "abc1234" has length 7, so containsMinCharacter is false;
                    // adding one more character makes it true. The button follows
                    // validateRequestWithPassword, not these three flags alone.
                    RemisInput(
                        modifier = Modifier.fillMaxWidth(),
                        value = password,
                        placeholder = stringResource(R.string.input_password),
                        onValueChange ={
                            password = it
                            registerRequest.password = password
                            // Update the password rule indicators and the button state on each change
                            containsMinCharacter = password.length >= 8
                            containsSpecialCharacter =
                                Utility.containsSpecialCharacter(password)
                            containsNumber = Utility.containsNumber(password)
                            isValidated =
                                validateRequestWithPassword(registerRequest)
                        },
                        visualTransformation = if (passwordVisible)
                            VisualTransformation.None
                        else
                            PasswordVisualTransformation(),
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done,
                        trailingIcon = {
                            Icon(
                                imageVector = if (passwordVisible) Icons.Default.Visibility
                                else Icons.Default.VisibilityOff,
                                contentDescription = "Password Visibility Toggle",
                                tint = if (passwordVisible) primaryColor else colorResource(R.color.gray_400),
                                modifier = Modifier.clickable {
                                    // Flipping this swaps both the icon and the visual
                                    // transformation. The stored password text stays the same.
                                    passwordVisible = !passwordVisible
                                }
                            )
                        },
                    )

                    Column(
                        verticalArrangement = Arrangement.spacedBy(
                            5.dp
                        ),
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Each rule line turns primaryColor once its flag is true and stays
                        // gray_400 otherwise, so the three lines track the last typed value.
                        RemisText(
                            text = stringResource(R.string.must_include_min_char),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = colorResource(if(containsMinCharacter) R.color.primaryColor else R.color.gray_400),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )


                        RemisText(
                            text = stringResource(R.string.must_include_numbers),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = colorResource(if(containsNumber) R.color.primaryColor else R.color.gray_400),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )


                        RemisText(
                            text = stringResource(R.string.must_include_special_char),
                            modifier = Modifier
                                .fillMaxWidth(),
                            color = colorResource(if(containsSpecialCharacter) R.color.primaryColor else R.color.gray_400),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        )
                    }
                }

                val buttonColors =
                    ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white
                    )


                // Clearing isValidated before sending disables the button, so a second tap cannot
                // submit again while the request is in flight. The border colour follows the same
                // flag.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 40.dp
                        ).height(48.dp),
                    enabled = isValidated,
                    onClick = {

                        isValidated = false
                        confirmingAccount = true
                        registerAccount(registerRequest) {
                            // The done lambda ignores its Boolean argument, so the spinner is
                            // removed and the button is re-enabled whatever result
                            // RegisterAccountCallback reports.
                            confirmingAccount = false
                            isValidated = true
                        }

                    },
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        focusedElevation = 0.dp
                    ),
                    colors = buttonColors,
                    border = BorderStroke(
                        width = 2.dp,
                        color = colorResource(
                            id = if (isValidated) R.color.primaryColor else R.color.disabled_button
                        )
                    ),
                    content ={
                        if (confirmingAccount){

                            // While confirmingAccount is true, a 20dp white spinner replaces the
                            // Next label.
                            Row (
                                modifier = Modifier.fillMaxSize(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ){

                                CircularProgressIndicator(
                                    strokeWidth = 2.dp,
                                    modifier = Modifier
                                        .height(20.dp),
                                    color = white
                                )

                            }

                        }else{

                            RemisText(
                                text = stringResource(R.string.action_next),
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = colorResource(
                                    R.color.white
                                ),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }

                    },

                )


            }

        }
    }

    /**
     * Shows a three-minute countdown and a six-character code entry. The confirm button is enabled
     * only for a full code and sends userId with the typed code through confirmEmail.
     */
    @Composable
    fun Page3() {
        // Seconds remaining, held as a Double starting at 180.0, three minutes. timeString starts
        // at the matching "3:00".
        val timeDown = remember { mutableStateOf((3.0 * 60)) }
        val timeString = remember { mutableStateOf("3:00") }
        val showResend = remember { mutableStateOf(false) }

        val isLoading = remember { mutableStateOf(false) }
        val otp = remember { mutableStateOf("") }
        // Starts disabled while no code is typed. The first code change applies the six-digit
        // rule below.
        val enabled = remember { mutableStateOf(false) }

        // key1 = true never changes, so the countdown is created once each time Page3 enters the
        // composition. If the pager disposes and recreates the page, a new countdown starts again
        // from 3:00.
        LaunchedEffect(key1 = true) {
            delay(10)
            // Counts down once per second; the resend label shows when it reaches zero
            timer = Timer().startCoroutineTimer(0, 1000) {
                if (timeDown.value > 0) {
                    timeDown.value -= 1
                    val minutes = (timeDown.value / 60).toInt()
                    val seconds = (timeDown.value % 60).toInt()
                    timeString.value = "$minutes:${seconds.toString().padStart(2, '0')}"
                } else {
                    // Reached on the tick after the value hits zero. "0:00" shows for one tick,
                    // then the resend label appears and the Job cancels itself through the timer
                    // field.
                    showResend.value = true
                    timer.cancel()
                }
            }
            // Job.start has no effect when the Job returned by startCoroutineTimer is already
            // active.
            startTimer()
        }
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(20.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            RemisText(
                text = stringResource(id = R.string.otp_welcome_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp),
                color = colorResource(id = R.color.primaryColor),
                size = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_otp_badge),
                    contentDescription = "otp icon",
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        text = stringResource(id = R.string.label_otp),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    Box(
                        contentAlignment = Alignment.TopStart
                    ) {
                        OTPTextFields(
                            digits = 6,
                            onCodeChanged = remember(otp, enabled) {
                                { code: String ->
                                    otp.value = code
                                    // A code of length 5 leaves the button off, the sixth
                                    // character turns it on, and deleting one turns it off again.
                                    enabled.value = code.length == 6
                                }
                            }
                        )
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    RemisText(
                        text = stringResource(id = R.string.txt_no_otp),
                        modifier = Modifier,
                        color = colorResource(id = R.color.label_color),
                        size = 15.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )

                    // showResend becomes true once the countdown passes zero. Until then
                    // resend_otp is formatted with the remaining time.
                    if (showResend.value) {
                        RemisText(
                            text = stringResource(id = R.string.label_resend_otp),
                            modifier = Modifier,
                            color = colorResource(id = R.color.label_color),
                            size = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End,
                        )
                    } else {
                        RemisText(
                            text = stringResource(
                                id = R.string.resend_otp,
                                timeString.value
                            ),
                            modifier = Modifier,
                            color = colorResource(id = R.color.label_color),
                            size = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End,
                        )
                    }

                }

                // Disables the button and shows the spinner before sending. Only a false result
                // restores them. On true, confirmEmail navigates to the completion route, so this
                // page stays in its loading state.
                Button(
                    onClick = {
                        enabled.value = false
                        isLoading.value = true
                        confirmEmail(ConfirmEmailRequest(userId, otp.value)) {
                            if (!it) {
                                enabled.value = true
                                isLoading.value = false
                            }
                        }

                    },
                    enabled = enabled.value,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = primaryColor,
                        contentColor = white,
                    ),
                    elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                    border = BorderStroke(
                        2.dp,
                        colorResource(id = if (enabled.value) R.color.primaryColor else R.color.disabled_button)
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp)
                        .height(48.dp),
                    content = {
                        if (isLoading.value) {
                            // While isLoading is true, a 24dp white spinner replaces the confirm
                            // label.
                            CircularProgressIndicator(color = white, modifier = Modifier.size(24.dp))
                        } else {
                            RemisText(
                                text = stringResource(R.string.btn_txt_confirm_email),
                                color = white,
                                modifier = Modifier.fillMaxWidth(),
                                size = 15.sp,
                                fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                )
            }
        }
    }

    private fun readPage3Amount(state: MutableState<Double>): Double {
        return state.value
    }

    private fun writePage3Amount(state: MutableState<Double>, value: Double) {
        state.value = value
    }

    private fun readPage3Text(state: MutableState<String>): String {
        return state.value
    }

    private fun readPage3Flag71(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writePage3Flag72(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPage3Flag74(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writePage3Flag75(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun readPage3Label77(state: MutableState<String>): String {
        return state.value
    }

    private fun readPage3Flag80(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    private fun writePage3Flag81(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Checks every page-1 field. && short-circuits, so a blank username returns false before the
     * email check runs. Example: with names and a valid email filled in but an empty phone, the
     * result is false at isNotEmpty, and Utility.containsNumber is never called.
     */
    fun validateRequest(request: RegisterRequest): Boolean {
        return request.username.isNotEmpty()
                && Utility.isValidEmail(request.email)
                && request.lastName.isNotEmpty()
                && request.firstName.isNotEmpty()
                && request.phone.isNotEmpty()
                && Utility.containsNumber(request.phone)
    }


    /**
     * Adds the same three password rules that Page2's indicators show. The button therefore
     * enables only when all three indicators are highlighted and the page-1 fields still pass
     * validateRequest.
     */
    fun validateRequestWithPassword(request: RegisterRequest): Boolean {
        return validateRequest(request)
                && request.password.length >= 8
                && Utility.containsNumber(request.password)
                && Utility.containsSpecialCharacter(request.password)
    }

    /**
     * done is not called here. It is handed to RegisterAccountCallback together with the activity,
     * and that callback decides when it runs.
     */
    fun registerAccount(request: RegisterRequest, done: (Boolean) -> Unit) {
        networkRequest.register(request, RegisterAccountCallback(done, this))
    }

    fun confirmEmail(request: ConfirmEmailRequest, done: (Boolean) -> Unit) {
        networkRequest.confirmEmail(
            request,
            object : Callbacks.OnRequestComplete<RemisError> {
                override fun onError(status: String, title: String, body: String) {
                    super.onError(status, title, body)
                }

                // The status is compared with the title_successful string resource, ignoring case,
                // so a status that differs from it only in letter case still counts as success.
                override fun onSuccess(response: RemisError?, tag: String) {
                    if (response!!.status
                            .equals(getString(R.string.title_successful), ignoreCase = true)
                    ) {
                        done(true)
                        // done(true) runs before navigating, while Page3 is still composed.
                        navController.navigate("registrationComplete")
                    } else {
                        // Any status other than the success title still reaches onSuccess, so the
                        // caller gets false and the response message is shown in a snackbar.
                        done(false)
                        scope.launch { showConfirmEmailSnackbar(this@RegisterActivity, response) }
                    }
                }

                // The two-argument error path reports false to the caller and passes the message
                // to ConfirmEmailErrorTask, launched on RegisterView's scope.
                override fun onError(message: String, tag: String) {
                    done(false)
                    scope.launch { ConfirmEmailErrorTask(this@RegisterActivity, message) }
                }

            })
    }

    /**
     * Get Countries
     */
    fun getCountries(done: (List<Country>) -> Unit) {
        // done receives response.data only when the status matches title_successful, ignoring
        // case. Neither the mismatch branch nor the two-argument error branch calls done; both
        // launch a snackbar helper on scope instead, so RegisterView must already have composed.
        networkRequest.getCountries(object : Callbacks.OnRequestComplete<CountryResponse> {
            override fun onError(status: String, title: String, body: String) {
                super.onError(status, title, body)
            }

            override fun onSuccess(response: CountryResponse?, tag: String) {
                if (response!!.status
                        .equals(getString(R.string.title_successful), ignoreCase = true)
                ) {
                    done(response.data)
                } else {
                    scope.launch { showCountriesSuccessSnackbar(this@RegisterActivity, response) }
                }
            }

            override fun onError(message: String, tag: String) {
                scope.launch { showCountriesErrorSnackbar(this@RegisterActivity, message) }
            }
        })
    }

    /**
     * Needs timer to be assigned. Page3's LaunchedEffect calls it right after creating the
     * countdown Job.
     */
    fun startTimer() {
        timer.start()
    }

    /**
     * Throws if Page3 never assigned timer, which onDestroy catches. Cancelling a Job that has
     * already finished or been cancelled has no effect.
     */
    fun cancelTimer() {
        timer.cancel()
    }

    private fun updatePage1Field15(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field18(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field21(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field24(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field27(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage1Field30(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage2Field40(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage3Text69(state: MutableState<String>, value: String) {
        state.value = value
    }

    private fun updatePage3Text78(state: MutableState<String>, value: String) {
        state.value = value
    }
}
