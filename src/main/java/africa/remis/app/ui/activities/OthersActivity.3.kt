package africa.remis.app.ui.activities

import africa.remis.app.R
import africa.remis.app.ui.theme.primaryColor
import africa.remis.app.ui.theme.white
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.uber.sdk.android.core.SupportedAppType
import com.uber.sdk.android.core.auth.AccessTokenManager
import com.uber.sdk.android.core.auth.AuthenticationError
import com.uber.sdk.android.core.auth.LoginCallback
import com.uber.sdk.android.core.auth.LoginManager
import com.uber.sdk.core.auth.AccessToken
import com.uber.sdk.core.auth.AccessTokenStorage
import com.uber.sdk.core.auth.Scope
import com.uber.sdk.core.client.SessionConfiguration
import java.util.ArrayList
import java.util.Arrays

class OthersActivity : AccountManager() {
    /**
     * The default InterfImpl is only used if this local is read outside a provider; UberRide
     * always reads it inside one. Being static, a new provided value recomposes the whole provided
     * content.
     */
    private val LocalInterface: ProvidableCompositionLocal<LoginCallback> =
        staticCompositionLocalOf { InterfImpl() }

    /**
     * Every callback only logs under "TAG" and drops its argument, so the token, error and code
     * are neither kept nor shown.
     */
    class InterfImpl : LoginCallback {
        /**
         * Repeats the deprecation of the overridden method so callers still get the warning.
         */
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
        // remember keeps one instance across recompositions, so the provided value stays the same
        // object.
        val interfImpl = remember { InterfImpl() }
        // Null until the provider content below runs. That happens during composition, before any
        // click, so the `!!` in onClick sees the assigned value.
        var callback: LoginCallback? = null
        // Pick up the provided login callback for the login button below
        CompositionLocalProvider(LocalInterface provides interfImpl) {
            callback = LocalInterface.current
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
                // Zero elevation in every state keeps the button flat; its outline comes only from
                // the 2dp border.
                val uberbuttonElevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                )

                // Each click builds new token storage, session configuration and LoginManager,
                // replacing the loginManager property. Login asks only for the PROFILE scope,
                // against the sandbox environment.
                Button(
                    border = BorderStroke(2.dp, colorResource(id = R.color.primaryColor)),
                    onClick = {
                        val accessTokenStorage: AccessTokenStorage =
                            AccessTokenManager(getActivity())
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
                        loginManager.login(getActivity())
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

}
