package com.zalbezo.gp.listener;

/**
 * Stand-in for the Eyou SDK's listener type (the publisher's SDK is not served by any registry).
 * Login result.
 */
public interface OnLoginListener {
    void onLoginSuccessful(String uid);

    void onLoginFailed(String msg);
}
