/*
 * Hosts a set of account screens in one Compose NavHost: profile editing, the KYC chain of BVN,
 * phone and identity checks, and the security and biometric settings. Each screen keeps its form
 * in remembered MutableState. On submit it calls an activity method such as updateProfile,
 * verifyBvn, validatePhone, verifyPhone or verifyIdentity, which wraps a networkRequest call and
 * answers through a done lambda. Those callbacks write results into the shared user, persist it
 * with User.updateUser and launch snackbars on coroutineScope, so Navigation must have composed
 * and stored coroutineScope, snackbarHostState and navController before any callback fires.
 * KycSettings decides which step may open by reading user.kycStatus, which the BVN and phone
 * callbacks update. Top-level factories at the end build the profile form's change handlers around
 * small read and set wrappers.
 */
package africa.remis.app.ui.activities

import africa.remis.app.ContentUriRequestBody
import africa.remis.app.FileUtils
import africa.remis.app.R
import africa.remis.app.Utility
import africa.remis.app.components.RemisApplication
import africa.remis.app.network.models.request.BVNRequest
import africa.remis.app.network.models.request.PhoneValidationRequest
import africa.remis.app.network.models.response.BVNVerificationResponse
import africa.remis.app.network.models.response.BaseResponse
import africa.remis.app.network.models.response.Callbacks
import africa.remis.app.network.models.response.CountryResponse
import africa.remis.app.network.models.response.MessageResponse
import africa.remis.app.network.models.response.ProfileUpdateResponse
import africa.remis.app.network.models.response.StateResponse
import africa.remis.app.store.models.User
import africa.remis.app.ui.theme.black as Black
import africa.remis.app.ui.theme.gray_07 as Gray_07
import africa.remis.app.ui.theme.indigo as Indigo
import africa.remis.app.ui.theme.orange_04 as Orange_04
import africa.remis.app.ui.theme.white as White
import africa.remis.app.ui.theme.white as background_light
import africa.remis.app.ui.theme.black
import africa.remis.app.ui.theme.gray_07
import africa.remis.app.ui.theme.indigo
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.secondaryColor
import africa.remis.app.ui.theme.white
import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.isDigitsOnly
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.uber.sdk.android.core.SupportedAppType
import com.uber.sdk.android.core.auth.AccessTokenManager
import com.uber.sdk.android.core.auth.AuthenticationError
import com.uber.sdk.android.core.auth.LoginCallback
import com.uber.sdk.android.core.auth.LoginManager
import com.uber.sdk.core.auth.AccessToken
import com.uber.sdk.core.auth.AccessTokenStorage
import com.uber.sdk.core.auth.Scope
import com.uber.sdk.core.client.SessionConfiguration
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * One instance backs every screen. The composables are member functions, so they all share this
 * activity's user, networkRequest and dataManager, plus the scope, host state and controller that
 * Navigation assigns.
 */
class OthersActivity : AccountManager() {
    /**
     * Generic failure message, used by verifyPhone when the response is null. showSnackbar
     * suspends until the snackbar is dismissed or its long duration ends, so callers launch it on
     * coroutineScope instead of calling it straight from a network callback. It depends on
     * snackbarHostState having been set by Navigation.
     */
    suspend fun showErrorSnackbar() {
        snackbarHostState.showSnackbar(
            message = "An error occurred",
            actionLabel = null,
            duration = SnackbarDuration.Long
        )
    }

    /**
     * Filled by netComponent.inject(this) in onCreate. updateProfile uses it to turn the untyped
     * response.data into a ProfileUpdateResponse by serialising it and parsing it again.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * Assigned only inside UberRide's button handler, right before login is called. Because it is
     * lateinit, reading it before that tap throws.
     */
    lateinit var loginManager : LoginManager

    /**
     * Start destination for the NavHost in Navigation, so it must be one of the routes registered
     * there, for example "kyc_update". onCreate replaces the default "profile" with the intent
     * extra when one is present.
     */
    var navDestination = "profile"


