package com.mobile.auth.gatewayauth;

/** Stand-in for the one-click-login SDK's result callback; see PhoneNumberAuthHelper. */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
