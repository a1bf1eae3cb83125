package com.zalbezo.gp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.model.PayParam;

import java.util.Currency;
import java.util.TimeZone;

/**
 * Stand-in for the publisher's Eyou SDK, a sign-in and billing service that no registry serves.
 * It reaches no server: login succeeds only with the account that signIn set (the user typing
 * one), every payment answers unpaid and buys nothing, and each call keeps what it was handed in
 * public fields that tests read.
 */
public class EyouSDK {
    private static final String TAG = "EyouSDK";
    private static EyouSDK instance;

    private String account;
    public boolean autoLogin = true;
    public PayParam payParam, freePurchaseParam;
    public String[] morePayArgs, trackArgs, customerServiceArgs, giftArgs, serviceInfoArgs;
    /** The switches that initEyouServiceInfo answers with; all off unless a test sets them. */
    public boolean fbShow, morePayShow, fbEffectShow, evalShow;

    public static void sdkInitialize(Activity activity) {
        instance = new EyouSDK();
    }

    public static EyouSDK getInstance() {
        return instance;
    }

    /** Stands for the user signing an account in on the SDK's login screen. */
    public void signIn(String account) {
        this.account = account;
    }

    public void login(Activity activity, OnLoginListener listener) {
        if (account != null) {
            listener.onLoginSuccessful(account);
        } else {
            listener.onLoginFailed("no account signed in");
        }
    }

    public void setAutoLoginStauts(Activity activity, boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void eyouPay(Activity activity, PayParam payParam) {
        this.payParam = payParam;
        Log.i(TAG, "eyouPay: unpaid");
    }

    public void freePurchase(Activity activity, PayParam payParam) {
        freePurchaseParam = payParam;
        Log.i(TAG, "freePurchase: unpaid");
    }

    public void morePay(Activity activity, String serverId, String roleId, String account, String ext) {
        morePayArgs = new String[]{serverId, roleId, account, ext};
        Log.i(TAG, "morePay: unpaid");
    }

    public void track(Activity activity, String serverId, String roleId, String account, String level, String eventName) {
        trackArgs = new String[]{serverId, roleId, account, level, eventName};
    }

    public void openCustomerService(String serverId, String roleId, String account) {
        customerServiceArgs = new String[]{serverId, roleId, account};
    }

    public void startForGift(Activity activity, String serverId, String roleId, String account) {
        giftArgs = new String[]{serverId, roleId, account};
    }

    public void initEyouServiceInfo(Activity activity, String serverId, String roleId, String account, OnActiveListener listener) {
        serviceInfoArgs = new String[]{serverId, roleId, account};
        listener.onSuccess(fbShow, morePayShow, fbEffectShow, evalShow);
    }

    public void goGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the currency of the context's locale is TWD; a locale with no country has none. */
    public boolean isTWDCurrency(Context context) {
        try {
            return "TWD".equals(Currency.getInstance(context.getResources().getConfiguration().locale).getCurrencyCode());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The region part of the default time zone's id, "Asia" for Asia/Taipei. */
    public String ContinentId(Activity activity) {
        return TimeZone.getDefault().getID().split("/")[0];
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