    /**
     * Order matters here. setContent only installs the composition, and the first composition runs
     * once the content view is attached to the window, after onCreate returns. The dependency
     * injection and the navDestination read below are therefore in place before Navigation first
     * uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContent so that code needing an Activity, such as Utility.getFileName and
        // the permission helpers, has one even before Navigation reassigns it from LocalContext.
        activity = this
        setContent {
            Navigation()
        }

        // netComponent.inject fills gson, and the component is then handed networkRequest and
        // dataManager. All three calls come before User.getUser below, which reads through
        // dataManager.
        val netComponent = (application as RemisApplication).netComponent
        netComponent.inject(this)
        netComponent.injectRequest(networkRequest)
        netComponent.injectDataManager(dataManager)

        // Capture navigation destination from intent if passed
        if (intent.hasExtra("navDestination")) {
            // hasExtra guards the read, and the value is used verbatim as the route. A caller that
            // wants the identity screen directly passes "identity_update".
            navDestination = intent.getStringExtra("navDestination").toString()
        }

        // The !! makes onCreate throw when no user is stored, so the activity can only start with
        // a saved user. KycSettings and BiometricSettings then read user without null checks.
        val user = User.getUser(dataManager)!!
        this.user = user
    }

    /**
     * Runs on every return to the foreground. It reloads the stored user, which network callbacks
     * may have changed, and then checks the session token. Example: with tokenExpiry one hour
     * ahead the method returns early; with it one hour ago, or null, a toast shows and logout
     * runs.
     */
    override fun onResume() {
        super.onResume()
        // Any exception inside is printed and swallowed, including the !! on a missing user or
        // currentProfile. onResume therefore does not crash the activity, and the token check is
        // skipped in that case.
        try {
            val user = User.getUser(dataManager)!!
            this.user = user
            userProfile.value = user.currentProfile!!
        val tokenExpiry = user.tokenExpiry
        // Date() is the current time. Because of >=, an expiry exactly equal to now still counts
        // as valid.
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

    /**
     * Root composable set by onCreate. It publishes coroutineScope, snackbarHostState and the
     * current Activity into activity fields, so the non-composable request methods and their
     * callbacks can launch snackbars and navigate. The assignments repeat on every recomposition.
     * While Navigation stays in the composition, remember and rememberCoroutineScope hand back the
     * same instances each time.
     */
    @Composable
    fun Navigation() {
        val coroutineScope = rememberCoroutineScope()
        this.coroutineScope = coroutineScope

        val snackbarHostState = remember { SnackbarHostState() }
        this.snackbarHostState = snackbarHostState

        // The as? cast followed by !! throws if the composition context is not an Activity. In
        // this activity LocalContext is the activity itself.
        val activity = (LocalContext.current as? Activity)!!
        this.activity = activity

        // Routes pushed by KycSettings and SecuritySettings go through this controller, so it must
        // be assigned before those screens handle a click.
        navController = rememberNavController()
        // Remembered here, not inside a destination. The bvn_update destination therefore receives
        // the same flag object each time it is opened, and the flag outlives a single visit to
        // that screen.
        val justPhone = remember { mutableStateOf(false)}
        // startDestination is read from navDestination when the host first composes. Changing the
        // field later does not move an existing host.
        NavHost(navController = navController, startDestination = navDestination) {
            composable("profile") {

                NavProfileDestination(this@OthersActivity)(it)
            }
            composable("kyc_update") {
                NavKycSettingsDestination(this@OthersActivity)(it)
            }
            composable("identity_update") {
                NavIdentityUpdateDestination(this@OthersActivity)(it)
            }
            // The route takes a justPhone segment. KycSettings navigates here with
            // "bvn_update/false" from the BVN row and "bvn_update/true" from the phone row. The
            // remembered justPhone state is passed alongside the back-stack entry.
            composable("bvn_update/{justPhone}") {
                NavBvnUpdateDestination(justPhone,this@OthersActivity)(it)
            }
            composable("security_settings") {
                NavSecuritySettingsDestination(this@OthersActivity)(it)
            }
            composable("biometric_settings") {
                NavBiometricSettingsDestination(this@OthersActivity)(it)
            }
            composable("password_management") {
                NavPasswordManagementDestination(this@OthersActivity)(it)
            }
            composable("transaction_pin") {
                NavTransactionPinDestination(this@OthersActivity)(it)
            }
        }

        // Add SnackbarHost to the main layout
        Box(modifier = Modifier
            .fillMaxHeight()
            .padding(bottom = 50.dp)) {
            // Declared after NavHost in the same content, so it is drawn on top of the current
            // screen, and the 50.dp bottom padding lifts it above the bottom edge. Every snackbar
            // shown through snackbarHostState appears here.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    /**
     * The default LoggingLoginCallback is only used if this local is read outside a provider; UberRide
     * always reads it inside one. Being static, a new provided value recomposes the whole provided
     * content.
     */
    val LocalLoginCallback: ProvidableCompositionLocal<LoginCallback> =
        staticCompositionLocalOf { LoggingLoginCallback() }

    /**
     * Login callback that only writes one log line per event under the "TAG" tag. It does not
     * store or forward the access token or the error. UberRide hands it to LoginManager.
     */
    class LoggingLoginCallback : LoginCallback {
        @Deprecated("Deprecated in Java")
        override fun onAuthorizationCodeReceived(authorizationCode: String) {
            Log.i("TAG", "onAuthorizationCodeReceived: ")
        }

        override fun onLoginCancel() {
            Log.i("TAG", "onLoginCancel: ")
        }

        override fun onLoginError(error: AuthenticationError) {
            Log.i("TAG", "onLoginError: ")
        }

        override fun onLoginSuccess(accessToken: AccessToken) {
            Log.i("TAG", "onLoginSuccess: ")
        }
    }



    @Composable
    fun UberRide() {
        // remember keeps one LoggingLoginCallback across recompositions of this screen.
        val loginCallback = remember { LoggingLoginCallback() }
        var callback: LoginCallback? = null
        // Pick up the provided login callback for the login button below
        CompositionLocalProvider(LocalLoginCallback provides loginCallback) {
            // Reading the local inside the provider yields loginCallback, so callback is non-null
            // after the first composition and the !! in the button handler holds. Outside a
            // provider it would get the default from LocalLoginCallback's factory instead.
            callback = LocalLoginCallback.current
        }
        Box(modifier = Modifier
            .fillMaxSize()
            .background(color = white),
            contentAlignment = Alignment.TopStart
        ) {

            Column(modifier = Modifier
                .fillMaxHeight()
                .imePadding()
                .padding(start = 10.dp, end = 10.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //Navbar
                NavBar(
                    title = "Try UBER",
                    fontSize = 18.sp,
                    hasBackButton = true,
                    onBackClick = {
                        onBackPressed()
                    })

                // buttons
                val uberbuttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor,
                    contentColor = white,
                    disabledBackgroundColor = colorResource(R.color.disabled_button),
                    disabledContentColor = colorResource(R.color.disabled_button_text)
                )
                // All five elevations are zero, so the button stays flat in every state and only
                // its 2.dp border outlines it.
                val uberbuttonElevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                )

                // Each tap builds a fresh AccessTokenManager storage and a SessionConfiguration
                // that asks for the PROFILE scope in the SANDBOX environment with the app's
                // redirect URI. It then creates a new LoginManager wired to the provided callback
                // and starts login from activity. Results arrive through LoggingLoginCallback.
                Button(
                    border = BorderStroke(2.dp, colorResource(id = R.color.primaryColor)),
                    onClick = {
                        val accessTokenStorage: AccessTokenStorage =
                            AccessTokenManager(activity)
                        val scopes = Arrays.asList(Scope.PROFILE)
                        val configuration = SessionConfiguration.Builder()
                            .setClientId("YOUR_UBER_CLIENT_ID")
                            .setRedirectUri("africa.remis.app.uberauth://redirect")
                            .setEnvironment(SessionConfiguration.Environment.SANDBOX)
                            .setScopes(scopes)
                            .build()

                        loginManager =
                            LoginManager(
                                accessTokenStorage,
                                callback!!,
                                configuration
                            )
                        ArrayList<SupportedAppType>().add(SupportedAppType.UBER)
                        loginManager.login(activity)
                    }, enabled = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 40.dp,
                        )
                        .height(48.dp),
                    elevation = uberbuttonElevation,
                    colors = uberbuttonColors
                ) {
                }

            }
        }

    }

    // Called when the profile update finishes; refreshes the form from the stored user.
    private fun profileUpdateResult(
        isLoading: MutableState<Boolean>,
        enabled: MutableState<Boolean>,
        firstName: MutableState<String>,
        lastName: MutableState<String>,
        fullName: MutableState<String>,
        address: MutableState<String>,
        city: MutableState<String>,
        state: MutableState<String>,
        phone: MutableState<String>,
        houseNo: MutableState<String>,
        postalCode: MutableState<String>
    ): (Boolean, String?) -> Unit {
        // Returned to updateProfile as its done callback, so it runs after the request ends on
        // either path. Loading is always cleared and the button re-enabled, whether or not the
        // update worked, so the user can resubmit. The String argument is ignored. On success each
        // field is reloaded from user, which updateProfile has already overwritten with the
        // submitted values, and a null user field shows as an empty string.
        return { success: Boolean, _: String? ->
            setLoading(isLoading, false)
            setEnabled(enabled, true)
            if (success) {
                setFirstName(firstName, user?.firstName ?: "")
                setLastName(lastName, user?.lastName ?: "")
                setFullName(fullName, user?.fullName ?: "")
                setAddress(address, user?.address ?: "")
                setCity(city, user?.city ?: "")
                setState(state, user?.state ?: "")
                setPhone(phone, user?.phone ?: "")
                setHouseNo(houseNo, user?.houseNo ?: "")
                setPostalCode(postalCode, user?.postalCode ?: "")
            }
        }
    }

    /**
     * State flows one way. The first LaunchedEffect copies the stored user into the fields. The
     * change handlers built by the top-level factories update one field and recompute enabled. The
     * Update button sends everything through updateProfile, whose done callback is
     * profileUpdateResult. The avatar is chosen in two stages: photoPickerClick sets launchPicker,
     * and the second LaunchedEffect, keyed on that flag, opens the picker only if the storage
     * permission is granted.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun Profile() {
        var enabled = remember { mutableStateOf(false) }
        var isLoading = remember { mutableStateOf(false) }
        val fullName = remember { mutableStateOf("") }
        val houseNo = remember { mutableStateOf("") }
        val address = remember { mutableStateOf("") }
        val city = remember { mutableStateOf("") }
        val state = remember { mutableStateOf("") }
        val postalCode = remember { mutableStateOf("") }
        val phone = remember { mutableStateOf("") }
        val firstName = remember { mutableStateOf("") }
        val lastName = remember { mutableStateOf("") }
        val fileName = remember { mutableStateOf("") }
        val fileType = remember { mutableStateOf("") }
        val fileUri = remember { mutableStateOf<Uri?>(null) }
        // rememberSaveable, unlike the other fields, survives a configuration change such as
        // rotation, so a picker request set just before one is not lost.
        val launchPicker = rememberSaveable { mutableStateOf(false) }
        // GetContent returns null when the user backs out of the picker. launchPicker is cleared
        // first in both cases. A picked image makes the form submittable at once, even without any
        // other edit, while cancelling disables the button even if the text fields were valid.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            setLaunchPicker(launchPicker, false)
            if (uri != null) {
                setFileUri(fileUri, uri)
                setFileName(fileName, "${Utility.getFileName(uri, activity)}")
                // The MIME type is derived from the file name stored just above, so setFileName
                // must run first. For a picked file named photo.png, getMimeType is given that
                // name, not the uri.
                setFileType(fileType, "${Utility.getMimeType(readFileName(fileName))}")
                setEnabled(enabled, true)
            } else {
                setEnabled(enabled, false)
            }
        }
        // From TIRAMISU on, picking images is gated by READ_MEDIA_IMAGES; earlier releases use
        // READ_EXTERNAL_STORAGE. Either way the list has exactly one entry, which photoPickerClick
        // relies on when it reads permissions[0].
        val permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                rememberMultiplePermissionsState(
                    permissions = listOf(
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    )
                )
            } else {
                rememberMultiplePermissionsState(
                    permissions = listOf(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            }
        // Keyed on the constant true, so it runs once when Profile enters the composition, not on
        // every recomposition, and user is loaded only if still null. The initial enabled check
        // also requires a picked file, and fileUri is always null at this point, so the button
        // starts disabled. For example, a stored user with a full name and a 10-digit phone still
        // sees it disabled until some field is edited.
        LaunchedEffect(true) {
            if(user == null) user = User.getUser(dataManager)!!
            setFullName(fullName, user?.fullName ?: "")
            setFirstName(firstName, user?.firstName ?: "")
            setLastName(lastName, user?.lastName ?: "")
            setPhone(phone, user?.phone ?: "")
            setAddress(address, user?.address ?: "")
            setCity(city, user?.city ?: "")
            setState(state, user?.state ?: "")
            setHouseNo(houseNo, user?.houseNo ?:"")
            setPostalCode(postalCode, user?.postalCode ?: "")
            setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8 && readFileUri(fileUri) != null)
        }
        // Open the image picker once the storage permission for this SDK level is granted.
        LaunchedEffect(readLaunchPicker(launchPicker)) {
        // The effect restarts whenever launchPicker changes, including when it is reset to false,
        // so this check skips those restarts. Clearing the flag before launching lets the next tap
        // set it to true again and start a new run.
        if (readLaunchPicker(launchPicker)) {
            setLaunchPicker(launchPicker, false)
            // Only the permission for this SDK level is in the list, so at most one launch
            // happens. If the permission is still not granted, the flag stays cleared and nothing
            // opens; the user taps the avatar again after granting.
            for (permission in permissions.permissions) {
                when (permission.permission) {
                    android.Manifest.permission.READ_MEDIA_IMAGES -> {
                        if (permission.status is PermissionStatus.Granted) {
                            launcher.launch("image/*")
                        }
                    }
                    android.Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        if (permission.status is PermissionStatus.Granted) {
                            launcher.launch("image/*")
                        }
                    }
                }
            }
        }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .imePadding()
                    .padding(10.dp, 0.dp, 10.dp, 20.dp)
            ) {
                NavBar(
                    text = "Profile Update",
                    textSize = 18.sp,
                    backBtn = true,
                    backBtnClickCb = {
                        onBackPressed()
                    }
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .verticalScroll(rememberScrollState())
                        .fillMaxHeight()
                ) {
                    RemisText(
                        text = "Update account profile",
                        color = gray_07,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center,
                        textStyle = FontWeight.SemiBold,
                        modifier = Modifier
                            .padding(bottom = 20.dp),
                    )
                    // Tapping the avatar circle calls the handler built by photoPickerClick. The
                    // trailing () invokes the returned lambda within the click itself.
                    Box(
                        modifier = Modifier
                            .background(Color.Transparent, CircleShape)
                            .clip(CircleShape)
                            .clickable {
                                photoPickerClick(
                                    permissions,
                                    launchPicker
                                )()
                            }
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(10.dp)
                                .background(Color.Transparent, CircleShape)
                        ) {
                            Box(
                                modifier = Modifier
                                    .border(
                                        BorderStroke(2.dp, primaryColor),
                                        CircleShape
                                    )
                                    .padding(5.dp)
                                    .align(Alignment.Center)
                                    .size(90.dp)
                                    .background(white, CircleShape)
                            ) {
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .align(Alignment.Center)
                                        .size(85.dp)
                                        .background(indigo, CircleShape)
                                ) {
                                    // Initials show only when no image was picked and the stored
                                    // avatarUrl is null or empty. Otherwise the picked uri is
                                    // loaded first, falling back to avatarUrl. Examples: "John
                                    // Doe" splits with limit 2 into John and Doe and gives JD;
                                    // "John Paul Doe" gives John and "Paul Doe", so JP; "John"
                                    // gives J; an empty name filters down to no parts and shows
                                    // nothing.
                                    if (readFileUri(fileUri) == null && user!!.avatarUrl.isNullOrEmpty()) {
                                        val nameList = readFullName(fullName)
                                            .split(" ", limit = 2)
                                            .filter { n -> n.isNotBlank() }
                                        RemisText(
                                            text = if (nameList.size > 1) {
                                                "${nameList[0][0]}${nameList[1][0]}"
                                            } else if (nameList.isNotEmpty()) {
                                                "${nameList[0][0]}"
                                            } else "",
                                            color = secondaryColor,
                                            fontSize = 28.sp,
                                            textStyle = FontWeight.Bold,
                                            textAlign = TextAlign.Center,
                                            modifier = Modifier
                                                .align(Alignment.Center)
                                        )
                                    } else {
                                        Image(
                                            painter = rememberAsyncImagePainter(
                                                ImageRequest.Builder(LocalContext.current)
                                                    .data(
                                                        data = readFileUri(fileUri) ?: user!!.avatarUrl
                                                    )
                                                    .build()
                                            ),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .size(85.dp)
                                                .clip(CircleShape),
                                            contentScale = ContentScale.Crop
                                        )
                                    }
                                }
                            }
                            Icon(
                                imageVector = Icons.Filled.PhotoLibrary,
                                contentDescription = "Change picture",
                                tint = primaryColor,
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .size(30.dp)
                            )
                        }
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "Full Name",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onFullNameChange(fullName, firstName, lastName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter full name",
                            showImage = false,
                            controller = true,
                            value = readFullName(fullName),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "Phone",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        // KeyboardType.Phone only shapes the keyboard. The handler accepts any
                        // text and checks only its length.
                        RemisInput(
                            onValueChange = onPhoneChange(phone, fullName, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter phone number",
                            showImage = false,
                            controller = true,
                            value = readPhone(phone),
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "House Number",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onHouseNoChange(houseNo, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter house number",
                            showImage = true,
                            controller = true,
                            value = readHouseNo(houseNo),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "Address",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onAddressChange(address, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter street address",
                            showImage = true,
                            controller = true,
                            value = readAddress(address),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "City",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onCityChange(city, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter your city",
                            showImage = true,
                            controller = true,
                            value = readCity(city),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "State",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onStateChange(state, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter state",
                            showImage = true,
                            controller = true,
                            value = readState(state),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        )
                    }
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        RemisText(
                            text = "Postal Code",
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            textAlign = TextAlign.Start,
                            textStyle = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth()
                        )
                        RemisInput(
                            onValueChange = onPostalCodeChange(postalCode, fullName, phone, enabled),
                            modifier = Modifier.fillMaxWidth(),
                            hintText = "Enter your postal code",
                            showImage = true,
                            controller = true,
                            value = readPostalCode(postalCode),
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp)
                    ) {
                        // The positional arguments are the background, content, disabled
                        // background and disabled content colours, in that order.
                        val buttonColors = ButtonDefaults.buttonColors(
                            primaryColor,
                            white,
                            colorResource(id = R.color.disabled_button),
                            colorResource(id = R.color.disabled_button_text)
                        )
                        val buttonElevation =
                            ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp)
                        // The border colour follows enabled and matches the disabled background,
                        // so the outline blends into the greyed-out button.
                        val buttonBorder = BorderStroke(2.dp,
                            if (readEnabled(enabled))
                                colorResource(id = R.color.primaryColor)
                            else colorResource(id = R.color.disabled_button)
                        )
                        // Loading is set and the button disabled before the request starts, so a
                        // second tap cannot send another update while the first is pending.
                        // profileUpdateResult undoes both when updateProfile calls done.
                        Button(
                            onClick = {
                                setLoading(isLoading, true)
                                setEnabled(enabled, false)
                                updateProfile(
                                    readFileUri(fileUri),
                                    readFullName(fullName),
                                    readPhone(phone),
                                    readAddress(address),
                                    readCity(city),
                                    readState(state),
                                    readHouseNo(houseNo),
                                    readPostalCode(postalCode),
                                    profileUpdateResult(
                                        isLoading,
                                        enabled,
                                        firstName,
                                        lastName,
                                        fullName,
                                        address,
                                        city,
                                        state,
                                        phone,
                                        houseNo,
                                        postalCode
                                    )
                                )
                            },
                            elevation = buttonElevation,
                            border = buttonBorder,
                            enabled = readEnabled(enabled),
                            colors = buttonColors,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp)
                        ) {
                            // While loading, a spinner replaces the label inside the same 48.dp
                            // button, so the layout does not shift.
                            if (readLoading(isLoading)) {
                                CircularProgressIndicator(
                                    color = white,
                                    strokeWidth = 2.dp,
                                    modifier = Modifier
                                        .size(25.dp)
                                )
                            } else RemisText(
                                text = "Update",
                                color = white,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Center,
                                textStyle = FontWeight.Bold,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * BVN update screen: BVN, date of birth and phone number entry,
     * followed by OTP verification of the phone number.
     */
    @Composable
    fun BVNUpdate(justPhone: MutableState<Boolean>) {
        // canSubmit gates both buttons on this screen. The form button needs it and also no
        // running request; the OTP button needs only canSubmit.
        val canSubmit = remember { mutableStateOf(false) }
        val isLoading = remember { mutableStateOf(false) }
        val bvn = remember { mutableStateOf("") }
        // dob holds whatever string DatePickerInput passes back, and it is sent unchanged inside
        // BVNRequest.
        val dob = remember { mutableStateOf("") }
        val phoneNo = remember { mutableStateOf("") }
        val otp = remember { mutableStateOf("") }
        // Reference returned by verifyBvn or validatePhone on success. It is sent back with the OTP
        // so the code can be matched to that request.
        val otpRef = remember { mutableStateOf("") }
        // Becomes true only after a successful BVN submission or phone code request, which swaps the
        // form for the OTP step. Nothing on this screen sets it back to false.
        val phoneVerifyState = remember { mutableStateOf(false) }

        Box(modifier = Modifier
            .fillMaxSize()
            .background(color = white)) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .imePadding()
                    .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {
                NavBar(topBarTitle = "BVN Update",
                    textSize = 18.sp,
                    hasLeadingIcon = true,
                    onLeadingIconClick = { onBackPressed() } )
                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .verticalScroll(rememberScrollState())
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start,

                    )
                {

                    // The heading switches to the phone wording either in phone-only mode or once
                    // the OTP step is reached.
                    RemisText(text = if (phoneVerifyState.value || justPhone.value) "Verify phone number" else "Submit BVN for verification",
                        modifier = Modifier,
                        color = gray_07,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center)

                    if(phoneVerifyState.value) {
                        Column(
                            modifier = Modifier.padding(20.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            RemisText(
                                text = "Verify your phone number using the 6 digits code sent to your mobile",
                                color = colorResource(id = R.color.primaryColor),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 30.dp)
                            )



                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 30.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Image(
                                    painterResource(id = R.drawable.ic_otp_badge),
                                    "otp icon", modifier = Modifier.align(Alignment.Center)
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
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start
                                    )

                                    Box(contentAlignment = Alignment.TopStart) {
                                        // OTPTextFields reports the whole entry each time, and
                                        // only exactly six digits enable the button. Example:
                                        // "12345" or "12a456" keeps it disabled, while "123456"
                                        // enables it.
                                        OTPTextFields(length = 6,
                                            onEntered = { otpString ->

                                                otp.value = otpString

                                                if (otpString.isDigitsOnly() && otpString.length == 6) {
                                                    canSubmit.value = true
                                                } else {
                                                    canSubmit.value = false
                                                }
                                            })
                                    }
                                }


                                // The first statement of onClick clears canSubmit, which disables this
                                // button until another OTP entry re-enables it. A repeated tap
                                // therefore cannot send the same code twice.
                                Button(
                                    onClick = {
                                        canSubmit.value = false
                                        isLoading.value = true

                                        val validationModel = PhoneValidationRequest(
                                            phone = phoneNo.value,
                                            otp = otp.value,
                                            reference = otpRef.value
                                        )

                                        verifyPhone(validationModel) {
                                            // isLoading is cleared first on both outcomes so the
                                            // spinner stops. On success, goTo is called for
                                            // UserDetailsActivity and this activity finishes,
                                            // taking all of its destinations with it; verifyPhone
                                            // has already stored the PhoneVerified status. On
                                            // failure canSubmit stays false, so the user must edit
                                            // the code before trying again.
                                            isLoading.value = false

                                            if (it) {
                                                goTo<UserDetailsActivity> {}
                                                finish()
                                            } else {
                                                alertDialog(this@OthersActivity,
                                                    type = ModalType.ERROR,
                                                    title = "Error",
                                                    message = "Unable to verify your phone number. Please try again!")
                                            }
                                        }
                                    }, enabled = canSubmit.value,

                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 40.dp)
                                        .height(48.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = primaryColor,
                                        contentColor = white,
                                    ),
                                    border = BorderStroke(
                                        2.dp,
                                        if (canSubmit.value) colorResource(id = R.color.primaryColor) else colorResource(
                                            id = R.color.disabled_button
                                        )
                                    ),
                                    elevation = ButtonDefaults.elevation(
                                        defaultElevation = 0.dp,
                                        pressedElevation = 0.dp,
                                        focusedElevation = 0.dp,
                                        hoveredElevation = 0.dp,
                                        disabledElevation = 0.dp
                                    )
                                ) {
                                    if (isLoading.value) CircularProgressIndicator(
                                        color = primaryColor,
                                        modifier = Modifier.width(24.dp)
                                    )
                                    else RemisText(
                                        text = "Activate your BVN", color = background_light,
                                        fontSize = 14.sp, fontWeight = FontWeight.Light
                                    )

                                }
                            }
                        }
                    }
                    else {

                        // In phone-only mode the BVN and date fields are not composed, so bvn and
                        // dob keep their empty values and only the phone field decides canSubmit.
                        if (!justPhone.value) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {

                                RemisText(
                                    text = "BVN",
                                    color = colorResource(id = R.color.label_color),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    modifier = Modifier.fillMaxWidth()
                                )


                                // Each handler follows the same order: clear canSubmit, store the new
                                // value, then re-check all three fields. The check reads the other
                                // two fields as last stored, so whichever field is completed last
                                // enables the button.
                                RemisInput(
                                    placeholder = "Enter your BVN",
                                    type = KeyboardType.Number,
                                    action = ImeAction.Next,
                                    value = bvn.value,
                                    modifier = Modifier.fillMaxWidth(),
                                    singleLine = true,
                                    onValueChange = { it: String ->
                                        if (!justPhone.value)
                                            canSubmit.value = false
                                        bvn.value = it
                                        if (it.isNotBlank() && it.length == 11 && phoneNo.value.length == 10 && dob.value.isNotBlank())
                                            canSubmit.value = true
                                    }
                                )
                            }

                            Column(
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {

                                RemisText(
                                    text = "Date of Birth",
                                    color = colorResource(id = R.color.label_color),
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start,
                                    modifier = Modifier.fillMaxWidth()
                                )


                                // defaultValue is the current time in milliseconds, and the lambda
                                // receives the chosen date as a string. Example: with an
                                // 11-character BVN and a 10-character phone already typed, picking
                                // a date is the last step and it enables the button.
                                DatePickerInput(
                                    context = LocalContext.current,
                                    modifier = Modifier,
                                    defaultValue = System.currentTimeMillis(),
                                ) { date ->
                                    if (!justPhone.value)
                                        canSubmit.value = false
                                    dob.value = date
                                    // The full-mode rule is a BVN of exactly 11 characters, a
                                    // phone of exactly 10 and a non-blank date. The lengths count
                                    // characters, not digits, so only the Number and Phone
                                    // keyboards shape what is typed.
                                    if (bvn.value.isNotBlank() && bvn.value.length == 11 && phoneNo.value.length == 10 && dob.value.isNotBlank())
                                        canSubmit.value = true
                                }


                            }

                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start
                        ) {

                            RemisText(
                                text = "Phone Number Linked with BVN",
                                color = colorResource(id = R.color.label_color),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                                modifier = Modifier.fillMaxWidth()
                            )


                            // Phone-only mode skips the BVN and date parts of the check. Example:
                            // with justPhone true, typing "8012345678" gives length 10 and enables
                            // the button; in full mode the same input also needs an 11-character
                            // BVN and a date.
                            RemisInput(
                                placeholder = "Enter phone number",
                                type = KeyboardType.Phone,
                                action = ImeAction.Done,
                                value = phoneNo.value,
                                modifier = Modifier.fillMaxWidth(),
                                singleLine = true,
                                onValueChange = {
                                    if (!justPhone.value)
                                        canSubmit.value = false
                                    phoneNo.value = it
                                    if (phoneNo.value.isNotBlank() && it.isNotBlank() && (justPhone.value || bvn.value.length == 11 && dob.value.isNotBlank()) && it.length == 10)
                                        canSubmit.value = true
                                }
                            )
                        }


                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 40.dp)
                        ) {
                            // The button is enabled only when canSubmit is true and no request is
                            // running. This stops a second tap from starting a parallel verifyBvn
                            // call while the first is pending.
                            Button(
                                onClick = {
                                    isLoading.value = true

                                    if (justPhone.value) {
                                        // println goes to standard output, which Android routes to
                                        // logcat.
                                        println("OTPing ${phoneNo.value}")

                                        // Phone-only mode asks for a code for this number. A
                                        // returned reference moves the screen to the OTP step,
                                        // as after the BVN; otherwise validatePhone shows why.
                                        validatePhone(phoneNo.value) { _, needsOtp, reference ->
                                            isLoading.value = false
                                            // needsOtp is true only when validatePhone received a
                                            // reference, and the first flag is ignored here.
                                            // Without a reference only isLoading is cleared;
                                            // canSubmit is left as it was, so the same number can
                                            // be sent again.
                                            if (needsOtp) {
                                                otpRef.value = reference
                                                phoneVerifyState.value = true
                                            }
                                        }
                                    } else {
                                        // The request carries only bvn and dob. The phone typed
                                        // here is used later, in PhoneValidationRequest, for the
                                        // OTP step.
                                        val bvnModel = BVNRequest(
                                            bvn = bvn.value,
                                            dob = dob.value
                                        )
                                        verifyBvn(bvnModel) {

                                            // verifyBvn adds "status" only when the server
                                            // returned an OTP reference, so this key alone decides
                                            // between the OTP step and the error dialog.
                                            if (it.has("status")) {
                                                println("OTPing ${phoneNo.value}")
                                                println("Status Received : ${it["status"]}")
                                                isLoading.value = false
                                                phoneVerifyState.value = true
                                                println("Status Received : $phoneVerifyState")
                                                // it["ref"] is a JSON element, and toString renders
                                                // a string primitive with its surrounding quotes,
                                                // which the replace strips. Example: a reference R1
                                                // renders as R1 wrapped in double quotes and is
                                                // stored as plain R1.
                                                otpRef.value =
                                                    it["ref"].toString().replace("\"", "")

                                            } else {
                                                // Clearing isLoading re-enables the button, provided
                                                // canSubmit is still true, so the same inputs can be
                                                // resubmitted after the dialog.
                                                isLoading.value = false

                                                // asString reads error_message, which verifyBvn
                                                // always sets on this branch.
                                                alertDialog(this@OthersActivity,
                                                    title = "Failed",
                                                    type = ModalType.ERROR,
                                                    message = it["error_message"].asString)

                                            }

                                        }
                                    }
                                },
                                enabled = canSubmit.value && !isLoading.value,
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = primaryColor,
                                    contentColor = white,
                                    disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                                    disabledContentColor = colorResource(id = R.color.disabled_button_text),
                                ),
                                border = BorderStroke(
                                    2.dp,
                                    if (canSubmit.value) colorResource(id = R.color.primaryColor) else colorResource(
                                        id = R.color.disabled_button
                                    )
                                ),
                                elevation = ButtonDefaults.elevation(
                                    defaultElevation = 0.dp,
                                    pressedElevation = 0.dp,
                                    focusedElevation = 0.dp,
                                    hoveredElevation = 0.dp,
                                    disabledElevation = 0.dp
                                )
                            ) {
                                if (isLoading.value) CircularProgressIndicator(
                                    color = primaryColor,
                                    modifier = Modifier.width(24.dp)
                                )
                                else {
                                    RemisText(
                                        text = "Activate your BVN", color = background_light,
                                        fontSize = 14.sp, fontWeight = FontWeight.Light
                                    )
                                }
                            }
                        }

                    }
                }

            }
        }


    }

    /**
     * Identity document form: a type, a number and an image, sent together by verifyIdentity.
     * Every input recomputes readyTosendFileUpload. idUploadInProgress blocks both the file box
     * and the Send button while a request runs.
     */
    @Composable
    fun IdentityUpdate() {
        val readyTosendFileUpload = remember { mutableStateOf(false) }
        val idUploadInProgress = remember { mutableStateOf(false) }
        val idType = remember { mutableStateOf(0) }
        val idNumber = remember { mutableStateOf("") }
        // Index 0 is a placeholder, so the real choice is any index above 0, and that index
        // becomes the identityType sent. For example, NIN is 1 and DRIVERS LICENSE is 3. idType
        // starts at 0, which validateFields rejects.
        val idTypes = listOf("Select Identity Type", "NIN", "NATIONAL PASSPORT", "DRIVERS LICENSE")

        val fileName = remember {
            mutableStateOf("")
        }
        val fileType = remember {
            mutableStateOf("")
        }
        val fileUri = remember {
            mutableStateOf<Uri?>(null)
        }

        // All three inputs are required before the document can be sent
        fun validateFields(): Boolean =
            idType.value > 0 && idNumber.value.isNotEmpty() && fileUri.value != null

        // Same pattern as Profile's launcher: a picked uri stores the uri, name and MIME type and
        // re-runs validateFields. Backing out returns null and disables sending, while fileUri
        // keeps any earlier pick.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent()
        ) { result ->
            if (result != null) {
                fileUri.value = result
                fileName.value = Utility.getFileName(result, activity).toString()
                fileType.value = Utility.getMimeType(fileName.value).toString()
                readyTosendFileUpload.value = validateFields()
            } else {
                readyTosendFileUpload.value = false
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white),
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxHeight()
                    .imePadding()
                    .padding(start = 10.dp, end = 10.dp, bottom = 20.dp)
            ) {
                NavBar(
                    title = "Identity Update",
                    titleSize = 18.sp,
                    true,
                    onBackPressed = { onBackPressed() }
                )

                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .verticalScroll(
                            rememberScrollState()
                        )
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    RemisText(
                        "Submit identity document for verification",
                        Modifier,
                        textAlign = TextAlign.Center,
                        color = gray_07,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                        RemisText(
                            "Identity Type",
                            Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        RemisDropdown(items = idTypes, placeHolder = "Select Identity Type", true) {
                            // The chosen dropdown position is stored as idType. Picking the
                            // placeholder at index 0 leaves sending disabled.
                            idType.value = idTypes.indexOf(idTypes[it])
                            readyTosendFileUpload.value = validateFields()
                        }
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                        RemisText(
                            "Identity Number",
                            Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )
                        // The inline check applies the same three conditions as validateFields but
                        // reads the new text from it directly.
                        RemisInput(
                            modifier = Modifier.fillMaxWidth(),
                            initialText = idNumber.value,
                            placeHolder = "Enter your identity number",
                            onInputValueChange = {
                                idNumber.value = it
                                readyTosendFileUpload.value = fileUri.value != null && it.isNotEmpty() && idType.value > 0
                            },
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                            singleLine = true
                        )
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                        RemisText(
                            "Identity Image",
                            Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.label_color),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                        // Dashed outline for the drop box: 2px wide, with 22px dashes and 22px
                        // gaps, the pattern starting 10px in.
                        val appearance = Stroke(
                            width = 2f,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(22f, 22f), 10f)
                        )

                        Box(modifier = Modifier
                            .clickable {
                                if (!idUploadInProgress.value) {
                                    // Without the storage permission for this SDK level, this tap
                                    // only requests the permission. The picker is not opened on
                                    // the same tap.
                                    val storagePermission =
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                                        else Manifest.permission.READ_EXTERNAL_STORAGE
                                    if (Utility.checkPermission(
                                            activity,
                                            storagePermission
                                        )
                                    ) {
                                        launcher.launch("image/*")
                                    } else {
                                        Utility.requestPermissions(
                                            activity,
                                            arrayOf(storagePermission),
                                            Utility.STORAGE_PERMISSION_CODE
                                        )
                                    }
                                }
                            }
                            .height(70.dp), contentAlignment = Alignment.TopStart
                        ) {
                            Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
                                drawRoundRect(
                                    color = Color(0xFFC4C4C4),
                                    style = appearance,
                                    cornerRadius = CornerRadius(10f),
                                    alpha = 1f,
                                    size = this.size,
                                    colorFilter = ColorFilter.tint(Color(0xFFA9A9A9), BlendMode.SrcIn)
                                )
                            })

                            // fileType stays empty until a file is picked, which keeps the
                            // placeholder row showing. Only MIME types containing "image/",
                            // matched case-insensitively, get a thumbnail; other files show just
                            // their name.
                            if (fileType.value.isNotEmpty())  {
                                Row(
                                    modifier = Modifier.align(Alignment.CenterStart),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    if (fileType.value.contains("image/", true)) {
                                        val image: Painter = rememberAsyncImagePainter(fileUri.value)
                                        Image(
                                            painter = image,
                                            contentDescription = null,
                                            modifier = Modifier
                                                .fillMaxHeight()
                                                .padding(10.dp)
                                                .align(Alignment.CenterVertically),
                                            contentScale = ContentScale.FillHeight
                                        )
                                    }

                                    RemisText(
                                        text = fileName.value,
                                        color = gray_07,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        modifier = Modifier
                                            .padding(horizontal = 20.dp)
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            } else {
                                Row(
                                    modifier = Modifier.align(Alignment.CenterStart),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    RemisText(
                                        text = "Upload identity document",
                                        color = Color(0xFFC5C5C5),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Start,
                                        modifier = Modifier
                                            .padding(horizontal = 20.dp)
                                            .align(Alignment.CenterVertically)
                                    )

                                    Image(
                                        painter = painterResource(id = R.drawable.ic_file_upload),
                                        contentDescription = null,
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                    )
                                }
                            }

                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 40.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // On success the screen exits through onBackPressed with
                        // idUploadInProgress still true, so the button cannot fire again during
                        // the exit. On failure the flag is cleared so the same inputs can be
                        // resent. verifyIdentity calls done from its network callback in both
                        // cases.
                        Button(
                            onClick = {
                                idUploadInProgress.value = true
                                verifyIdentity(fileUri.value, idType.value, idNumber.value) {
                                    if (it) {
                                        onBackPressed()
                                    } else {
                                        idUploadInProgress.value = false
                                    }
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            enabled = readyTosendFileUpload.value && !idUploadInProgress.value,
                            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                            border = BorderStroke(
                                2.dp,
                                if (readyTosendFileUpload.value) colorResource(id = R.color.primaryColor) else colorResource(
                                    id = R.color.disabled_button
                                )
                            ),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = primaryColor,
                                contentColor = white,
                                disabledBackgroundColor = colorResource(id = R.color.disabled_button),
                                disabledContentColor = colorResource(id = R.color.disabled_button_text)
                            )
                        ) {
                            // The spinner replaces the Send label for as long as
                            // idUploadInProgress is set.
                            if (idUploadInProgress.value) {
                                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                            } else {
                                Text(text = "Send")
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * KYC settings screen listing the BVN, phone number and identity verification steps.
     */
    @Composable
    fun KycSettings() {
        // Reloads the stored user once on entry, so the checks below use statuses saved by
        // verifyBVN, validatePhone and verifyPhone. The click handlers read user when tapped, not
        // when composed.
        LaunchedEffect(true) {
            user = User.getUser(dataManager)!!
        }
        Box(modifier = Modifier
            .fillMaxHeight()
            .background(white), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier
                .fillMaxHeight()
                .padding(start = 10.dp, end = 10.dp)) {
                NavBar(title = "KYC Update", showBack = true, onBackClick = {onBackPressed()})
                Column(modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 20.dp)
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(30.dp)) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The BVN row opens the full form ("bvn_update/false") only while
                            // verifiedKYC is false and kycStatus is none of BVNVerified,
                            // PhoneVerified, Verified or InReview, compared case-insensitively. In
                            // any of those states a tap does nothing. Example: a kycStatus of
                            // "bvnverified" counts as BVNVerified.
                            if (!user.verifiedKYC && !user.kycStatus.equals("BVNVerified", ignoreCase = true) && !user.kycStatus.equals("PhoneVerified", ignoreCase = true) && !user.kycStatus.equals("Verified", ignoreCase = true) && !user.kycStatus.equals("InReview", ignoreCase = true)) {
                                navController.navigate("bvn_update/false")
                            }
                        }
                        , horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.Top) {
                        Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                            Image(painter = painterResource(id = R.drawable.ic_identity_badge), contentDescription = null)
                        }
                        Column(modifier = Modifier.align(Alignment.CenterVertically),  verticalArrangement = Arrangement.spacedBy(5.dp)) {
                            RemisText("BVN Verification", modifier = Modifier, color = black, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                            RemisText("Submit your 11 digit bvn code", modifier = Modifier, color = gray_07, fontSize = 10.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                        }
                        Spacer(modifier = Modifier)
                        // The tick condition is the exact negation of the tap guard above, so the
                        // row shows a tick precisely when tapping it does nothing.
                        if (user.verifiedKYC || user.kycStatus.equals("BVNVerified", ignoreCase = true) || user.kycStatus.equals("PhoneVerified", ignoreCase = true) || user.kycStatus.equals("InReview", ignoreCase = true) || user.kycStatus.equals("Verified", ignoreCase = true)) {
                            Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                                Image(painter = painterResource(id = R.drawable.ic_verified_user), contentDescription = null,
                                    modifier = Modifier.size(28.dp))
                            }
                        }
                    }
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The phone step stays tappable until the phone is verified. With BVN
                            // already done it reopens the BVN form with "true"; before that it
                            // runs showVerifyBvnFirstSnackbar instead.
                            if (!user.verifiedKYC && !user.kycStatus.equals("PhoneVerified", ignoreCase = true) && !user.kycStatus.equals("Verified", ignoreCase = true) && !user.kycStatus.equals("InReview", ignoreCase = true)) {
                                // Example flow: with status BVNVerified, this row opens
                                // bvn_update/true. After verifyPhone stores PhoneVerified, the
                                // identity row opens identity_update instead of a snackbar.
                                if (user.kycStatus.equals("BVNVerified", ignoreCase = true)) {
                                    navController.navigate("bvn_update/true")
                                }
                                else {
                                    // showVerifyBvnFirstSnackbar suspends until dismissed, so it
                                    // runs inside a launch on the shared scope.
                                    coroutineScope.launch {
                                        showVerifyBvnFirstSnackbar(this@OthersActivity)
                                    }
                                }
                            }
                        }
                        , horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.Top) {
                        Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                            Image(painter = painterResource(id = R.drawable.ic_identity_badge), contentDescription = null)
                        }
                        Column(modifier = Modifier.align(Alignment.CenterVertically),  verticalArrangement = Arrangement.spacedBy(5.dp)) {
                            RemisText("Phone Number Verification", modifier = Modifier, color = black, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                            RemisText("Use phone number linked to your BVN", modifier = Modifier, color = gray_07, fontSize = 10.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                        }
                        Spacer(modifier = Modifier)
                        // As on the BVN row, the tick condition is the negation of this row's tap
                        // guard.
                        if (user.verifiedKYC || user.kycStatus.equals("PhoneVerified", ignoreCase = true) || user.kycStatus.equals("InReview", ignoreCase = true) || user.kycStatus.equals("Verified", ignoreCase = true)) {
                            Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                                Image(painter = painterResource(id = R.drawable.ic_verified_user), contentDescription = null,
                                    modifier = Modifier.size(28.dp))
                            }
                        }
                    }
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The identity step has no dead state. Once KYC is verified or in
                            // review, a tap runs KycStatusSnackbar. After phone verification it opens
                            // identity_update, and before that it runs KycVerifyPhoneSnackbar.
                            if (!user.verifiedKYC && !user.kycStatus.equals("Verified", ignoreCase = true) && !user.kycStatus.equals("InReview", ignoreCase = true)) {
                                if (user.kycStatus.equals("PhoneVerified", ignoreCase = true)) {
                                    navController.navigate("identity_update")
                                }
                                else {
                                    coroutineScope.launch {
                                        // KycVerifyPhoneSnackbar returns a function, and the
                                        // trailing () invokes it inside the coroutine.
                                        KycVerifyPhoneSnackbar(this@OthersActivity)()
                                    }
                                }
                            }
                            else {
                                coroutineScope.launch {
                                    KycStatusSnackbar(this@OthersActivity)()
                                }
                            }
                        }
                        , horizontalArrangement = Arrangement.spacedBy(20.dp), verticalAlignment = Alignment.Top) {
                        Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                            Image(painter = painterResource(id = R.drawable.ic_identity_badge), contentDescription = null)
                        }
                        Column(modifier = Modifier.align(Alignment.CenterVertically),  verticalArrangement = Arrangement.spacedBy(5.dp)) {
                            RemisText("Identity Verification", modifier = Modifier, color = black, fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                            RemisText("Use any of your government issued ID to verify", modifier = Modifier, color = gray_07, fontSize = 10.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                        }
                        Spacer(modifier = Modifier)
                        // Only verifiedKYC earns the identity tick. A status of InReview or
                        // Verified on its own shows no tick here, although tapping then shows
                        // KycStatusSnackbar.
                        if (user.verifiedKYC) {
                            Box(modifier = Modifier.align(Alignment.CenterVertically),  contentAlignment = Alignment.Center) {
                                Image(painter = painterResource(id = R.drawable.ic_verified_user), contentDescription = null,
                                    modifier = Modifier.size(28.dp))
                            }
                        }
                    }
                }
            }
        }
    }

    // Security Settings screen: a navigation bar and a scrollable list of rows that open the
    // password, transaction PIN and biometric settings.
    @Composable
    fun SecuritySettings()
    {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        )
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp, end = 10.dp)
            )
            {
                NavBar(
                    "Security Settings",
                    backVisible = true,
                    onBackClick = { onBackPressed() }
                )
                Column(
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(10.dp, 20.dp)
                        .verticalScroll(rememberScrollState())
                        .fillMaxHeight()
                )
                {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Each row pushes a route registered in Navigation's NavHost onto
                                // the same back stack. The pushed screen's back button calls
                                // onBackPressed, which goes through the back dispatcher that
                                // NavHost listens to, and returns here.
                                navController.navigate("password_management")
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    )
                    {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.Center
                        )
                        {
                            Image(
                                painter = painterResource(R.drawable.ic_more_security),
                                contentDescription = null
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start
                        )
                        {
                            RemisText(
                                text = "Account Password",
                                modifier = Modifier.fillMaxWidth(),
                                color = black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            RemisText(
                                text = "Change password",
                                modifier = Modifier.fillMaxWidth(),
                                color = gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                navController.navigate("transaction_pin")
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    )
                    {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.Center
                        )
                        {
                            Image(
                                painter = painterResource(R.drawable.ic_more_security),
                                contentDescription = null
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start
                        )
                        {
                            RemisText(
                                text = "Transaction PIN",
                                modifier = Modifier.fillMaxWidth(),
                                color = black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            RemisText(
                                text = "setup or update transaction PIN",
                                modifier = Modifier.fillMaxWidth(),
                                color = gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                navController.navigate("biometric_settings")
                            },
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp)
                    )
                    {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            contentAlignment = Alignment.Center
                        )
                        {
                            Image(
                                painter = painterResource(R.drawable.ic_more_biometric),
                                contentDescription = null
                            )
                        }
                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start
                        )
                        {
                            RemisText(
                                text = "Manage Biometrics",
                                modifier = Modifier.fillMaxWidth(),
                                color = black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            RemisText(
                                text = "Let your face id unlock your account",
                                modifier = Modifier.fillMaxWidth(),
                                color = gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The biometric settings screen, with one switch for the biometric PIN
     * and one for the biometric password.
     */
    @Composable
    fun BiometricSettings() {
        // Both switches start from the stored user when the screen first composes. After that,
        // remember keeps the local value, so a later change to user made elsewhere shows only when
        // this screen leaves and re-enters the composition.
        var isBiometricPin by remember { mutableStateOf(user.biometricPin) }
        var isBiometricPassword by remember { mutableStateOf(user.biometricPassword) }

        // Checked thumb and track share Orange_04. Only the unchecked thumb is recoloured; the
        // unchecked track keeps the Switch default.
        val switchColors = SwitchDefaults.colors(
            checkedThumbColor = Orange_04,
            checkedTrackColor = Orange_04,
            uncheckedThumbColor = Indigo
        )

        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .background(White)
        ) {

            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp, end = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                NavBar(
                    title = "Biometric Settings",
                    showBackButton = true,
                    onBackPressed = { onBackPressed() }
                )

                Column(
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .verticalScroll(
                            state = rememberScrollState()
                        )
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_more_biometric),
                                contentDescription = null
                            )
                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .weight(1f).align(Alignment.CenterVertically)
                        ) {

                            RemisText(
                                text = "Account Login",
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                            )

                            RemisText(
                                text = "Allow biometrics for account login",
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = Gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                            )
                        }

                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        ) {
                            // The Account Login row is bound to biometricPassword. Each toggle
                            // updates the local state for the redraw, mutates the shared user and
                            // persists it at once, so there is no separate save step.
                            Switch(
                                checked = isBiometricPassword,
                                onCheckedChange = {
                                    isBiometricPassword = it
                                    user.biometricPassword = it
                                    User.updateUser(dataManager, user)
                                },
                                modifier = Modifier
                                    .align(Alignment.CenterEnd),
                                colors = switchColors
                            )
                        }
                    }

                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_more_biometric),
                                contentDescription = null
                            )
                        }

                        Column(
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .weight(1f).align(Alignment.CenterVertically)
                        ) {

                            RemisText(
                                text = "Transaction Authorization",
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start,
                            )

                            RemisText(
                                text = "Allow biometrics for transaction authorization",
                                modifier = Modifier
                                    .fillMaxWidth(),
                                color = Gray_07,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start,
                            )
                        }

                        Box(
                            contentAlignment = Alignment.Center,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                        ) {
                            // The Transaction Authorization row is bound to biometricPin, with the
                            // same update-then-persist order as the login switch.
                            Switch(
                                checked = isBiometricPin,
                                onCheckedChange = {
                                    isBiometricPin = it
                                    user.biometricPin = it
                                    User.updateUser(dataManager, user)
                                },
                                modifier = Modifier
                                    .align(Alignment.CenterEnd),
                                colors = switchColors
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Sends the profile form and reports through done(success, avatarUrl). The avatar part is
     * attached only when a uri is given and FileUtils.getPath resolves it to a path; otherwise
     * body is null and only the text fields go out. A non-null response with a user present leads
     * to done(true, url) and then the success snackbar. A null response or an error calls
     * done(false, null) and shows the matching failure snackbar.
     */
    fun updateProfile(uri: Uri?, fullName: String, phone: String, address: String, city: String, state: String, houseNo: String, postalCode: String, done: (Boolean, String?) -> Unit){
        val imagePath = if(uri != null){
            // FileUtils.getPath turns the content uri into a filesystem path. A null result drops
            // the avatar part from the request.
            FileUtils.getPath(this.activity, uri)
        }else{
            null
        }
        val body = if(uri != null && imagePath != null){
            val file = File(imagePath.toString())
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The form part is named "Avatar" and takes its file name from the resolved path. The
            // part body is built by ContentUriRequestBody from the content resolver and the uri,
            // not from the File.
            MultipartBody.Part.createFormData(
                "Avatar",
                file.name,
                ContentUriRequestBody(this.contentResolver, uri)
            )
        }else{
            null
        }
        // All seven text values go to networkRequest.updateProfile on every submit, whether
        // changed or not.
        this.networkRequest.updateProfile(body, fullName, phone, address, city, state, houseNo, postalCode, object:
            Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, success: String) {
                if(response != null && this@OthersActivity.user != null) {
                    // Round-tripping data through toJson and fromJson converts whatever untyped
                    // object response.data holds into ProfileUpdateResponse. A null data
                    // serialises to JSON null and parses back to a null profileUpdate, which the
                    // safe calls below allow.
                    val profileUpdate = gson.fromJson(gson.toJson(response.data), ProfileUpdateResponse::class.java)
                    // The stored user takes the values sent, so the form reloads them.
                    user.apply { this.fullName = fullName; this.phone = phone; this.address = address; this.city = city; this.state = state; this.houseNo = houseNo; this.postalCode = postalCode }
                    // The stored avatarUrl changes only when the response carries one, so a
                    // text-only update keeps the old picture.
                    profileUpdate?.avatarUrl?.let { user.avatarUrl = it }
                    User.updateUser(dataManager, user)
                    // done runs before the snackbar is launched, so Profile's spinner clears
                    // immediately instead of waiting for the snackbar.
                    done(true, profileUpdate?.avatarUrl)
                    coroutineScope.launch {
                        ProfileUpdateSnackbar(this@OthersActivity)()
                    }
                }else{
                    done(false, null)
                    coroutineScope.launch {
                        OthersActivityUpdateProfileOnSuccess(this@OthersActivity)()
                    }
                }
            }

            // Errors leave the stored user untouched, so profileUpdateResult, seeing false, keeps
            // the edited text in the form.
            override fun onError(message: String, error: String) {
                done(false, null)
                coroutineScope.launch {
                    OthersActivityUpdateProfileOnError(this@OthersActivity, message)()
                }
            }
        })
    }

    /**
     * Same upload shape as updateProfile, with the part named "File", and identityType is the
     * index chosen from IdentityUpdate's list. A null uri or an unresolved path sends no file
     * part. The success snackbar is launched asynchronously, so done(true) runs right after the
     * launch without waiting for it.
     */
    fun verifyIdentity(uri: Uri?, identityType: Int,  identityNumber: String, done: (Boolean) -> Unit){

        val body = if(uri == null){
            null
        }else{
            val imagePath = FileUtils.getPath(this.activity, uri)
            if(imagePath != null){
                val file = File(imagePath.toString())
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                MultipartBody.Part.createFormData(
                    "File",
                    file.name,
                    ContentUriRequestBody(this.contentResolver, uri)
                )
            }else{
                null
            }
        }

        this.networkRequest.verifyIdentity(body , identityType, identityNumber, object :
            Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, success: String) {
                // Any non-null response counts as success here; its status field is not checked.
                if(response != null) {
                    coroutineScope.launch {
                        this@OthersActivity.verifyIdentitySuccess(this@OthersActivity, response)
                    }
                    done(true)
                }else{
                    done(false)
                }
            }

            override fun onError(message: String, error: String) {
                done(false)
                coroutineScope.launch {
                    this@OthersActivity.verifyIdentityError(this@OthersActivity, message)
                }
            }
        })
    }


    /**
     * Resolves the BVN request into done(first, needsReference, reference). Whenever response.data
     * is present, its bvnStatus is written to user.kycStatus and persisted before done runs, so
     * KycSettings sees the new status. A non-null reference gives done(false, true, reference),
     * meaning an OTP step follows. A null reference gives done(true, false, "") after the success
     * snackbar is launched.
     */
    fun verifyBVN(bvn: String, dob: String, phone: String, done: (Boolean, Boolean, String) -> Unit){
        this.networkRequest.verifyBVN(bvn, dob, phone, object : Callbacks.OnRequestComplete<BaseResponse<BVNVerificationResponse>> {
            override fun onSuccess(response: BaseResponse<BVNVerificationResponse>?, success: String) {
                if(response != null) {
                    // When the response has no data, the status is left as it was and done reports
                    // an empty response.
                    if(response.data != null) {
                        this@OthersActivity.user.kycStatus = response.data!!.bvnStatus.toString()
                        User.updateUser(this@OthersActivity.dataManager, this@OthersActivity.user)
                        if(response.data!!.reference == null) {
                            coroutineScope.launch {
                                this@OthersActivity.verifyBvnSuccess(this@OthersActivity, response)
                            }
                            done(true, false ,"")
                        }else{
                            // The reference is passed on as text, and verifyBvn stores it under
                            // "ref".
                            done(false, true ,response.data!!.reference.toString())
                        }
                    }else{
                        coroutineScope.launch {
                            this@OthersActivity.verifyBvnSuccessEmpty(this@OthersActivity)
                        }
                        done(true, false ,"")
                    }
                }else{
                    coroutineScope.launch {
                        this@OthersActivity.verifyBvnSuccessEmpty(this@OthersActivity)
                    }
                    done(true, false ,"")
                }
            }

            // Trace of the error path: done gets needsReference false, so verifyBvn builds an
            // error_message and BVNUpdate clears isLoading and opens the Failed dialog, while
            // verifyBvnError launches a snackbar with the server message.
            override fun onError(message: String, error: String) {
                done(true,  false,"")
                coroutineScope.launch {
                    this@OthersActivity.verifyBvnError(this@OthersActivity, message)
                }
            }
        })
    }


    /**
     * The BVN step's form of verifyBVN; no phone number is sent yet. done gets "status" and the
     * OTP reference "ref" when a reference comes back, and "error_message" otherwise.
     */
    fun verifyBvn(model: BVNRequest, done: (JsonObject) -> Unit) {
        // Adapts verifyBVN's three-value callback into the JsonObject that BVNUpdate reads; the
        // first flag is ignored. The status value is user.kycStatus, which verifyBVN has just
        // updated from the response.
        verifyBVN(model.bvn, model.dob, "") { _, needsReference, reference ->
            val result = JsonObject()
            if (needsReference) {
                result.addProperty("status", user.kycStatus)
                result.addProperty("ref", reference)
            } else {
                result.addProperty("error_message", "Unable to verify your BVN. Please try again!")
            }
            done(result)
        }
    }

    /**
     * Phone counterpart of verifyBVN, with the same done(first, needsOtp, reference) contract and
     * the same status persisting. It differs only in the request sent and the snackbars launched.
     * BVNUpdate uses the reference to move to the OTP step.
     */
    fun validatePhone(phone: String, done: (Boolean, Boolean, String) -> Unit){
        this.networkRequest.validatePhone(phone, object : Callbacks.OnRequestComplete<BaseResponse<BVNVerificationResponse>> {
            override fun onSuccess(response: BaseResponse<BVNVerificationResponse>?, success: String) {
                if(response != null) {
                    if(response.data != null) {
                        // The status is stored before the reference check, so even a response that
                        // leads to the OTP step leaves kycStatus set to whatever bvnStatus
                        // reported.
                        this@OthersActivity.user.kycStatus = response.data!!.bvnStatus.toString()
                        User.updateUser(this@OthersActivity.dataManager, this@OthersActivity.user)
                        if(response.data!!.reference == null) {
                            coroutineScope.launch {
                                this@OthersActivity.validatePhoneSuccess(this@OthersActivity, response)
                            }
                            done(true, false ,"")
                        }else{
                            done(false, true ,response.data!!.reference.toString())
                        }
                    }else{
                        coroutineScope.launch {
                            this@OthersActivity.validatePhoneSuccessEmpty(this@OthersActivity)
                        }
                        done(true, false ,"")
                    }
                }else{
                    coroutineScope.launch {
                        this@OthersActivity.validatePhoneSuccessEmpty(this@OthersActivity)
                    }
                    done(true, false ,"")
                }
            }

            // The error path gives needsOtp false, so BVNUpdate only clears isLoading and stays on
            // the form while the error snackbar shows.
            override fun onError(message: String, error: String) {
                done(true,  false,"")
                coroutineScope.launch {
                    OthersActivityValidatePhoneOnError(this@OthersActivity, message)()
                }
            }
        })
    }

    /**
     * Checks the OTP. Only a status equal to "successful", ignoring case, sets kycStatus to
     * PhoneVerified and persists it, which unlocks the identity row in KycSettings; any other
     * status gives done(false). verifyPhoneSuccess is launched for every non-null response,
     * whatever its status. A null response shows the generic error snackbar.
     */
    fun verifyPhone(model: PhoneValidationRequest, done: (Boolean) -> Unit) {
        this.networkRequest.verifyPhone(model, object: Callbacks.OnRequestComplete<MessageResponse> {
            override fun onSuccess(response: MessageResponse?, success: String) {
                if(response != null){
                    if(response.status.equals("successful", true)){
                        this@OthersActivity.user.kycStatus = "PhoneVerified"
                        User.updateUser(this@OthersActivity.dataManager, this@OthersActivity.user)
                        done(true)
                    }else{
                        done(false)
                    }
                    coroutineScope.launch {
                        this@OthersActivity.verifyPhoneSuccess(this@OthersActivity, response)
                    }
                }else{
                    coroutineScope.launch {
                        showErrorSnackbar()
                    }
                    done(false)
                }
            }

            override fun onError(message: String, error: String) {
                done(false)
                coroutineScope.launch {
                    this@OthersActivity.verifyPhoneError(this@OthersActivity, message)
                }
            }
        })
    }

    /**
     * Maps each country entry to its name. A null response, null data or an error all give an
     * empty list, so done always receives a list.
     */
    fun getCountries(done: (List<String>) -> Unit) {
        this.networkRequest.getCountries(object : Callbacks.OnRequestComplete<CountryResponse> {
            override fun onSuccess(response: CountryResponse?, success: String) {
                done(response?.data?.map { it.name } ?: emptyList())
            }

            override fun onError(message: String, error: String) {
                done(emptyList())
            }
        })
    }

    /**
     * Same contract as getCountries, for the states of the given country.
     */
    fun getStates(country: String, done: (List<String>) -> Unit) {
        this.networkRequest.getCountryStates(country, object : Callbacks.OnRequestComplete<StateResponse> {
            override fun onSuccess(response: StateResponse?, success: String) {
                done(response?.data?.map { it.name } ?: emptyList())
            }

            override fun onError(message: String, error: String) {
                done(emptyList())
            }
        })
    }
}

