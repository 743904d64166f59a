// Stand-in for the Uber rides SDK's login callback: that SDK is not served by a registry here, and
// a sign-in service is not rebuilt, so the stand-in LoginManager only ever reports a cancel.
package com.uber.sdk.android.core.auth;

import com.uber.sdk.core.auth.AccessToken;

public interface LoginCallback {
    @Deprecated
    void onAuthorizationCodeReceived(String authorizationCode);

    void onLoginCancel();

    void onLoginError(AuthenticationError error);

    void onLoginSuccess(AccessToken accessToken);
}
