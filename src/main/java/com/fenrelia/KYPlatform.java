/*
 * Holds one process-wide object that routes the game's integer request codes to an IFenreliaSDK
 * and carries that SDK's results back to a listener. The game activity must call init first,
 * because getContext, stream, info and every SDK branch of ucall use the stored activity or sdk.
 * ucall returns its answer at once as a string; later results arrive through callback.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** ----游戏调用渠道的唯一入口，渠道结果经 callback 回到游戏----- **/
public class KYPlatform {
	private static final String TAG = "KYPlatform";
	/**
	 * Created when the class loads, so getInstance never returns null, but its fields stay null
	 * until init runs.
	 */
	private static final KYPlatform instance = new KYPlatform();

	/** 游戏设置的回调 **/
	public interface OnCallbackListener {
		void onCallback(int code, String data);
	}

	private Activity activity;
	IFenreliaSDK sdk;
	private OnCallbackListener listener;

	public static KYPlatform getInstance() {
		return instance;
	}

	/**
	 * Builds a new reader on each call, over the application context of the activity given to
	 * init.
	 */
	public static AssetStream stream() {
		return new AssetStream(instance.getContext());
	}

	public static DeviceInfo info() {
		return new DeviceInfo(instance.getContext());
	}

	/** 由游戏 Activity 在 onCreate 中调用 **/
	public void init(Activity activity, IFenreliaSDK sdk) {
		this.activity = activity;
		this.sdk = sdk;
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity.getApplicationContext();
	}

	public void setOnCallbackListener(OnCallbackListener listener) {
		this.listener = listener;
	}

	public String ucall(int code) {
		return ucall(code, "");
	}

	public String ucall(int code, String param) {
		switch (code) {
		case IFenreliaSDK.KY_APP_NAME:
			return getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();
		case IFenreliaSDK.KY_SDK_ID:
			return sdk.getSDKId();
		case IFenreliaSDK.KY_PRESSBACK:
			return String.valueOf(sdk.PressBack(param));
		case IFenreliaSDK.KY_SETCALLBACK:
			return sdk.SetCallback(param);
		case IFenreliaSDK.KY_IS_SUPPORT:
			// param goes through Integer.parseInt, so an empty or non-numeric param throws
			// NumberFormatException.
			return String.valueOf(sdk.isSupport(Integer.parseInt(param)));
		case IFenreliaSDK.KY_SDK_INITGAME:
			return sdk.callInit(param);
		case IFenreliaSDK.KY_SDK_SHOWLOGIN:
			return sdk.showLogin(param);
		case IFenreliaSDK.KY_SDK_SHOWPAY:
			return sdk.showPay(param);
		case IFenreliaSDK.KY_SDK_ENTER_USERCENTER:
			return sdk.userCenter(param);
		case IFenreliaSDK.KY_SDK_SWITCH_ACCOUNT:
			return sdk.switchAccount(param);
		case IFenreliaSDK.KY_SDK_SENDDATA:
			return sdk.sendData(param);
		case IFenreliaSDK.KY_SDK_LOGINOUT:
			return sdk.loginOut(param);
		case IFenreliaSDK.KY_SDK_LOGININFO:
			return sdk.loginInfo(param);
		case IFenreliaSDK.KY_SDK_CONFIRMUSERNAME:
			return sdk.confirmUserName(param);
		case IFenreliaSDK.KY_SDK_GETSDKSUFFIX:
			return sdk.getSuffix(param);
		// These codes share one entry point, and customMethod receives the code so it can tell
		// them apart.
		case IFenreliaSDK.KY_EYOU_SDK_SERVICEINFO:
		case IFenreliaSDK.KY_EYOU_SDK_CHECK_CURRENCY:
		case IFenreliaSDK.KY_EYOU_SDK_START_FOR_GIFT:
		case IFenreliaSDK.KY_EYOU_SDK_OPEN_CUSTOMER_SERVICE:
		case IFenreliaSDK.KY_EYOU_SDK_GO_GOOGLEPLAY:
		case IFenreliaSDK.KY_EYOU_SDK_BINDACCOUNT:
		case IFenreliaSDK.KY_EYOU_SDK_GET_CONTINENTID:
		case IFenreliaSDK.KY_EYOU_SDK_OTHER_SHOWPAY:
		case IFenreliaSDK.KY_EYOU_SDK_FREE_PAY:
			return sdk.customMethod(code, param);
		// A code with no case returns "" without touching the SDK.
		default:
			return "";
		}
	}

	/** 渠道结果回到游戏，游戏未设置回调时只打印 **/
	public void callback(int code, Object data) {
		// String.valueOf turns a null payload into the text "null" for the listener.
		if (listener != null) {
			listener.onCallback(code, String.valueOf(data));
		} else {
			Log.i(TAG, "callback " + code + ": " + data);
		}
	}

	public void runOnMain(Handler.Callback callback) {
		// Posts one empty message to a new Handler on the main looper, so callback runs later on
		// the main thread, even when the caller is already on it.
		new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
	}
}
