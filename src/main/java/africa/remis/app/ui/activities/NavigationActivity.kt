package africa.remis.app.ui.activities

import africa.remis.app.components.RemisApplication
import africa.remis.app.store.models.User
import africa.remis.app.ui.NavigationItem
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.navigation.compose.rememberNavController
import com.flutterwave.raveandroid.RavePayActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.Date
import javax.inject.Inject

/**
 * Entry screen after sign-in; picks a start destination from intent extras and checks the stored
 * session on each resume.
 */
class NavigationActivity : AccountManager() {

    lateinit var context: Context

    @Inject
    lateinit var gson: Gson

    var appUpdateManager: AppUpdateManager? = null
    private val MY_REQUEST_CODE = 1000
    var listener: InstallStateUpdatedListener? = null

    private val exampleLiveData = MutableLiveData<String>("")

    var navDestination: String = NavigationItem.Home.route


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivity(this@NavigationActivity)
        context = this@NavigationActivity
        (application as RemisApplication).netComponent.also { it ->
            it.inject(this@NavigationActivity)
            it.injectDataManager(dataManager)
            it.injectRequest(networkRequest)
        }
        // Without this extra, navDestination keeps its Home default.
        if (intent.hasExtra("update_password")){
            val updatePass = intent.getBooleanExtra("update_password", false)
            navDestination = if(updatePass){
                "password_management"
            } else {
                NavigationItem.Home.route
            }
        }
        // Checked after update_password, so a destination extra wins over it.
        if (intent.hasExtra("destination")) {
            // getStringExtra can return null, and null.toString() gives the text "null", which
            // matches no route.
            navDestination = intent.getStringExtra("destination").toString()
        }
        setContent {
            // The station locator stands alone here, without the bottom-bar scaffold; onResume
            // also skips the session check for this destination.
            if (navDestination == NavigationItem.Stations.route)
                StationLocator(true)
            else
                MainScreen()
        }
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) return@OnCompleteListener

            // send token to your server
            sendRegistrationToServer(task.result)
        })

        // Update-check failures are only logged so that the screen still opens.
        try {
            checkUpdate()
        }
        catch(e: Exception){
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with this request code and non-null data are handled here; everything else,
        // including a null data intent, goes to super.
        if (requestCode == 4199 && data != null) {
            data.getStringExtra("response")
            when (resultCode) {
                RavePayActivity.RESULT_SUCCESS -> {
                    Toast.makeText(this, "Wallet Topup Successful", Toast.LENGTH_LONG).show()
                }
                RavePayActivity.RESULT_ERROR -> {
                    Toast.makeText(
                        this,
                        "Failed transaction !!!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                RavePayActivity.RESULT_CANCELLED -> {
                    Toast.makeText(this, "Transaction cancelled", Toast.LENGTH_LONG)
                        .show()
                }
                else -> {}
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if(navDestination!=NavigationItem.Stations.route) {
                // A missing user or profile throws here, and the catch below then skips the expiry
                // check.
                val user = User.getUser(dataManager)!!
                setUser(user)
                userProfile.value = this.user.currentProfile!!
                // A null expiry is treated the same as a past one and logs out.
                if (this.user.tokenExpiry != null) {
                    if (this.user.tokenExpiry!! < Date()) {
                        Toast.makeText(activity, "Token Expired", Toast.LENGTH_LONG).show()
                        logout()
                    }
                } else {
                    Toast.makeText(activity, "Token Expired", Toast.LENGTH_LONG).show()
                    logout()
                }

            }
        }
        catch(e: Exception){
            e.printStackTrace()
        }

        // ISO_INSTANT needs API 26; older devices store epoch milliseconds instead, such as
        // "1700000000000".
        exampleLiveData.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        } else {
            Date().time.toString()
        }

        // While appUpdateManager is null this does nothing.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    MY_REQUEST_CODE
                )
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
                // The update is already downloaded, so only the install prompt is left.
                showUpdateReady()
            }
        }
    }

    @Composable
    fun MainScreen() {
        // remember keeps one host across recompositions, so the field is not reset each time.
        snackbarHostState = remember { SnackbarHostState() }

        navController = rememberNavController()
        Scaffold(bottomBar = { BottomNavigationBar() }, content = {
            Navigation()
            Box(
                modifier = Modifier
                    .imePadding()
                    .fillMaxSize()
                    .padding(bottom = 50.dp)
            ) {
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
            }
        })
    }



}
