package africa.remis.app.ui.activities

import africa.remis.app.network.models.request.CardBlockRequest
import africa.remis.app.network.models.request.CardRequest
import africa.remis.app.network.models.request.CardStaffRequest
import africa.remis.app.network.models.request.ChangePinRequest
import africa.remis.app.network.models.request.RegisterDevice
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.MessageResponse
import africa.remis.app.network.models.response.TokenResponse
import africa.remis.app.network.models.response.UserPreference
import africa.remis.app.store.models.User
import android.os.Build
import android.util.Log
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.launch

class NavigationActivity : AccountManager() {
    var appUpdateManager: AppUpdateManager? = null
    private val MY_REQUEST_CODE = 0
    private var listener: InstallStateUpdatedListener? = null

    fun isPinSetup() {
        networkRequest.isPinSetUp(
            user.username!!,
            object : Callbacks.OnRequestComplete<MessageResponse> {
                override fun onSuccess(response: MessageResponse?, message: String) {
                    response!!.let {
                        // Status is matched case-insensitively; any other status leaves isPinSetup
                        // and the stored user untouched, and a null response throws.
                        if (it.status.equals("Successful", true)) {
                            user.isPinSetup = true
                            User.updateUser(dataManager, user)
                        }
                    }
                }

                // Any request failure is persisted as "no PIN set up", so a network error alone
                // clears the flag.
                override fun onError(error: String, message: String) {
                    user.isPinSetup = false
                    User.updateUser(dataManager, user)
                }

            })
    }

    //region user preferences

    fun getUserPreferences() {
        networkRequest.getUserPreference(
            object :
                Callbacks.OnRequestComplete<UserPreference> {
                override fun onSuccess(
                    response: UserPreference?,
                    message: String
                ) {
                    // A null body is ignored and the stored preference stays as it was; errors are
                    // ignored as well.
                    if (response == null) {
                        return
                    }
                    // The user is reloaded from storage before the preference is applied, so
                    // fields saved since this activity last read the user are kept rather than
                    // overwritten.
                    user = User.getUser(dataManager)!!
                    user.userPreference = response
                    User.updateUser(dataManager, user)
                }

                override fun onError(error: String, message: String) {

                }

            })

    }

    fun setEmailNotification(enable: Boolean, done: (Boolean) -> Unit) {
        networkRequest.enableEmailNotification(
            enable, EmailNotificationCallback(done)
        )
    }

    fun setPushNotification(enable: Boolean, done: (Boolean) -> Unit) {
        networkRequest.enablePushNotification(
            enable, PushNotificationCallback(done)
        )
    }

    //endregion

    //region request card

    fun requestCard(
        state: String,
        address: String,
        city: String,
        quantity: Int,
        done: (Boolean) -> Unit
    ) {
        val request = CardRequest(state, address, city, quantity)
        networkRequest.requestNewCard(
            request, RequestCardCallback(done, this)
        )
    }

    fun requestStaffCard(
        cardType: String,
        comment: String,
        done: (Boolean) -> Unit
    ) {
        val request = CardStaffRequest(cardType, comment)

        networkRequest.requestStaffCard(request, object : Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, message: String) {
                // done runs right away with the outcome, while the snackbar is shown later in the
                // coroutine, so callers must not wait on the message.
                response?.let {
                    coroutineScope.launch {
                        with(snackbarHostState) {
                            when (it.status) {
                                "successful" -> {
                                    showSnackbar("Request accepted!")
                                }
                                else -> {
                                    showSnackbar("Failed to submit request!")
                                }
                            }
                        }
                    }
                    done(
                        it.status.equals(
                            "successful",
                            true
                        )
                    )
                } ?: let {
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar("Failed to submit request!")
                    }
                    done(false)
                }

            }

            override fun onError(error: String, message: String) {
                done(false)
                // The raw error text from the network layer is shown to the user as-is.
                coroutineScope.launch {
                    snackbarHostState.showSnackbar(error)
                }
            }

        })
    }

    fun changeProfile(
        profile: String,
        closure: (TokenResponse) -> Unit
    ) {
        networkRequest.changeProfile(
            profile, ChangeProfileCallback(closure, this)
        )
    }
    //endregion

    fun sendRegistrationToServer(token: String) {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // For example, RELEASE "13" gives "Android 13", and MANUFACTURER "Google" with MODEL
        // "Pixel 7" gives "Google-Pixel 7".
        val osVersion = String.format("Android %s", Build.VERSION.RELEASE)
        val deviceName = String.format("%s-%s", manufacturer, model)

        val registerDevice = RegisterDevice(token, osVersion, deviceName)
        networkRequest.registerDevice(registerDevice, RegisterDeviceCallback())
    }

    fun getDailyCode(done: (String) -> Unit) {
        networkRequest.getDailyCode(DailyCodeCallback(done))
    }

    fun changePin(cardId: String, request: ChangePinRequest, done: (Boolean) -> Unit) {
        networkRequest.changePin(
            cardId, request,
            ChangePinCallback(done, this)
        )
    }

    fun activateCard(cardNumber: String, request: ChangePinRequest, done: (Boolean) -> Unit) {
        networkRequest.activateCard(
            cardNumber, request,
            ActivateCardCallback(done, this)
        )
    }

    fun setVirtualCardPin(
        cardId: String,
        pin: String,
        done: (Boolean) -> Unit
    ) {
        networkRequest.setVirtualCardPin(
            cardId,
            pin,
            SetVirtualCardPinCallback(done, this)
        )
    }

    fun blockCard(
        request: CardBlockRequest,
        done: (Boolean) -> Unit
    ) {
        networkRequest.blockCard(
            request, BlockCardCallback(done, this)
        )
    }

    /**
     * Only immediate updates are started; a flexible-only update is never requested here.
     */
    fun checkUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(context)

        // Returns a task that you use to check for an update.
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)
            ) {
                // Request the update.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    IMMEDIATE,
                    activity,
                    MY_REQUEST_CODE
                )
            }
        }


        // Create a listener to track request state updates.
        val listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, show a snackbar
                // and request user confirmation to restart the app.
                showUpdateReady()
            }
        }
        // Kept in a field so onDestroy can unregister this same instance.
        this.listener = listener

        // Before starting an update, register a listener for updates.
        appUpdateManager?.registerListener(listener)
    }

    /**
     * Called once the install state reaches DOWNLOADED; the update is not applied until
     * completeUpdate runs.
     */
    fun showUpdateReady() {
        coroutineScope.launch {
            // Indefinite duration keeps the prompt visible until the user acts on it or dismisses
            // it.
            val result = snackbarHostState
                .showSnackbar(
                    "An update has just been downloaded.",
                    actionLabel = "RESTART",
                    duration = SnackbarDuration.Indefinite
                )
            when (result) {
                SnackbarResult.ActionPerformed -> {
                    // completeUpdate installs the downloaded update and restarts the app.
                    appUpdateManager?.completeUpdate()
                }
                // Dismissing only logs, so the downloaded update stays pending and is not
                // installed.
                SnackbarResult.Dismissed -> {
                    Log.i("TAG", "checkUpdate: ")
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops install-state callbacks from reaching this activity after it is
        // destroyed.
        if (appUpdateManager != null && listener != null) {
            appUpdateManager?.unregisterListener(listener!!)
        }

    }
}
