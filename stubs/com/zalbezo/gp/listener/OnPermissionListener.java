package com.zalbezo.gp.listener;

/**
 * Stand-in for the Eyou SDK's listener type (the publisher's SDK is not served by any registry).
 * Result of EyouPermission.init.
 */
public interface OnPermissionListener {
    void onSuccess();

    void onFail();
}
