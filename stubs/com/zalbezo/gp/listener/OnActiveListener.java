package com.zalbezo.gp.listener;

/**
 * Stand-in for the Eyou SDK's listener type (the publisher's SDK is not served by any registry).
 * The four switches of initEyouServiceInfo.
 */
public interface OnActiveListener {
    void onSuccess(boolean fbshow, boolean morepayshow, boolean fbeffectshow, boolean evalshow);
}
