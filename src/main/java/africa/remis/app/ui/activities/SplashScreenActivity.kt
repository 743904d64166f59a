/*
 * The activity is the launch screen: it injects its dependencies, works out where to start, then
 * shows a Compose navigation host with a splash route and an onboarding route. The start route
 * comes from a "startDestination" intent extra when one is present. Otherwise a Firebase
 * dynamic-link lookup runs and may set destinationActivity and deeplinkQuery for a Register link.
 * deepLinkLivedata is the shared signal: it turns true once the extra is read or once the lookup
 * finishes, whether it succeeds or fails. SplashScreen observes that signal and hands it to
 * splashScreenFlow, while Onboarding shows a three-page pager, login and register buttons, and a
 * station link.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.components.RemisApplication
import africa.remis.app.store.DataManager
import africa.remis.app.store.Deep_Links
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import javax.inject.Inject

class SplashScreenActivity : ComponentActivity() {

    /**
     * Filled by netComponent.inject(this) in onCreate, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Starts false and is only ever set to true, meaning the routing data (intent extra or
     * dynamic-link result) is ready, not that a link was found.
     */
    private val deepLinkLivedata = MutableLiveData<Boolean>(false)

    /**
     * Set only for a Register dynamic link; if that link has no query, toString on null stores the
     * text "null".
     */
    var deeplinkQuery = ""

    /**
     * Read once when NavHost is built, so it must equal one of the route names registered in
     * Navigation, "splash_screen" or "onboarding".
     */
    var startDestination = "splash_screen"

    /**
     * Changes from SplashScreen only when getDynamicLinks matches a Register path.
     */
    var destinationActivity = Deep_Links.SplashScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before anything touches dataManager, and injectDataManager is given
        // the instance that inject just set.
        val netComponent = (application as RemisApplication).netComponent
        netComponent.inject(this)
        netComponent.injectDataManager(dataManager)
        // The launcher keeps the seasonal icon swap scheduled (KEEP leaves a running schedule alone).
        (application as RemisApplication).setIcon(this)

        // An explicit start route skips the dynamic-link lookup and marks routing ready at once.
        if (intent.hasExtra("startDestination")) {
            startDestination = intent.getStringExtra("startDestination").toString()
            deepLinkLivedata.value = true
        }
        else {
            // The callback runs later, on the task listener, so the splash route may first compose
            // with the flag still false.
            getDynamicLinks {
                deepLinkLivedata.value = it
            }
        }

        // The content is set after startDestination is settled, because NavHost takes it only at
        // first composition.
        setContent {
            Navigation()
        }
    }

    @Composable
    fun Navigation() {
        // Null when the context is not an Activity, and the onboarding entry receives that
        // nullable value.
        val activity = (LocalContext.current as? Activity)
        val navController = rememberNavController()
        NavHost(navController = navController, startDestination = startDestination) {
            composable("splash_screen") {
                SplashScreenNavigationSplashEntry(this@SplashScreenActivity, navController)(it)
            }
            composable("onboarding") {
                SplashScreenNavigationOnboardingEntry(this@SplashScreenActivity, activity)(it)
            }
        }
    }

    @Composable
    fun SplashScreen(navController: NavController) {
        // The initial value false is used until the live data emits, and each later emission
        // recomposes and updates the State passed to the flow.
        val deepLinked = deepLinkLivedata.observeAsState(false)
        val activity = (LocalContext.current as? Activity)
        val context = LocalContext.current
        val user = User.getUser(dataManager)

        // The constant key starts the effect once when the route enters composition, and
        // recompositions do not restart it; the flow reads deepLinked and isOpen through their
        // State objects, so it can still see later values.
        val isOpen = remember{ mutableStateOf(false) }
        LaunchedEffect(true) {
            splashScreenFlow(deepLinked, user, this@SplashScreenActivity, navController, context, activity, isOpen)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white),
            contentAlignment = Alignment.TopStart
        ){
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_logo),
                    contentDescription = "icon"
                )
            }

        }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun Onboarding() {
        val activity = (LocalContext.current as? Activity)
        val pagerState = rememberPagerState()
        val context = LocalContext.current
        val resources = context.resources
        // The pager count is fixed at 3 below, whatever the sizes of these arrays.
        val onboardingTitles = resources.getStringArray(R.array.onboarding_title)
        val onboardingDetails = resources.getStringArray(R.array.onboarding_details)
        val onboardingImages = resources.getStringArray(R.array.onboarding_images)

        // remember keeps the page captured at the first composition; later page changes reach it
        // only through the pager effect.
        val currentPage = remember { mutableStateOf(pagerState.targetPage) }
        val isDragged = pagerState.interactionSource.collectIsDraggedAsState()
        // The key is the State object, which stays the same across drags, so the effect is
        // launched once and follows drag changes by reading isDragged.
        LaunchedEffect(isDragged) {
            SplashScreenPagerEffect(isDragged, pagerState, currentPage)(this)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white),
            contentAlignment = Alignment.TopStart
        ){
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.BottomCenter)
                    .padding(40.dp),
                verticalArrangement = Arrangement.spacedBy(70.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The weighted spacer takes the free height, so the pager and buttons sit at the
                // bottom of the padded column.
                Spacer(Modifier.weight(1f))

                // PAGER
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    HorizontalPager(
                        count = 3,
                        state = pagerState,
                    ) {
                        // Each page index is rendered through OnboardingPage, built from the title
                        // and detail arrays.
                        page -> with(OnboardingPage(onboardingTitles, onboardingDetails)) { Page(page) }
                    }
                    HorizontalPagerIndicator(
                        modifier = Modifier,
                        pagerState = pagerState,
                        activeColor = colorResource(id = R.color.primaryColor),
                        inactiveColor = colorResource(id = R.color.gray),
                        indicatorWidth = 30.dp,
                        indicatorHeight = 5.dp,
                        spacing = 15.dp,
                        indicatorShape = RoundedCornerShape(2.dp)
                    )
                }

                // BUTTONS
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // OpenLogin(context, activity) is evaluated during composition, and the value
                    // it returns is the click handler.
                    Button(
                        onClick = OpenLogin(context, activity),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 0.dp)
                            .height(48.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            disabledElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp
                        ),
                        border = BorderStroke(2.dp, primaryColor),
                        colors = ButtonDefaults.buttonColors(
                            contentColor = white,
                            backgroundColor = primaryColor
                        ),
                        content = { loginButtonLabel() }
                    )
                    // A fully transparent background with the same border and primary text gives
                    // this button an outlined look beside the filled login button.
                    Button(
                        onClick = OpenRegister(context, activity),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 0.dp)
                            .height(48.dp),
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            disabledElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp
                        ),
                        border = BorderStroke(2.dp, primaryColor),
                        colors = ButtonDefaults.buttonColors(
                            contentColor = primaryColor,
                            backgroundColor = Color.White.copy(alpha = 0f)
                        ),
                        content = { createAccountButtonLabel() }
                    )
                }
            }

            // Declared after the column inside the same Box, so this header row is drawn on top,
            // pinned to the top edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .padding(20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_logo),
                    contentDescription = "logo",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(34.dp)
                )
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // The !! throws NullPointerException if the composition context is not
                            // an Activity.
                            OpenStations(activity!!, this@SplashScreenActivity)()
                        },
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_nav_location_alt),
                        contentDescription = "navigation icon",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(16.dp)
                    )
                    RemisText(
                        text = "Find a station",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        textDecoration = TextDecoration.Underline
                    )
                }
            }
        }
    }

    /**
     * Every shown path calls done(true) exactly once: when there is no intent data, on success and
     * on failure. The listeners are bound to this activity, so the Play services task removes them
     * when the activity stops.
     */
    fun getDynamicLinks(done: (Boolean) -> Unit) {
        if (intent.data != null) {
            Firebase.dynamicLinks
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    var deepLink: Uri? = null
                    // The result is null when the intent carries no dynamic link, and then only
                    // done(true) runs.
                    if (pendingDynamicLinkData != null) {
                        pendingDynamicLinkData.link?.let { link ->
                            deepLink = link
                            // All slashes are removed before a case-insensitive compare, so
                            // "/register/" matches, and so does "/reg/ister". The !! throws if the
                            // link has no path.
                            if (link.path!!.replace("/", "")
                                    .equals("Register", true)
                            ) {
                                destinationActivity = Deep_Links.Register
                                deeplinkQuery = link.query.toString()
                            }
                        }
                        Log.i("TAG", "getDynamicLinks: $deepLink")
                    }
                    // This is reached whether or not the link matched Register, so the flag
                    // signals that the lookup has finished.
                    done(true)
                }
                .addOnFailureListener(this) { e ->
                    Log.w("TAG", "getDynamicLink:onFailure", e)
                    // A failed lookup also releases the splash flow, leaving destinationActivity
                    // at its default.
                    done(true)
                }
        } else done(true)
    }
}