/**
 * Builds the full-name handler for Profile. The button rule is a non-empty full name and a phone
 * of at least 8 characters; unlike the first LaunchedEffect, it does not require a picked image.
 * Example: "John Doe" with phone "08012345" (8 characters) enables the button; the same name with
 * "0801234" disables it.
 */
fun onFullNameChange(fullName: MutableState<String>, firstName: MutableState<String>, lastName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { name: String ->
        setFullName(fullName, name)
        // Splitting on single spaces: "John Doe Smith" sets firstName John and lastName Doe.
        // "John" sets only firstName and leaves lastName unchanged. An empty string splits into
        // one empty part, so firstName becomes empty.
        val nameList: List<String> = name.split(" ")
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
        if (nameList.isNotEmpty()) {
            setFirstName(firstName, nameList[0])
        }
        if (nameList.size > 1) {
            setLastName(lastName, nameList[1])
        }
    }
}

/**
 * Returns the avatar click handler, which never opens the picker itself. When the permission is
 * held it sets launchPicker, and Profile's LaunchedEffect keyed on that flag does the launch.
 * Otherwise it requests the permission, and the user taps again after granting.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun photoPickerClick(permissions: MultiplePermissionsState, launchPicker: MutableState<Boolean>): () -> Unit {
    return {
        // From TIRAMISU on, the check is allPermissionsGranted across the single-entry list. If
        // that fails, the request is launched whether or not a rationale should be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (permissions.allPermissionsGranted) {
                setLaunchPicker(launchPicker, true)
            } else if (permissions.shouldShowRationale) {
                permissions.launchMultiplePermissionRequest()
            } else {
                permissions.launchMultiplePermissionRequest()
            }
        } else {
            // Below TIRAMISU the state holds only READ_EXTERNAL_STORAGE, so index 0 is that
            // permission. PermissionStatus is either Denied or Granted, so the else branch means
            // granted.
            val singlePermission: PermissionState = permissions.permissions[0]
            when (singlePermission.status) {
                is PermissionStatus.Denied -> {
                    singlePermission.launchPermissionRequest()
                }
                else -> {
                    setLaunchPicker(launchPicker, true)
                }
            }
        }
    }
}

/**
 * Phone edits apply the same rule as onFullNameChange, reading the new value back through
 * readPhone after it is stored.
 */
