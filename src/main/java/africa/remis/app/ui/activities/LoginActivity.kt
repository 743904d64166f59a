/*
 * Runs the sign-in screen: a Compose navigation graph starts at the login form and can switch to a
 * profile picker, while network callbacks decide where the user goes next. onCreate sets the
 * content and injects the network and storage helpers; LoginForm builds remembered form state and
 * hands it, along with this activity, to the sheet and content composables. A successful
 * loginAccount either finishes sign-in at once or, when the server returns a key, stores the
 * allowed profiles and reports the key so completeLogin can finish with a chosen profile. Both
 * paths save the user, may ask for biometric confirmation, then open NavigationActivity and finish
 * this activity. Error callbacks use the scope and snackbar host that LoginForm assigns, so the
 * form must have been composed first.
 */
package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.LoginRequest
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.TokenResponse
import africa.remis.app.store.models.Common
import africa.remis.app.store.models.User
import africa.remis.app.store.models.Wallet
import africa.remis.app.ui.theme.gray
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white

import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the login screen's composables and the network calls they trigger; the shared fields it
 * writes (activity, navController, snackbarHostState, bottomSheetState, coroutineScope) come from
 * AccountManager.
 */
class LoginActivity: AccountManager() {

     /**
      * Given a value only as a side effect of validateRequest, which LoginForm calls while
      * building its first state, so it is set once the form has been composed.
      */
     lateinit var loginRequest: LoginRequest
     /**
      * Assigned in LoginForm and used by every network callback to show snackbars; a callback that
      * fires before the form is composed would hit an uninitialized lateinit.
      */
     lateinit var scope: CoroutineScope
     /**
      * Read once when NavHost is built, so it picks the first route; "login" matches the first
      * composable route below.
      */
     var navDestination: String = "login"
     /**
      * Filled by loginAccount when the server asks for a profile and read by SelectProfile; it is
      * a plain var, not Compose state, so writing it does not by itself recompose anything.
      */
     var profiles: List<String> = emptyList()

