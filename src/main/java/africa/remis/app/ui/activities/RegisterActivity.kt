package africa.remis.app.ui.activities

import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.network.models.request.RegisterRequest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegisterActivity: ComponentActivity(){

    var activity: Activity? = null

    var userId: String = ""

    lateinit var navController: NavHostController

    @OptIn(ExperimentalPagerApi::class)
    lateinit var pagerState: PagerState

    lateinit var scope : CoroutineScope

    lateinit var registerRequest: RegisterRequest

    lateinit var snackbarHostState:  SnackbarHostState

    lateinit var timer: Job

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

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Without the extra, userId stays an empty string.
        if (intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId").toString()
        }
        setContent {
            Navigation()
        }
        (application as RemisApplication).netComponent.inject(this)
        (application as RemisApplication).netComponent.injectRequest(networkRequest)
    }

    @OptIn(ExperimentalPagerApi::class)
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // pagerState and scope are only assigned outside this class, so both must be set before a
        // back press reaches this point. Back steps one pager page at a time, from page 1 to 0,
        // and only page 0 leaves the flow.
        if (pagerState.currentPage > 0) {
            // The page is read before the coroutine starts, so the target is one page below where
            // the user was when pressing back.
            val page = pagerState.currentPage
            scope.launch {
                pagerState.animateScrollToPage(page - 1)
            }
        } else {
            val intent = Intent(activity, SplashScreenActivity::class.java)
            intent.putExtra("startDestination", "onboarding")
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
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
        // rememberNavController returns the same controller across recompositions, so this
        // reassignment keeps one instance.
        navController = rememberNavController()
        // These route strings must match those passed to navigate.
        NavHost(navController = navController, startDestination = "register") {
            composable(route = "register") {
                RegisterRoute(this@RegisterActivity)
            }
            composable(route = "registrationComplete") {
                RegistrationCompleteRoute(parentActivity = this@RegisterActivity)
            }
        }
    }

}
