package africa.remis.app.ui.activities

import africa.remis.app.components.RemisApplication
import africa.remis.app.store.models.User
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import java.util.Date

class RemisBuyActivity : AccountManager() {
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startDestination = "dashboard"
        activity = this
        context = this

        val netComponent =
            (application as RemisApplication).getNetComponent()
        netComponent.inject(this)
        netComponent.injectDataManager(dataManager)
        netComponent.injectRequest(networkRequest)

        // Any non-null extra replaces "dashboard"; it should match one of the routes declared in
        // Navigation().
        if (intent.hasExtra("startDestination")) {
            val response = intent.getStringExtra("startDestination")
            if (response != null) {
                startDestination = response
            }
        }

        setContent {
            // Navigation() sets snackbarHostState, so it must run before the SnackbarHost below
            // reads that field in the same composition.
            Navigation()
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(bottom = 50.dp),
                contentAlignment = Alignment.TopStart) {
                SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(
                    Alignment.BottomCenter))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            val user: User = User.getUser(dataManager)!!
            this.user = user
            userProfile.value = this.user.currentProfile!!
            if (this.user.tokenExpiry != null) {
                val expiry = this.user.tokenExpiry!!
                // Token still valid: expiry is now or later
                if (expiry >= Date()) {
                    return
                }
            }
            // Reached when tokenExpiry is null or already past, so a missing expiry is treated as
            // expired and logs the user out.
            Toast.makeText(activity, "Token Expired", Toast.LENGTH_LONG).show()
            logout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Composable
    fun Navigation() {
        val snackbarHostState = remember { SnackbarHostState() }
        this.snackbarHostState = snackbarHostState

        val scope = rememberCoroutineScope()
        // Kept on the activity so non-composable code can launch work tied to this composition.
        coroutineScope = scope

        val navController = rememberNavController()
        // Stored so screens and activity code can navigate outside the NavHost.
        this.navController = navController

        NavHost(navController = navController, startDestination = startDestination) {
            composable("dashboard") {
                dashboardScreen()
            }
            composable("remis_ride") {
                remisRideScreen()
            }
            composable("airtime") {
                airtimeScreen()
            }
            composable("bill_categories/{title}/{subTitle}/{billType}") {
                billCategoriesScreen()
            }
            composable("validate_bill/{category}/{itemCode}/{billerCode}/{billerName}/{labelName}/{subTitle}/{amount}") {
                validateBillScreen()
            }
        }
    }
}
