package com.zalbezo.gp.listener;

/**
 * Stand-in for the Eyou SDK's listener type (the publisher's SDK is not served by any registry).
 * Told when the splash video has ended.
 */
public interface OnSplashVideoListener {
    void onSplashEnd();
}
