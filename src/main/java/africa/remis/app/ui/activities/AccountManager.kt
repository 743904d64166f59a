/*
 * Provides a base activity that signs the user out after a stretch without input, and renders
 * Compose screens for changing the account password and for setting up or updating a transaction
 * PIN. Each user interaction reposts one delayed runnable on a handler; if it fires while the user
 * is authorized, logout clears the saved session and opens the login screen. Both screens keep
 * their form values in remembered Compose state, gate their submit button on an actionDone flag,
 * and hand the request to changePassword, updatePin or setUpPIN, which report the outcome through
 * a Boolean callback. The lateinit fields user, activity and coroutineScope are not set here and
 * must be assigned before those paths run.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.ChangePasswordRequest
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.PasswordChangeResponse
import africa.remis.app.store.DataManager
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import africa.remis.app.ui.NavigationItem
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.widget.Toast

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavHostController

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Declared open so other activities can extend it and share the inactivity logout, the back
 * handling and the two account screens.
 */
open class AccountManager: FragmentActivity() {

    /**
     * Serves as the Context for the login Intent in logout; if it is never assigned, that access
     * throws.
     */
    lateinit var activity: Activity

    /**
     * Filled by the component injection in onResume, and overwritten again by PasswordManagement
     * and TransactionPin from their parameters.
     */
    @Inject
    lateinit var networkRequest: NetworkRequest

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Used to launch the change-password failure messages from network callbacks, so it must be
     * initialized before changePassword can complete.
     */
    lateinit var coroutineScope: CoroutineScope
    lateinit var snackbarHostState: SnackbarHostState
    /**
     * Needed only when Back is pressed while destination is "home".
     */
    lateinit var navController: NavHostController
    lateinit var bottomSheetState: ModalBottomSheetState
    /**
     * The disconnect callback checks isInitialized before reading this, but TransactionPin,
     * changePassword's success path and the PIN button read it directly and throw if it is unset.
     */
    lateinit var user: User
    val userProfile = MutableLiveData<String>("")

    /**
     * Compared with "home" in onBackPressed to decide whether Back returns to the home route or
     * falls through to the default behaviour.
     */
    var destination = ""
    var startDestination: String = "connect_pump"

    /**
     * Example: an interaction at t=0 schedules logout for t=600000 ms; another at t=300000 ms
     * cancels that and moves it to t=900000 ms.
     */
    val DISCONNECT_TIMEOUT = 600000L // 10 min = 10 * 60 * 1000 ms
    /**
     * Built on the constructing thread's Looper, the activity's main thread, so the posted logout
     * runs on the UI thread where Toast and startActivity may be called. The Callback returning
     * true only consumes plain messages; posted Runnables still run because Handler dispatches a
     * message's own callback first.
     */
    private val disconnectHandler = Handler { true }
    /**
     * Fires once DISCONNECT_TIMEOUT passes with no interaction. The isInitialized check avoids a
     * lateinit exception when no user was loaded, and a user who is not authorized gets neither
     * the toast nor logout.
     */
    private val disconnectCallback = Runnable {
        if(this::user.isInitialized && user.authorized) {
            Toast.makeText(this@AccountManager, "Session timed out", Toast.LENGTH_LONG).show()
            logout()
        }
    }