     override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)
          // Lets the window draw behind the system bars and hand insets to Compose, which the
          // imePadding in LoginView relies on to move the form above the keyboard.
          WindowCompat.setDecorFitsSystemWindows(window, false)
          setContent {
               Navigation()
          }
          // The activity reference is set here so the callbacks can later build the
          // NavigationActivity intent and the biometric prompt from it.
          activity = this@LoginActivity
          val component = (application as RemisApplication).netComponent
          // Injects this activity first, then the network request and data manager objects it now
          // holds.
          component.inject(this@LoginActivity)
          component.injectRequest(networkRequest)
          component.injectDataManager(dataManager)
     }

     @Composable
     fun Navigation() {
          // rememberNavController returns the same controller across recompositions, so
          // reassigning the shared field each time keeps it pointing at one instance.
          navController = rememberNavController()
          NavHost(
               navController = navController,
               startDestination = navDestination,
          ) {
               composable("login") {
                    LoginView()
               }

               // The route carries password, key and username as path arguments; the back stack
               // entry is passed to SelectProfileDestination, which builds the screen for it.
               composable("select_profile/{password}/{key}/{username}") {
                    SelectProfileDestination(this@LoginActivity)(it)
               }
          }
     }

     @Composable
     fun LoginView() {
          // imePadding comes first so the whole box shrinks above the keyboard; padding is applied
          // before background, so the bottom 40dp is left outside the white fill.
          Box(
               modifier = Modifier
                    .imePadding()
                    .fillMaxSize()
                    .padding(bottom = 40.dp)
                    .background(white)
          ){
               LoginForm()

               // Declared after the form so the snackbar is drawn on top of it, pinned to the
               // bottom edge.
               SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.align(Alignment.BottomCenter)
               )
          }
     }

     @Composable
     fun LoginForm() {
          // remember returns the same instance on recomposition; copying it and the scope into
          // activity fields lets network callbacks, which run outside composition, reach them.
          snackbarHostState = remember { SnackbarHostState() }
          scope = rememberCoroutineScope()
          // Read from storage on every recomposition, not remembered.
          val user = User.getUser(dataManager)
          val username = remember { mutableStateOf("") }
          val key = remember { mutableStateOf("") }
          val profile = remember { mutableStateOf("") }
          val password = remember { mutableStateOf("") }
          val isLoading = remember { mutableStateOf(false) }
          // On the first composition both strings are empty, so validateRequest returns false for
          // all three flags and also sets loginRequest to an empty request.
          val isFormValid = remember { mutableStateOf(validateRequest(username.value, password.value)) }
          val isValidForKey = remember { mutableStateOf(validateRequest(username.value, password.value)) }
          val isValidForProfile = remember { mutableStateOf(validateRequest(username.value, password.value)) }
          val isProfileDialogShown = remember { mutableStateOf(false) }
          // Shared by the sheet and the main content, so a change made in one recomposes the
          // other.
          val attempts = remember { mutableStateOf(0) }
          val skipHalfExpanded = remember { mutableStateOf(true) }

          // A changed skip flag would recreate the sheet state hidden, so it is built once with the
          // value that each show sets (half-expanding allowed).
          bottomSheetState =
               rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = false
               )

          coroutineScope = rememberCoroutineScope()
          // The constant key makes this run once when the form enters composition, using the user
          // read during that first composition.
          LaunchedEffect(true) {
               UsernameFromUserUpdate(user, username)()
          }

          // The sheet and the main content receive several of the same state objects (isFormValid,
          // attempts, isProfileDialogShown), which is how they talk to each other.
          ModalBottomSheetLayout(
               sheetContent = {
                    LoginFormSheet(
                         attempts,
                         key,
                         isValidForKey,
                         isProfileDialogShown,
                         this@LoginActivity,
                         isFormValid,
                         profile,
                    )
               },
               sheetState = bottomSheetState,
               sheetShape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
               ),
               content = {
                    loginFormContent(
                         username,
                         this@LoginActivity,
                         password,
                         isFormValid,
                         isLoading,
                         attempts,
                         skipHalfExpanded,
                         user,
                         isProfileDialogShown,
                    )
               },
          )
     }

     /**
      * Draws one card per entry in profiles; the three local states are handed to
      * SelectProfileLoginAction on click so it can mark a card as chosen and show its spinner.
      */
     @Composable
     fun SelectProfile(key: String, username: String, password: String) {
          val isProfileSelected = remember { mutableStateOf(false) }
          val isSubmitting = remember { mutableStateOf(false) }
          val selectedProfile = remember { mutableStateOf("") }
          Column(
               modifier = Modifier
                    .background(white)
                    .padding(start = 16.dp, top = 70.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxSize(),
               verticalArrangement = Arrangement.spacedBy(32.dp),
               horizontalAlignment = Alignment.Start
          ) {
               Column(
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start,
               ) {
                    RemisText(
                         text = stringResource(id = R.string.title_select_profile),
                         modifier = Modifier.fillMaxWidth(),
                         color = colorResource(id = R.color.black),
                         fontSize = 18.sp,
                         fontWeight = FontWeight.Bold,
                         textAlign = TextAlign.Start
                    )

                    RemisText(
                         text = stringResource(id = R.string.notes_select_profile),
                         modifier = Modifier.fillMaxWidth(),
                         color = colorResource(id = R.color.gray_07),
                         fontSize = 14.sp,
                         fontWeight = FontWeight.Normal,
                         textAlign = TextAlign.Start
                    )
               }

               Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
               ){
                    profiles.forEach {
                         // A card gets the primary border only when a selection flag is set and
                         // this card's name equals the selected one; for example, with "Agent"
                         // selected, only the Agent card is highlighted and the rest stay gray.
                         val borderColor = if (isProfileSelected.value && selectedProfile.value == it) primaryColor else gray

                         Box(
                              modifier = Modifier
                                   .then(Modifier.clickable
                                   {
                                        SelectProfileLoginAction(
                                             profile = it,
                                             activity = this@LoginActivity,
                                             key = key,
                                             password = password,
                                             isLoadingState = isSubmitting,
                                             selectedProfileState = selectedProfile,
                                             selectedState = isProfileSelected
                                        )()
                                   })
                                   .border(
                                        border = BorderStroke(width = 1.dp, color = borderColor),
                                        shape = RoundedCornerShape(10.dp)
                                   )
                                   .fillMaxWidth()
                                   .padding(16.dp)
                         ){
                              Column(
                                   verticalArrangement = Arrangement.spacedBy(5.dp),
                                   horizontalAlignment = Alignment.Start
                              ){
                                   RemisText(
                                        text = stringResource(id = R.string.title_profile, it),
                                        modifier = Modifier,
                                        color = colorResource(id = R.color.black),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center
                                   )

                                   RemisText(
                                        text = username,
                                        modifier = Modifier,
                                        color = colorResource(id = R.color.gray_07),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        textAlign = TextAlign.Center
                                   )
                              }

                              // The spinner depends on isSubmitting and the selected name alone,
                              // not on isProfileSelected, so it appears only on the card whose
                              // submission is running.
                              if(isSubmitting.value && selectedProfile.value == it){
                                   CircularProgressIndicator(
                                        modifier = Modifier
                                             .size(20.dp)
                                             .align(Alignment.CenterEnd),
                                        color = primaryColor,
                                        strokeWidth = 2.dp
                                   )
                              }
                         }
                    }
               }
          }
     }

     /**
      * Besides validating, it overwrites loginRequest with the given values; only the password is
      * checked, so "abc12" gives false and "abc123" gives true whatever the username is.
      */
     fun validateRequest(username: String, password: String): Boolean {
          loginRequest = LoginRequest(username, password)
          return password.length >= 6
     }

     /**
      * done receives (isError, needsProfile, key): (true, false, null) on error, (false, true,
      * key) when a profile must be chosen, and (false, false, null) just before leaving for
      * NavigationActivity.
      */
     fun loginAccount(request: LoginRequest, done: (Boolean, Boolean, String?) -> Unit) {
          networkRequest.login(request, object : Callbacks.OnRequestComplete<TokenResponse>{
               // This overload only defers to the interface's default; done and the snackbar are
               // reached only through the two-argument onError.
               override fun onError(message: String, fullMessage: String, type: String) {
                    super.onError(message, fullMessage, type)
               }

               override fun onError(message: String, detail: String) {
                    // done runs before the snackbar is launched, so the caller can end its loading
                    // state without waiting for the message.
                    done(true, false, null)

                    scope.launch {
                         showLoginAccountError(message)
                    }
               }

               override fun onSuccess(response: TokenResponse?, message: String) {
                    // A null key means the server finished sign-in in one step; a non-null key
                    // sends the flow to the profile branch at the end.
                    if(response!!.key == null){
                         Common.AUTHORIZED = true;
                         // The double-bang throws if the response has no access token, before any
                         // user data is saved.
                         Common.ACCESS_TOKEN = response.accessToken!!

                         val userFromTokenResponse = User.getUserFromTokenResponse(response)

                         var user = User.getUser(dataManager)

                         //if user exists
                         if(user!= null && user.email.equals(userFromTokenResponse.email, ignoreCase = true)){
                              user.authorized = true;
                              user.firstName = userFromTokenResponse.firstName;
                              user.lastName = userFromTokenResponse.lastName;
                              user.token = userFromTokenResponse.token;
                              user.fullName = userFromTokenResponse.fullName;
                              user.tokenExpiry = userFromTokenResponse.tokenExpiry;
                              user.currentProfile = userFromTokenResponse.currentProfile;
                              user.profiles = userFromTokenResponse.profiles;
                              user.avatarUrl = userFromTokenResponse.avatarUrl ?: "";
                              user.address = userFromTokenResponse.address;
                              user.city = userFromTokenResponse.city;
                              user.state = userFromTokenResponse.state;
                              user.postalCode = userFromTokenResponse.postalCode;
                              user.houseNo = userFromTokenResponse.houseNo;

                         } else {
                              // No stored user, or a different email: the token's user replaces it
                              // and the stored wallet list is emptied, so a previous account's
                              // wallets are not carried over.
                              user = userFromTokenResponse;
                              Wallet.updateWallet(dataManager, wallet = ArrayList())
                         }

                         // Overrides the true set above: when forcePasswordChange is true, the
                         // saved user is not authorized.
                         user!!.authorized = !response.forcePasswordChange


                         //save progress
                         User.updateUser(dataManager, user)

                         val intent = Intent(activity, NavigationActivity::class.java)
                         // NavigationActivity receives the forced-change flag under the
                         // "update_password" key.
                         intent.putExtra("update_password", response.forcePasswordChange)


                         // Biometrics are considered only on API 23 or later and when the device
                         // reports it can authenticate; otherwise the user goes straight to
                         // NavigationActivity.
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Utility.canAuthenticateBiometric(activity)) {
                              if(user.biometricPassword){

                                   // The prompt is skipped when the stored encyptedPassword is
                                   // non-empty and equals the typed password, or when a password
                                   // change is forced.
                                   if((user.encyptedPassword.isNotEmpty() && user.encyptedPassword == request.password) || response.forcePasswordChange) {
                                        done(false, false, null)
                                        startActivity(intent)
                                        this@LoginActivity.finish()
                                   } else {
                                        // Prompt texts are placed in the shared Common fields
                                        // before authenticate is called.
                                        Common.BIOMETRIC_TITLE = this@LoginActivity.getString(R.string.login_biometric_prompt_title)
                                        Common.BIOMETRIC_SUBTITLE =this@LoginActivity.getString(R.string.register_biometric_prompt_description);

                                        Utility.authenticate(
                                             this@LoginActivity.activity as FragmentActivity,
                                             true,
                                             request.password
                                        ) {
                                            // The prompt's result is handed to LoginAccountSuccess
                                            // together with the user, request, done and intent;
                                            // this branch calls neither done nor finish itself.
                                            LoginAccountSuccess(user, request, this@LoginActivity ,done, intent)(it)
                                        }
                                   }

                              } else {
                                   done(false, false, null)
                                   startActivity(intent)
                                   this@LoginActivity.finish()
                              }

                         } else {
                              done(false, false, null)
                              startActivity(intent)
                              this@LoginActivity.finish()
                         }

                    } else {
                         // Profile names are compared in lower case, so "Admin" and "ADMIN" are
                         // both dropped: ["Admin", "Agent"] becomes ["Agent"]. A null profile list
                         // throws.
                         profiles = response.profiles!!.filter { it.lowercase() != "admin" }
                         done(false, true, response.key)
                    }
               }
          })
     }

     /**
      * Only key and profile go to the server; password is used just for the biometric comparison.
      * done receives true on error and false just before NavigationActivity opens.
      */
     fun completeLogin(key: String, profile: String, password: String, done: (Boolean) -> Unit) {
          networkRequest.completeLogin(key, profile, object : Callbacks.OnRequestComplete<TokenResponse>{
               // Defers to the interface default; only the two-argument onError reports through
               // done.
               override fun onError(message: String, fullMessage: String, type: String) {
                    super.onError(message, fullMessage, type)
               }

               override fun onError(message: String, detail: String) {
                    done(true)
                    scope.launch {
                         showCompleteLoginError(message)
                    }
               }

               override fun onSuccess(response: TokenResponse?, message: String) {
                    // The success path repeats loginAccount's: set the token, merge or replace the
                    // stored user, clear wallets for a new account, then save.
                    Common.AUTHORIZED = true;
                    Common.ACCESS_TOKEN = response!!.accessToken!!

                    val userFromTokenResponse = User.getUserFromTokenResponse(response)

                    var user = User.getUser(dataManager)

                    //if user exists
                    if(user!= null && user.email.equals(userFromTokenResponse.email, ignoreCase = true)){
                         user.authorized = true;
                         user.firstName = userFromTokenResponse.firstName;
                         user.lastName = userFromTokenResponse.lastName;
                         user.token = userFromTokenResponse.token;
                         user.fullName = userFromTokenResponse.fullName;
                         user.tokenExpiry = userFromTokenResponse.tokenExpiry;
                         user.currentProfile = userFromTokenResponse.currentProfile;
                         user.profiles = userFromTokenResponse.profiles;
                         user.avatarUrl = userFromTokenResponse.avatarUrl ?: "";
                         user.address = userFromTokenResponse.address;
                         user.city = userFromTokenResponse.city;
                         user.state = userFromTokenResponse.state;
                         user.postalCode = userFromTokenResponse.postalCode;
                         user.houseNo = userFromTokenResponse.houseNo;

                    } else {
                         user = userFromTokenResponse;
                         Wallet.updateWallet(dataManager, wallet = ArrayList())
                    }
                    // Forced password change leaves the saved user unauthorized, overriding the
                    // merge's true.
                    user!!.authorized = !response.forcePasswordChange

                    //save progress
                    User.updateUser(dataManager, user)

                    // The double-bang throws if the activity reference has not been set.
                    val intent = Intent(activity!!, NavigationActivity::class.java)
                    intent.putExtra("update_password", response.forcePasswordChange)

                    // Same gate as in loginAccount: a capable device on API 23 or later; the
                    // device check is evaluated first.
                    if (Utility.canAuthenticateBiometric(activity.applicationContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
                         if(user.biometricPassword){
                              // Skips the prompt when the stored encyptedPassword matches the
                              // password passed in, or when a change is forced.
                              if((user.encyptedPassword.isNotEmpty() && user.encyptedPassword == password) || response.forcePasswordChange) {
                                   done(false)
                                   startActivity(intent)
                                   this@LoginActivity.finish()
                              } else {
                                   Common.BIOMETRIC_TITLE = this@LoginActivity.getString(R.string.login_biometric_prompt_title)
                                   Common.BIOMETRIC_SUBTITLE =this@LoginActivity.getString(R.string.register_biometric_prompt_description);

                                   Utility.authenticate(
                                        this@LoginActivity.activity as FragmentActivity,
                                        true,
                                        password
                                   ){
                                        // The prompt's result goes to CompleteLoginSuccess, which
                                        // receives done and the intent.
                                        CompleteLoginSuccess(user, password, this@LoginActivity, done, intent)(it)
                                   }
                              }

                         } else {
                              done(false)
                              startActivity(intent)
                              this@LoginActivity.finish()
                         }

                    } else {
                         done(false)
                         startActivity(intent)
                         this@LoginActivity.finish()
                    }
               }
          })
     }

     fun resendActivationEmail(email: String, done: (Boolean) -> Unit) {
          // The result is reported through ResendActivationEmailCallback, which is given done and
          // this activity.
          networkRequest.resendActivationEmail(
               email = email,
               callback = ResendActivationEmailCallback(done, this@LoginActivity)
          )
     }

     fun forgotPassword(username: String, done: (Boolean) -> Unit) {
          // done receives true on error and false on success.
          networkRequest.forgetPassword(username, object: Callbacks.OnRequestComplete<BaseResponse<String>>{
               override fun onError(message: String, fullMessage: String, type: String) {
                    super.onError(message, fullMessage, type)
               }

               override fun onError(message: String, detail: String) {
                    done(true)

                    scope.launch {
                         showForgotPasswordError(message)
                    }
               }

               override fun onSuccess(response: BaseResponse<String>?, message: String) {
                    scope.launch {
                         // The snackbar shows this fixed text; the server's response and message
                         // are not used.
                         val responseMessage = "Password reset request sent. Please check your email to complete action"

                         showForgotPasswordSuccess(responseMessage)
                    }

                    // launch returns at once, so done(false) runs without waiting for the snackbar
                    // coroutine.
                    done(false)
               }
          })
     }

     /**
      * Thin accessors that read or write a passed MutableState; a write recomposes any composable
      * reading that state, which lets code holding only the activity drive the form.
      */
     fun getUsername(state: MutableState<String>): String = state.value
     fun setUsername(state: MutableState<String>, value: String) { state.value = value }
     fun getPassword(state: MutableState<String>): String = state.value
     fun setPassword(state: MutableState<String>, value: String) { state.value = value }
     fun setEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
     fun setIsLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
     fun setForgotEnabled(state: MutableState<Boolean>, value: Boolean) { state.value = value }
     fun getForgotUsername(state: MutableState<String>): String = state.value
     fun setForgotUsername(state: MutableState<String>, value: String) { state.value = value }
     fun setSheetContent(state: MutableState<Int>, value: Int) { state.value = value }
     fun setSkipHalfExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
}