fun onPhoneChange(phone: MutableState<String>, fullName: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { num: String ->
        setPhone(phone, num)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

/**
 * The house number, address, city, state and postal code handlers each store their own field and
 * then re-apply the name and phone rule. Their own values never affect whether Update is enabled.
 */
fun onHouseNoChange(houseNo: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { num: String ->
        setHouseNo(houseNo, num)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

/**
 * Example: clearing the address leaves the button enabled as long as the name is non-empty and the
 * phone has at least 8 characters.
 */
fun onAddressChange(address: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { addr: String ->
        setAddress(address, addr)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

fun onCityChange(city: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { cty: String ->
        setCity(city, cty)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

fun onStateChange(state: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { st: String ->
        setState(state, st)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

fun onPostalCodeChange(postalCode: MutableState<String>, fullName: MutableState<String>, phone: MutableState<String>, enabled: MutableState<Boolean>): (String) -> Unit {
    return { code: String ->
        setPostalCode(postalCode, code)
        setEnabled(enabled, readFullName(fullName).isNotEmpty() && readPhone(phone).length >= 8)
    }
}

/**
 * Thin read and write wrappers over MutableState. Writing value through a set wrapper notifies
 * Compose, so any composable that read the same state through a read wrapper recomposes. The
 * private ones are visible only within this file.
 */
private fun readEnabled(it: MutableState<Boolean>): Boolean { return it.value }
internal fun setEnabled(it: MutableState<Boolean>, value: Boolean) { it.value = value }
internal fun readLoading(it: MutableState<Boolean>): Boolean { return it.value }
internal fun setLoading(it: MutableState<Boolean>, value: Boolean) { it.value = value }
internal fun readFullName(it: MutableState<String>): String { return it.value }
internal fun readHouseNo(it: MutableState<String>): String { return it.value }
internal fun readAddress(it: MutableState<String>): String { return it.value }
internal fun readCity(it: MutableState<String>): String { return it.value }
internal fun readState(it: MutableState<String>): String { return it.value }
internal fun readPostalCode(it: MutableState<String>): String { return it.value }
internal fun readPhone(it: MutableState<String>): String { return it.value }
internal fun readFirstName(it: MutableState<String>): String { return it.value }
internal fun readLastName(it: MutableState<String>): String { return it.value }
private fun readFileName(it: MutableState<String>): String { return it.value }
private fun readFileType(it: MutableState<String>): String { return it.value }
private fun readFileUri(it: MutableState<Uri?>): Uri? { return it.value }
private fun readLaunchPicker(it: MutableState<Boolean>): Boolean { return it.value }
internal fun setLaunchPicker(it: MutableState<Boolean>, value: Boolean) { it.value = value }
private fun setFullName(it: MutableState<String>, value: String) { it.value = value }
private fun setFirstName(it: MutableState<String>, value: String) { it.value = value }
private fun setLastName(it: MutableState<String>, value: String) { it.value = value }
private fun setPhone(it: MutableState<String>, value: String) { it.value = value }
private fun setHouseNo(it: MutableState<String>, value: String) { it.value = value }
private fun setAddress(it: MutableState<String>, value: String) { it.value = value }
private fun setCity(it: MutableState<String>, value: String) { it.value = value }
private fun setState(it: MutableState<String>, value: String) { it.value = value }
private fun setPostalCode(it: MutableState<String>, value: String) { it.value = value }
private fun setFileName(it: MutableState<String>, value: String) { it.value = value }
private fun setFileType(it: MutableState<String>, value: String) { it.value = value }
private fun setFileUri(it: MutableState<Uri?>, value: Uri?) { it.value = value }

/**
 * The phone step needs a verified BVN; the KYC screen shows this when the phone row is tapped
 * before that.
 */
private suspend fun showVerifyBvnFirstSnackbar(activity: OthersActivity) {
    // Uses the host state that Navigation stored on the activity. showSnackbar suspends until the
    // long snackbar is dismissed or times out, which is why KycSettings calls this inside
    // coroutineScope.launch.
    activity.snackbarHostState.showSnackbar(
        "Kindly verify BVN before phone number verification",
        duration = SnackbarDuration.Long,
    )
}