    /**
     * Removing before posting keeps at most one pending callback, so the deadline always counts
     * from the latest call rather than from the first.
     */
    open fun resetDisconnectTimer(){
        disconnectHandler.removeCallbacks(disconnectCallback)
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT)
    }

    /**
     * Cancels the pending logout without scheduling another.
     */
    open fun stopDisconnectTimer(){
        disconnectHandler.removeCallbacks(disconnectCallback)
    }

    /**
     * The framework calls this for each touch, key or trackball event sent to the activity, so any
     * input pushes the timeout back. Within this class it is the only place the timer gets armed,
     * so no countdown runs before the first interaction.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        resetDisconnectTimer()
    }

    /**
     * Cancelling here keeps the handler from running logout against an activity that has already
     * been destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopDisconnectTimer()
    }

    /**
     * Injection repeats on every resume, so the fields are in place whenever the activity returns
     * to the foreground. inject must run first because the next two calls read the freshly
     * injected dataManager and networkRequest.
     */
    override fun onResume() {
        super.onResume()
        (application as RemisApplication).netComponent.apply {
            inject(this@AccountManager)
            this.injectDataManager(dataManager)
            this.injectRequest(networkRequest)
        }
    }

    /**
     * With destination "home", Back navigates to the Home route instead of closing the activity;
     * launchSingleTop prevents a second Home entry when Home is already on top of the stack.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if(destination == "home") {
            navController.navigate(route = NavigationItem.Home.route) {
                launchSingleTop = true
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shows the change-password form. The passed-in networkRequest and dataManager replace the
     * activity's fields, so changePassword, which reads the fields, uses these same instances. The
     * destination parameter goes only to PasswordChangeResult and does not change the destination
     * field.
     */
    @Composable
    fun PasswordManagement(networkRequest: NetworkRequest, dataManager: DataManager, destination: String = "home") {
        this.networkRequest = networkRequest
        this.dataManager = dataManager

        // passwordChanging feeds the button content while a request is pending, and actionDone
        // enables the button. Both start false, so the button stays disabled until something sets
        // actionDone to true.
        val passwordChanging = remember { mutableStateOf(false) }
        val actionDone = remember { mutableStateOf(false) }
        val oldPasswordVisible = remember { mutableStateOf(false) }
        val newPasswordVisible = remember { mutableStateOf(false) }
        val oldPassword = remember { mutableStateOf("") }
        val newPassword = remember { mutableStateOf("") }
        Box(modifier = Modifier
            .fillMaxSize()
            .background(white), contentAlignment = Alignment.TopStart
        ) {
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(start = 10.dp, end = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NavBar(title = "Password Management",
                    divider = true,
                    onBack = {
                        onBackPressed()
                    }
                )
                Column(modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .verticalScroll(rememberScrollState())
                    .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(value = "Change account password",
                        modifier = Modifier.padding(bottom = 20.dp),
                        color = gray_07, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(value = "Current Password",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                        )
                        // The visibility flag picks the transformation: false masks the text with
                        // PasswordVisualTransformation, true shows it as typed.
                        RemisInput(modifier = Modifier.fillMaxWidth(),
                            value = oldPassword.value,
                            placeholder = "Enter current password",
                            onValueChanged = OldPasswordTextChanged(oldPassword, newPassword, actionDone),
                            vTransformation = if(oldPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                            keyboardType = KeyboardType.Password,
                            action = ImeAction.Next,
                        ) {
                            OldPasswordVisibilityButton(oldPasswordVisible)
                        }
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        RemisText(value = "New Password",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                        )
                        RemisInput(modifier = Modifier.fillMaxWidth(),
                            value = newPassword.value,
                            placeholder = "Enter new password",
                            onValueChanged = NewPasswordTextChanged(newPassword, oldPassword, actionDone),
                            vTransformation = if(newPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                            keyboardType = KeyboardType.Password,
                            action = ImeAction.Done,
                        ) {
                            NewPasswordVisibilityButton(newPasswordVisible)
                        }
                    }

                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {
                        // Clearing actionDone before sending disables the button, so further taps
                        // cannot start a second request while this one is pending.
                        // PasswordChangeResult receives the request and both flags and acts as
                        // changePassword's done callback.
                        Button(onClick = {
                            passwordChanging.value = true
                            actionDone.value = false
                            val creds = ChangePasswordRequest(oldPassword.value, newPassword.value)
                            changePassword(creds, PasswordChangeResult(this@AccountManager, destination, creds, dataManager, passwordChanging, actionDone))
                        }, enabled = actionDone.value,
                            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                            border = BorderStroke(2.dp, colorResource(id = if(actionDone.value) R.color.primaryColor else R.color.disabled_button)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = primaryColor,
                                contentColor = white,
                                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                                disabledContentColor = colorResource(id = R.color.disabled_button_text)
                            ), modifier = Modifier
                                .weight(1f)
                                .height(48.dp)) {
                            passwordButtonContent(passwordChanging)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the PIN form. user must be set before this composes, because isPinSetup is read during
     * composition. With a PIN already set it asks for the current and new PIN and calls updatePin;
     * otherwise it asks for a PIN and its confirmation and calls setUpPIN.
     */
    @Composable
    fun TransactionPin(networkRequest: NetworkRequest, dataManager: DataManager) {
        this.networkRequest = networkRequest
        this.dataManager = dataManager

        val pinChanging = remember { mutableStateOf(false) }
        val actionDone = remember { mutableStateOf(false) }
        val oldPinVisible = remember { mutableStateOf(false) }
        val newPinVisible = remember { mutableStateOf(false) }
        val oldPin = remember { mutableStateOf("") }
        val newPin = remember { mutableStateOf("") }
        // Both labels are recomputed on each composition, so they follow whatever isPinSetup holds
        // at that moment.
        val title = if(user.isPinSetup) "Update Transaction PIN" else "Setup Transaction PIN"
        val buttonLabel = if(user.isPinSetup) "Update PIN" else "Setup PIN"
        Box(modifier = Modifier
            .fillMaxSize()
            .background(white), contentAlignment = Alignment.TopStart
        ) {
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(start = 10.dp, end = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NavBar(title = "Transaction PIN",
                    divider = true,
                    onBack = {
                        onBackPressed()
                    }
                )
                Column(modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .verticalScroll(rememberScrollState())
                    .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(value = title,
                        modifier = Modifier.padding(bottom = 20.dp),
                        color = gray_07, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center
                    )
                    // Both branches share the oldPin and newPin states but give them different
                    // roles; here oldPin is the current PIN and newPin its replacement.
                    if(user.isPinSetup) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(30.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                RemisText(value = "Current PIN",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                                )
                                RemisInput(modifier = Modifier.fillMaxWidth(),
                                    value = oldPin.value,
                                    placeholder = "Enter current PIN",
                                    onValueChanged = ManageCardOldPinInput(4, false, oldPin, newPin, actionDone),
                                    vTransformation = if(oldPinVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                                    keyboardType = KeyboardType.NumberPassword,
                                    action = ImeAction.Next,
                                ) {
                                    OldPinVisibilityToggle(oldPinVisible)
                                }
                            }
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                RemisText(value = "New PIN",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                                )
                                RemisInput(modifier = Modifier.fillMaxWidth(),
                                    value = newPin.value,
                                    placeholder = "Enter new PIN",
                                    onValueChanged = ManageCardNewPinInput(4, false, newPin, oldPin, actionDone),
                                    vTransformation = if(newPinVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                                    keyboardType = KeyboardType.NumberPassword,
                                    action = ImeAction.Done,
                                ) {
                                    NewPinVisibilityToggle(newPinVisible)
                                }
                            }
                        }
                    } else {
                        // In setup mode the "New PIN" field writes into oldPin and "Confirm PIN"
                        // writes into newPin. Typing 1234 in both leaves oldPin = "1234" and
                        // newPin = "1234", and the button sends oldPin to setUpPIN.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(30.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                RemisText(value = "New PIN",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                                )
                                RemisInput(modifier = Modifier.fillMaxWidth(),
                                    value = oldPin.value,
                                    placeholder = "Enter PIN",
                                    onValueChanged = NewPinChangeListener(oldPin, newPin, actionDone),
                                    vTransformation = if(oldPinVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                                    keyboardType = KeyboardType.NumberPassword,
                                    action = ImeAction.Done,
                                ) {
                                    // OldPinVisibilityButton returns a function, and the trailing
                                    // () invokes it inside the input's trailing slot.
                                    OldPinVisibilityButton(oldPinVisible)()
                                }
                            }
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                RemisText(value = "Confirm PIN",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(
                                        id = R.color.label_color), fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                                )
                                RemisInput(modifier = Modifier.fillMaxWidth(),
                                    value = newPin.value,
                                    placeholder = "Confirm PIN",
                                    onValueChanged = NewPinChangeListener(newPin, oldPin, actionDone),
                                    vTransformation = if(newPinVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                                    keyboardType = KeyboardType.NumberPassword,
                                    action = ImeAction.Done,
                                ) {
                                    NewPinVisibilityButton(newPinVisible)()
                                }
                            }
                        }
                    }

                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {
                        // As with the password form, clearing actionDone disables the button while
                        // the request is pending. Both callbacks receive the same states the form
                        // uses.
                        Button(onClick = {
                            pinChanging.value = true
                            actionDone.value = false
                            if(user.isPinSetup) {
                                // The update path identifies the user by email and asserts it with
                                // !!, so a null email throws inside the click handler.
                                updatePin(user.email!!, oldPin.value, newPin.value, NewPinSetupCallback(this@AccountManager, dataManager, pinChanging, actionDone, newPin, oldPin))
                            } else {
                                // The setup path identifies the user by username and sends only
                                // oldPin, the value typed in the New PIN field; the confirmation
                                // held in newPin is not sent.
                                setUpPIN(user.username!!, oldPin.value, OldPinSetupCallback(this@AccountManager, dataManager, pinChanging, actionDone, oldPin))
                            }
                        }, enabled = actionDone.value,
                            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                            border = BorderStroke(2.dp, colorResource(id = if(actionDone.value) R.color.primaryColor else R.color.disabled_button)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = primaryColor,
                                contentColor = white,
                                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                                disabledContentColor = colorResource(id = R.color.disabled_button_text)
                            ), modifier = Modifier
                                .weight(1f)
                                .height(48.dp)) {
                            transactionPinButtonContent(buttonLabel, pinChanging)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports true only when the server returns data. In that case the returned token replaces the
     * user's token and is written back before done runs, so whatever done triggers sees the new
     * token. A success without data and any error both report false, and a message is then
     * launched on coroutineScope.
     */
    fun changePassword(request: ChangePasswordRequest, done: (success: Boolean) -> Unit) {
        networkRequest.changePassword(request, object : Callbacks.OnRequestComplete<PasswordChangeResponse> {
            override fun onSuccess(data: PasswordChangeResponse?, message: String) {
                if(data != null && user != null) {
                    user!!.token = data.token
                    // Writes the updated user back through dataManager, so the new token outlives
                    // this in-memory copy.
                    User.updateUser(dataManager, user!!)
                    done(true)
                } else {
                    done(false)
                    // done(false) has already run by the time this coroutine starts; the fallback
                    // message runs inside coroutineScope rather than directly in the network
                    // callback.
                    coroutineScope.launch {
                        changePasswordSuccessFallback(this@AccountManager)
                    }
                }
            }

            override fun onError(message: String, code: String) {
                // The server's message text goes to changePasswordErrorMessage as is, after the
                // form has been told the request failed.
                done(false)
                coroutineScope.launch {
                    changePasswordErrorMessage(this@AccountManager, message)
                }
            }

        })
    }

    /**
     * Passes both PINs through Utility.padPassword before sending, the same transformation
     * setUpPIN applies, so both paths send PINs in one form. UpdatePinCallback wraps done and is
     * shared with setUpPIN.
     */
    fun updatePin(username: String, oldPin: String, newPin: String, done: (success: Boolean) -> Unit) {
        val expandedOldPin = Utility.padPassword(oldPin)
        val expandedNewPin = Utility.padPassword(newPin)
        networkRequest.changePIN(username, expandedOldPin, expandedNewPin, UpdatePinCallback(done, this@AccountManager))
    }

    /**
     * Sends one PIN, with no old value, to the setup endpoint; the callback handling is the same
     * as in updatePin.
     */
    fun setUpPIN(username: String, pin: String, done: (success: Boolean) -> Unit) {
        val expandedPin = Utility.padPassword(pin)
        networkRequest.setUpPIN(username, expandedPin, UpdatePinCallback(done, this@AccountManager))
    }

    /**
     * Reloads the user from dataManager rather than using the in-memory copy, and throws if none
     * is stored. The token and expiry are cleared and saved before the global Common session
     * values are reset, and all of this finishes before the login screen opens. finish then takes
     * this activity off the back stack.
     */
    fun logout() {
        user = User.getUser(dataManager)!!
        user!!.authorized = false
        user!!.token = null
        user!!.tokenExpiry = null
        User.updateUser(dataManager, user!!)
        Common.AUTHORIZED = false
        Common.ACCESS_TOKEN = ""

        // Relies on the activity field as Context; if it was never assigned, this throws before
        // the login screen opens.
        startActivity(Intent(activity, LoginActivity::class.java))
        finish()
    }

    /**
     * Plain accessors over MutableState. Each read returns state.value and each write assigns it,
     * which recomposes readers just as a direct assignment would.
     */
    companion object {
        fun readNewPin(state: MutableState<String>): String = state.value
        fun readOldPin(state: MutableState<String>): String = state.value
        fun writeNewPin(state: MutableState<String>, value: String) { state.value = value }
        fun writeOldPin(state: MutableState<String>, value: String) { state.value = value }
        fun readNewPinVisible(state: MutableState<Boolean>): Boolean = state.value
        fun readOldPinVisible(state: MutableState<Boolean>): Boolean = state.value
        fun writeNewPinVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun writeEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
        fun writeIsLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
    }
}
