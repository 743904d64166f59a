package africa.remis.app.ui.activities

import africa.remis.app.components.RemisApplication
import africa.remis.app.store.models.User
import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.uber.sdk.android.core.auth.LoginCallback
import com.uber.sdk.android.core.auth.LoginManager
import java.util.Date
import javax.inject.Inject

class OthersActivity : AccountManager() {

    @Inject
    lateinit var gson: Gson

    lateinit var loginManager : LoginManager

    var navDestination = "profile"

    /**
     * Reading this without a provider above it throws, since the default factory only raises an
     * error.
     */
    val LocalInterface: ProvidableCompositionLocal<LoginCallback> =
        staticCompositionLocalOf { error("No LoginCallback provided") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The composition runs after onCreate returns, so the navDestination set below still
        // reaches startDestination.
        setContent {
            Navigation()
        }

        val netComponent = (application as RemisApplication).netComponent
        netComponent.inject(this)
        netComponent.injectRequest(networkRequest)
        netComponent.injectDataManager(dataManager)

        // Capture navigation destination from intent if passed
        if (intent.hasExtra("navDestination")) {
            navDestination = intent.getStringExtra("navDestination").toString()
        }

        // Requires a stored user; a null here throws and stops the activity being created.
        val user = User.getUser(dataManager)!!
        setUser( user)
    }

    override fun onResume() {
        super.onResume()
        // Any exception here, including a missing user or profile from the !! calls, is only
        // printed, so the screen stays open without logging out.
        try {
            val user = User.getUser(dataManager)!!
            setUser( user)
            userProfile.value = user.currentProfile!!
        val tokenExpiry = user.tokenExpiry
        // A null expiry counts as expired; a token expiring exactly now still passes, and only a
        // past expiry reaches the toast and logout.
        if (tokenExpiry != null && tokenExpiry >= Date()) {
            return
        }
        Toast.makeText(
            activity,
            "Token Expired",
            Toast.LENGTH_LONG
        ).show()
        logout()
        }
        catch (error:Exception){
            error.printStackTrace()
        }
    }

    @Composable
    fun Navigation() {
        val coroutineScope = rememberCoroutineScope()
        setCoroutineScope(coroutineScope)

        val snackbarHostState = remember { SnackbarHostState() }
        setSnackbarHostState(snackbarHostState)

        // Throws if the composition's context is not an Activity.
        val activity = (LocalContext.current as? Activity)!!
        setActivity(activity)

        setNavController(rememberNavController())
        val clearState = remember { mutableStateOf(false)}
        // navDestination must match one of the routes below.
        NavHost(navController = getNavController(), startDestination = navDestination) {
            composable("profile") {

                ProfileScreen(this@OthersActivity)
            }
            composable("kyc_update") {
                KycUpdateScreen(this@OthersActivity)
            }
            composable("identity_update") {
                IdentityUpdateScreen(this@OthersActivity)
            }
            // Navigating here needs a value for justPhone, such as "bvn_update/true".
            composable("bvn_update/{justPhone}") {
                BvnUpdateScreen(clearState,this@OthersActivity)
            }
            composable("security_settings") {
                SecuritySettingsScreen(this@OthersActivity)
            }
            composable("biometric_settings") {
                BiometricSettingsScreen(this@OthersActivity)
            }
            composable("password_management") {
                PasswordManagementScreen(this@OthersActivity)
            }
            composable("transaction_pin") {
                TransactionPinScreen(this@OthersActivity)
            }
        }

        // Add SnackbarHost to the main layout
        Box(modifier = Modifier
            .fillMaxHeight()
            .padding(bottom = 50.dp)) {
            // Drawn after NavHost so snackbars sit above the screens, raised 50dp from the bottom.
            SnackbarHost(
                hostState = getSnackbarHostState(),
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }


}
