/*
 * Connects the platform's IFenreliaSDK hooks to the Eyou SDK. Activity lifecycle events are
 * forwarded to EyouSDK. Login, pay, tracking, account and custom-method requests are posted to the
 * main thread through KYPlatform.runOnMain, and their outcomes come back later through
 * KYPlatform.callback. Login builds a signed parameter string from the SDK uid, a seconds
 * timestamp and values read lazily from sdk.txt, sdkgameId.txt, sdkchannelId.txt and
 * sdkidConfig.txt. That string and its JSON form stay in fields for loginInfo, and the uid becomes
 * the default account for customMethod. EyouSDK.sdkInitialize is called only in onCreate, and
 * every other Eyou call goes through EyouSDK.getInstance().
 */
package com.fenrelia.eyou;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.listener.OnActiveListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.splash.SplashView;
import com.zalbezo.tool.LogUtil;
import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FenreliaSDK extends IFenreliaSDK {

    private String sdkchannelId = "";
    private String sdkgameId = "";
    private String sdkidConfig = "";
    private static final String TAG = "channel_eyou";
    /**
     * Starts as an empty object, so loginInfo returns "{}" until the first successful login
     * replaces it.
     */
    private JSONObject loginJson = new JSONObject();
    /**
     * Set only by a successful login, and used as the default account in customMethod, so it stays
     * "" before then.
     */
    private String mSdkUid = "";
    /**
     * Null until the first getSdkConfig call, then cached for the life of this object, so later
     * edits to sdk.txt are not seen.
     */
    private String[] configs = null;
    private String loginRet;
    /**
     * Both fields are overwritten by every sendData run on the main thread, so they hold only the
     * most recent command.
     */
    private JSONObject cmdReqjson;
    private String cCmd;
    private String cServerId;
    private String cRoleId;
    private String cServerName;
    private String cLevel;
    private String cAccount;
    private String cAllChongZhi;
    private String cAllXiaoFei;
    private String cYb;
    private String cCreateRoleTime;
    private String cLevelUpTime;
    private String cClubName;
    private String cNick;
    private String cVipLevel;

    private String[] getSdkConfig() {
        if (configs == null) {
            // The regex escapes the pipe, so "a|b" splits into ["a", "b"]. getSuffix reads field 0
            // and the login signature reads field 1, so the file needs at least two fields or
            // those reads throw ArrayIndexOutOfBoundsException.
            configs = KYPlatform.stream().loadFileContent("sdk.txt").split("\\|");
        }
        return configs;
    }

    // 获取sdk的渠道对应的id
    private String getSdkChannelId() {
        // The reload test covers both null and "", so an empty file is read again on every call
        // instead of being cached. The same holds for the game id and the id config below.
        if (sdkchannelId == null || "".equals(sdkchannelId)) {
            sdkchannelId = KYPlatform.stream().loadFileContent("sdkchannelId.txt");
        }
        return sdkchannelId;
    }

    // 获取sdk的游戏id
    private String getSdkGameId() {
        if (sdkgameId == null || "".equals(sdkgameId)) {
            sdkgameId = KYPlatform.stream().loadFileContent("sdkgameId.txt");
        }
        return sdkgameId;
    }

    private String getSdkIdConfig() {
        if (sdkidConfig == null || "".equals(sdkidConfig)) {
            sdkidConfig = KYPlatform.stream().loadFileContent("sdkidConfig.txt");
        }
        return sdkidConfig;
    }

    /**
     * Like most lifecycle hooks here, this returns null rather than a Boolean value. Only
     * PressBack answers a definite false.
     */
    @Override
    public Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return null;
    }

    @Override
    public Boolean onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");

        // The splash view is shown before EyouSDK is initialised on the same activity.
        SplashView.show(getActivity());


        EyouSDK.sdkInitialize(getActivity());
        return null;
    }


    @Override
    public Boolean onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        return null;
    }

    @Override
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        EyouSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        return null;
    }

    @Override
    public Boolean onResume() {
        Log.i(TAG, "onResume");

        EyouSDK.getInstance().onResume();
        return null;
    }

    @Override
    public Boolean onDestroy() {
        Log.i(TAG, "onDestroy");
        EyouSDK.getInstance().onDestroy();
        return null;
    }

    @Override
    public Boolean onRestart() {
        Log.i(TAG, "onRestart");
        return null;
    }

    @Override
    public Boolean onPause() {
        Log.i(TAG, "onPause");
        EyouSDK.getInstance().onPause();
        return null;
    }

    @Override
    public Boolean onStop() {
        Log.i(TAG, "onStop");
        return null;
    }

    @Override
    public Boolean onStart() {
        Log.i(TAG, "onStart");
        return null;
    }

    @Override
    public Boolean onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");
        return null;
    }

    @Override
    public Boolean PressBack(String param) {
        return false;
    }

    @Override
    public Boolean onBackPressed() {
        Log.i(TAG, "onBackPressed");
        return null;
    }

    @Override
    public Boolean onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
        return null;
    }

    @Override
    public Boolean onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
        return null;
    }

    @Override
    public Boolean onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        return null;
    }

    @Override
    public Boolean isSupport(int code) {
        return super.isSupport(code);
    }

    /**
     * This is the same sdkidConfig.txt value that login sends as sdk_id.
     */
    @Override
    public String getSDKId() {
        return getSdkIdConfig();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i(TAG, "dispatchKeyEvent");
        return false;
    }

    @Override
    public String callInit(String s) {
        Log.i(TAG, "callInit");
        // Reports success at once without any Eyou call, because the only Eyou initialisation in
        // this class happens in onCreate.
        KYPlatform.getInstance().callback(KY_SDK_INITGAME, "true"); // success
        return "true";
    }

    @Override
    public String showLogin(String s) {
        Log.i(TAG, "showLogin");
        // The login runs on the main thread and this method returns "true" straight away. The real
        // result arrives later through callback 2001, with an empty string when the login fails.
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                EyouSDK.getInstance().login(getActivity(), new OnLoginListener() {
                    @Override
                    public void onLoginSuccessful(String s) {
                        LogUtil.d("sdkUid======" + s);
                        Log.i(TAG, "onLoginSuccessful: 登录成功:" + s);

                        // Stored before the signature is built, because both the signature and the
                        // uid parameter read this field.
                        mSdkUid = s;

                        String sdkgameId = getSdkGameId(); // 分配的游戏id
                        String sdkchannelId = getSdkChannelId(); // 分配的渠道对应的id
                        String sdkidConfig = getSdkIdConfig();
                        String imeiId = KYPlatform.info().getImei();

                        // A 13-digit millisecond count keeps its first 10 digits, which gives
                        // whole seconds. For example, "1234567890123" becomes "1234567890".
                        String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
                        // The digest covers time, uid and the second sdk.txt field, in that order,
                        // with no separators. encrypt turns it into 32 lowercase hex characters.
                        String sign = encrypt(time + mSdkUid + getSdkConfig()[1]); // 签名用的key
                        // HashMap gives no fixed order, so the key order in loginRet is
                        // unspecified. mapToUrl also does not URL-encode the values.
                        Map<String, String> parm = new HashMap<String, String>();
                        parm.put("uid", mSdkUid);
                        parm.put("time", time);
                        parm.put("sign", sign);
                        parm.put("game_id", sdkgameId);
                        parm.put("gcid", sdkchannelId);
                        parm.put("sdk_id", sdkidConfig);
                        // The ky_code key carries the IMEI reported by KYPlatform.info().
                        parm.put("ky_code", imeiId);
                        loginRet = mapToUrl(parm);
                        // Same seven pairs as loginRet, kept as JSON for loginInfo.
                        loginJson = new JSONObject(parm);

                        KYPlatform.getInstance().callback(KY_SDK_SHOWLOGIN, loginRet);
                    }

                    @Override
                    public void onLoginFailed(String s) {
                        LogUtil.d("sdkUid======" + s);
                        Log.i(TAG, "onLoginFailed: 登录失败:" + s);
                        // On failure, mSdkUid, loginRet and loginJson keep whatever an earlier
                        // successful login stored.
                        KYPlatform.getInstance().callback(KY_SDK_SHOWLOGIN, "");
                    }
                });
                // Returning false from a Handler.Callback tells the Handler that the message was
                // not handled, so it also runs its own handleMessage.
                return false;
            }
        });
        return "true";
    }

    @Override
    public String showPay(final String data) {
        Log.i(TAG, "showPay");
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // getJValue falls back to the given default when the parsed object is null or
                // lacks the key, so absent fields become "".
                JSONObject reqJson = str2Json(data);

                String serverId = getJValue(reqJson, "serverId", "");
                String roleId = getJValue(reqJson, "roleId", "");
                String account = getJValue(reqJson, "account", "");
                String nick = getJValue(reqJson, "nick", "");
                String level = getJValue(reqJson, "level", "");
                String vipLevel = getJValue(reqJson, "vipLevel", "");
                String payNum = getJValue(reqJson, "payNum", "");
                String payName = getJValue(reqJson, "payName", "");
                String payCount = getJValue(reqJson, "payCount", "");
                // The JSON key is spelled "billNO", with an upper-case NO, and customMethod reads
                // the same key.
                String billNo = getJValue(reqJson, "billNO", "");
                String payUrl = getJValue(reqJson, "payUrl", "");
                String yb = getJValue(reqJson, "yb", "");
                String clubName = getJValue(reqJson, "clubName", "");
                String serverName = getJValue(reqJson, "serverName", "");
                String produceId = getJValue(reqJson, "produceId", "");// 商品id
                String descript = getJValue(reqJson, "descript", "");
                String exchange = getJValue(reqJson, "exchange", "");
                String currency = getJValue(reqJson, "currency", "USD");

                PayParam payParam = new PayParam();
                payParam.serverId = serverId;//游戏服务器ID
                payParam.roleid = roleId;//游戏角色id
                payParam.sdkuid = account;//SDK用户账号
                payParam.product = descript; //商品名
                payParam.amount = payNum;//金额
                payParam.cpOrderId = billNo;//游戏生成的订单号
                // produceId fills both the store SKU and ctext, so the same id comes back in the
                // payment notification.
                payParam.googleSku = produceId;//Google内应用内购买ID
                payParam.ctext = produceId;//回调参数notify
                payParam.cpNotifyUrl = payUrl;//支付回调处通知
                EyouSDK.getInstance().eyouPay(getActivity(), payParam);
                return false;
            }
        });

        // Returns "true" as soon as the work is posted. This method sends no callback with the
        // payment result.
        return "true";
    }

    @Override
    public String userCenter(String s) {
        Log.i(TAG, "userCenter");

        return "false";
    }

    @Override
    public String switchAccount(String s) {
        Log.i(TAG, "switchAccount");
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Auto-login is switched off before the platform is told that the account changed.
                // The callback carries an empty payload.
                EyouSDK.getInstance().setAutoLoginStauts(getActivity(), false);
                KYPlatform.getInstance().callback(KY_SDK_SWITCH_ACCOUNT, "");
                return false;
            }
        });
        return "true";
    }

    @Override
    public String sendData(final String s) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                cmdReqjson = str2Json(s);
                cCmd = getJValue(cmdReqjson, "cmd", "");

                // The match ignores case. Any other cmd value is parsed into the fields and then
                // ignored.
                if ("track".equalsIgnoreCase(cCmd)) {
                    String serverId = getJValue(cmdReqjson, "serverId", "");
                    String roleId = getJValue(cmdReqjson, "roleId", "");
                    String account = getJValue(cmdReqjson, "account", "");
                    String level = getJValue(cmdReqjson, "level", "");
                    String eventName = getJValue(cmdReqjson, "eventName", "");
                    String count = getJValue(cmdReqjson, "count", "");
                    Log.i(TAG, "sendData cmd:" + cCmd + "\t eventName:" + eventName);
                    EyouSDK.getInstance().track(getActivity(), serverId, roleId, account, level, eventName);
                }

                return false;
            }
        });

        // Returns null, unlike the other request methods, which return "true" or "false".
        return null;
    }

    @Override
    public String loginOut(String s) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                EyouSDK.getInstance().setAutoLoginStauts(getActivity(), false);
                KYPlatform.getInstance().callback(KY_SDK_LOGINOUT, "");
                return false;
            }
        });
        // Returns "false" even though the logout callback is still posted and fires on the main
        // thread.
        return "false";
    }

    @Override
    public String loginInfo(String s) {
        return loginJson.toString();
    }

    @Override
    public String SetCallback(String data) {
        return null;
    }

    /**
     * 自定义方法
     * #method 方法值
     * #data 方法参数
     */
    @Override
    public String customMethod(int method, String data) {
        JSONObject reqjson = str2Json(data);
        String serverId = getJValue(reqjson, "serverId", "");
        // The account falls back to the uid from the last successful login, and to "" if no login
        // has succeeded.
        String account = getJValue(reqjson, "account", mSdkUid);
        String roleId = getJValue(reqjson, "roleId", "");
        String ext = getJValue(reqjson, "ext", "");
        String resData = "";
        // Only the currency and continent cases run synchronously and set resData. Every other
        // case posts work to the main thread and returns "", as does an unknown method.
        switch (method) {
            case KY_EYOU_SDK_SERVICEINFO: {
                startServer(serverId, roleId, account);
                break;
            }
            case KY_EYOU_SDK_CHECK_CURRENCY: {
                resData = String.valueOf(checkCurrency());
                break;
            }
            case KY_EYOU_SDK_START_FOR_GIFT: {
                startForGift(serverId, roleId, account, ext);
                break;
            }
            case KY_EYOU_SDK_OPEN_CUSTOMER_SERVICE: {
                openCustomerService(serverId, roleId, account, ext);
                break;
            }
            case KY_EYOU_SDK_GO_GOOGLEPLAY: {
                goGooglePlay();
                break;
            }
            case KY_EYOU_SDK_GET_CONTINENTID: {
                resData = getContinentId();
                break;
            }
            case KY_EYOU_SDK_OTHER_SHOWPAY: {
                // The order number read from "billNO" is passed as morePay's last argument, in
                // place of the ext value parsed above.
                otherPay(serverId, roleId, account, getJValue(reqjson, "billNO", ""));
                break;
            }
            case KY_EYOU_SDK_FREE_PAY: {
                // The whole parsed object is passed on, because freePurchase reads its own fields
                // on the main thread.
                freePurchase(reqjson);
                break;
            }
            default:
                break;
        }

        return resData;
    }

    //免费商品
    private void freePurchase(final JSONObject reqJson){
        // Builds the PayParam with the same field mapping as showPay but calls freePurchase, and
        // sends no callback of its own.
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String serverId = getJValue(reqJson, "serverId", "");
                String roleId = getJValue(reqJson, "roleId", "");
                String account = getJValue(reqJson, "account", "");
                String nick = getJValue(reqJson, "nick", "");
                String level = getJValue(reqJson, "level", "");
                String vipLevel = getJValue(reqJson, "vipLevel", "");
                String payNum = getJValue(reqJson, "payNum", "");
                String payName = getJValue(reqJson, "payName", "");
                String payCount = getJValue(reqJson, "payCount", "");
                String billNo = getJValue(reqJson, "billNO", "");
                String payUrl = getJValue(reqJson, "payUrl", "");
                String yb = getJValue(reqJson, "yb", "");
                String clubName = getJValue(reqJson, "clubName", "");
                String serverName = getJValue(reqJson, "serverName", "");
                String produceId = getJValue(reqJson, "produceId", "");// 商品id
                String descript = getJValue(reqJson, "descript", "");
                String exchange = getJValue(reqJson, "exchange", "");
                String currency = getJValue(reqJson, "currency", "USD");

                PayParam payParam = new PayParam();
                payParam.serverId = serverId;//游戏服务器ID
                payParam.roleid = roleId;//游戏角色id
                payParam.sdkuid = account;//SDK用户账号
                payParam.product = descript; //商品名
                payParam.amount = payNum;//金额
                payParam.cpOrderId = billNo;//游戏生成的订单号
                payParam.googleSku = produceId;//Google内应用内购买ID
                payParam.ctext = produceId;//回调参数notify
                payParam.cpNotifyUrl = payUrl;//支付回调处通知
                EyouSDK.getInstance().freePurchase(getActivity(), payParam);
                return false;
            }
        });
    }

    @Override
    public String getSuffix(String s) {
        String[] sdkConfig = getSdkConfig();
        // Returns field 0 of sdk.txt whatever the argument is.
        return sdkConfig[0];
    }

    @Override
    public String confirmUserName(String s) {
        // Echoes the name unchanged.
        return s;
    }

    /**
     * Returns dValue when json is null or the key is absent. If getString throws, it returns null
     * rather than dValue, so callers can receive null.
     */
    private String getJValue(JSONObject json, String key, String dValue) {
        if (json == null || !json.has(key)) {
            return dValue;
        }

        try {
            return json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    //跳转GooglePlay
    private void goGooglePlay() {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Uses this application's own package name from the activity.
                EyouSDK.getInstance().goGooglePlay(getContext(), getActivity().getPackageName());
                return false;
            }
        });
    }

    //用户发起的客服
    private void openCustomerService(final String serverId, final String roleId, final String account, final String ext) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                EyouSDK.getInstance().openCustomerService(serverId, roleId, account);
                return false;
            }
        });
    }

    //判断激活礼包
    private void startForGift(final String serverId, final String roleId, final String account, final String ext) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                EyouSDK.getInstance().startForGift(getActivity(), serverId, roleId, account);
                return false;
            }
        });
    }

    //新台币区分
    private boolean checkCurrency() {
        // Runs on the caller's thread. The result is both returned and sent through the callback
        // as "true" or "false".
        Boolean result = EyouSDK.getInstance().isTWDCurrency(getContext());
        KYPlatform.getInstance().callback(KY_EYOU_SDK_CHECK_CURRENCY, String.valueOf(result));
        return result;
    }

    //服务器激活接口
    private void startServer(final String serverId, final String roleId, final String account) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only a success listener is supplied, so the platform receives no callback when
                // this request does not succeed.
                EyouSDK.getInstance().initEyouServiceInfo(getActivity(), serverId, roleId, account, new OnActiveListener() {
                    @Override
                    public void onSuccess(boolean fbshow, boolean morepayshow, boolean fbeffectshow, boolean evalshow) {
                        LogUtil.d("isFBshow :" + fbshow + "＋ isMorePayShow :" + morepayshow + " isFbEffectShow :" + fbeffectshow + " isEvalShow :" + evalshow);
                        try {
                            JSONObject jsonbean = new JSONObject();
                            jsonbean.put("isFbShow", fbshow);
                            jsonbean.put("isMorePayShow", morepayshow);
                            jsonbean.put("isFbEffectShow", fbeffectshow);
                            jsonbean.put("isEvalShow", evalshow);
                            // The four display flags are passed as a JSONObject, not as a string.
                            KYPlatform.getInstance().callback(KY_EYOU_SDK_SERVICEINFO, jsonbean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return false;
            }
        });
    }

    //判断大洲
    private String getContinentId() {
        // Runs synchronously. The continent id is both sent through the callback and returned as
        // customMethod's result.
        String continentId = EyouSDK.getInstance().ContinentId(getActivity());
        KYPlatform.getInstance().callback(KY_EYOU_SDK_GET_CONTINENTID, continentId);
        return continentId;
    }

    //发起跳转
    private void otherPay(final String serverId, final String roleId, final String account, final String ext) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                EyouSDK.getInstance().morePay(getActivity(), serverId, roleId, account, ext);
                return false;
            }
        });
    }

    private int stringToInt(String data, int defaultValue) {
        int result;
        try {
            result = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            result = defaultValue;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins the entries as key=value pairs separated by "&", so {a=1, b=2} gives "a=1&b=2" in
     * iteration order. An empty map gives "".
     */
    private String mapToUrl(Map<String, String> parm) {
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> entry : parm.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            if (params.length() > 0) {
                params.append("&");
                params.append(k).append("=").append(v);
            } else {
                params.append(k).append("=").append(v);
            }
        }
        return params.toString();
    }

    private String md5(String data) {
        String result = data;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.getBytes("UTF-8"));
            byte[] digest = md5.digest();

            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                sb.append(b);
            }
            result = sb.toString();
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Hashes the UTF-8 bytes with MD5 and renders each of the 16 bytes as two lowercase hex
     * digits. If the digest cannot be created, the method returns "".
     */
    private String encrypt(String data) {
        String resultString = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes("UTF8"));
            byte[] resultByte = md.digest();
            for (byte b : resultByte) {
                // The & binds tighter than the |. A byte 0x0A becomes 0x0000000A, then 0xFFFFFF0A,
                // whose hex form "ffffff0a" minus its first six characters is "0a", which keeps
                // the leading zero.
                resultString += Integer.toHexString(0xFF & b | 0xFFFFFF00).substring(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultString;
    }
}
