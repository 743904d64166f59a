// Stand-in for the Uber rides SDK's Android login (not served by a registry here). A sign-in
// service is not rebuilt: login reports a cancelled login to its callback, so no token is given.
package com.uber.sdk.android.core.auth

import android.app.Activity
import com.uber.sdk.core.auth.AccessTokenStorage
import com.uber.sdk.core.client.SessionConfiguration

class LoginManager(
    private val accessTokenStorage: AccessTokenStorage,
    private val callback: LoginCallback,
    private val sessionConfiguration: SessionConfiguration,
) {
    fun login(activity: Activity) {
        callback.onLoginCancel()
    }
}

/** Token storage over the activity; the stand-in login stores nothing in it. */
class AccessTokenManager(private val context: Activity) : AccessTokenStorage

/** Why a login failed; the stand-in login never fails, so it has no cases. */
class AuthenticationError
