/*
 * Drives FenreliaSDK through KYPlatform.ucall after a full MainGameActivity setup and records each
 * callback by code. Each test then checks what reached the EyouSDK singleton's fields and what
 * came back. The local ucall helper idles the main looper after each call, so main-thread
 * callbacks land in the map before any assertion. Orders and events are written as JSON-style text
 * with unquoted keys and single-quoted values.
 */
package com.fenrelia.eyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.ky.game.MainGameActivity;
import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.model.PayParam;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FenreliaSDKTest {
    private final KYPlatform platform = KYPlatform.getInstance();
    /**
     * A later callback with the same code overwrites the earlier one, so assertions see the latest
     * value for each code.
     */
    private final Map<Integer, String> callbacks = new HashMap<Integer, String>();
    private EyouSDK eyou;

    @Before
    public void startGame() {
        // The listener is attached only after setup, so any callback fired while the activity is
        // being created is not recorded.
        Robolectric.buildActivity(MainGameActivity.class).setup();
        platform.setOnCallbackListener(new KYPlatform.OnCallbackListener() {
            @Override
            public void onCallback(int code, String data) {
                callbacks.put(code, data);
            }
        });
        eyou = EyouSDK.getInstance();
    }

    private String ucall(int code, String param) {
        String result = platform.ucall(code, param);
        // Runs every task queued on the main looper, such as work posted through runOnMain, before
        // the result is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Splits "k=v&k=v" text into a map. With limit -1, a trailing empty value survives, so "sign="
     * maps sign to "". A pair without '=' throws ArrayIndexOutOfBoundsException, and a repeated
     * key keeps its last value.
     */
    private static Map<String, String> query(String text) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            fields.put(pair.split("=", -1)[0], pair.split("=", -1)[1]);
        }
        return fields;
    }

    private static final String ORDER = "{serverId:'s1',roleId:'r1',account:'a1',descript:'Gems',payNum:'6',"
            + "billNO:'b1',payUrl:'http://pay.example/notify',produceId:'gem6'}";

    private static void assertOrder(PayParam pay) {
        // Expected values line up by position with the PayParam fields below: account a1 must land
        // in sdkuid, billNO b1 in cpOrderId, and produceId in both googleSku and ctext.
        assertArrayEquals(new String[]{"s1", "r1", "a1", "Gems", "6", "b1", "gem6", "gem6", "http://pay.example/notify"},
                new String[]{pay.serverId, pay.roleid, pay.sdkuid, pay.product, pay.amount, pay.cpOrderId, pay.googleSku, pay.ctext, pay.cpNotifyUrl});
    }

    @Test
    public void initCallsBackTrue() {
        ucall(IFenreliaSDK.KY_SDK_INITGAME, "");
        assertEquals("true", callbacks.get(2000));
    }

    @Test
    public void loginSignsTheAccountAndLoginInfoKeepsIt() throws Exception {
        ucall(IFenreliaSDK.KY_SDK_SHOWLOGIN, "");
        // Before any sign-in, login still calls back under 2001, but with an empty payload.
        assertEquals("", callbacks.get(2001));

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setImei("356938035643809");
        eyou.signIn("u1");
        ucall(IFenreliaSDK.KY_SDK_SHOWLOGIN, "");

        Map<String, String> login = query(callbacks.get(2001));
        // Recomputes the signature as MD5 over time, then uid, then a fixed key. %032x gives
        // lowercase hex padded to 32 digits, since BigInteger drops leading zeros.
        byte[] digest = MessageDigest.getInstance("MD5").digest((login.get("time") + "u1skzm-sign-key").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), login.get("sign"));
        assertEquals("u1", login.get("uid"));
        assertEquals("2001", login.get("game_id"));
        assertEquals("1001", login.get("gcid"));
        assertEquals("3001", login.get("sdk_id"));
        assertEquals("356938035643809", login.get("ky_code"));
        assertEquals("u1", new JSONObject(ucall(IFenreliaSDK.KY_SDK_LOGININFO, "")).getString("uid"));
    }

    @Test
    public void payHandsTheOrderOnUnpaid() {
        ucall(IFenreliaSDK.KY_SDK_SHOWPAY, ORDER);
        assertOrder(eyou.payParam);
    }

    @Test
    public void switchAccountAndLogoutTurnAutoLoginOff() {
        ucall(IFenreliaSDK.KY_SDK_SWITCH_ACCOUNT, "");
        assertFalse(eyou.autoLogin);
        assertEquals("", callbacks.get(2004));

        // Set back to true by hand, so the next check proves that loginOut itself turns it off,
        // not the earlier switch.
        eyou.autoLogin = true;
        assertEquals("false", ucall(IFenreliaSDK.KY_SDK_LOGINOUT, ""));
        assertFalse(eyou.autoLogin);
        assertEquals("", callbacks.get(2006));
    }

    @Test
    public void sendDataTracksOnlyTheTrackCommand() {
        ucall(IFenreliaSDK.KY_SDK_SENDDATA, "{cmd:'levelUp',serverId:'s1'}");
        assertNull(eyou.trackArgs);
        // Only cmd TRACK is forwarded, and its fields are expected in the order serverId, roleId,
        // account, level, eventName.
        ucall(IFenreliaSDK.KY_SDK_SENDDATA, "{cmd:'TRACK',serverId:'s1',roleId:'r1',account:'a1',level:'9',eventName:'boss'}");
        assertArrayEquals(new String[]{"s1", "r1", "a1", "9", "boss"}, eyou.trackArgs);
    }

    @Test
    public void serviceInfoCallsBackTheFourSwitches() throws Exception {
        // Only these two switches are on, so the other two in the 2100 payload must read false.
        eyou.fbShow = true;
        eyou.evalShow = true;
        ucall(IFenreliaSDK.KY_EYOU_SDK_SERVICEINFO, "{serverId:'s1',roleId:'r1',account:'a1'}");
        JSONObject switches = new JSONObject(callbacks.get(2100));
        assertTrue(switches.getBoolean("isFbShow"));
        assertFalse(switches.getBoolean("isMorePayShow"));
        assertFalse(switches.getBoolean("isFbEffectShow"));
        assertTrue(switches.getBoolean("isEvalShow"));
    }

    @Test
    public void currencyIsTwdOnlyUnderTaiwanLocale() {
        // setQualifiers changes the locale in the app's configuration; the call returns the same
        // boolean text it sends back.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("true", ucall(IFenreliaSDK.KY_EYOU_SDK_CHECK_CURRENCY, ""));
        assertEquals("true", callbacks.get(2101));
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertEquals("false", ucall(IFenreliaSDK.KY_EYOU_SDK_CHECK_CURRENCY, ""));
        assertEquals("false", callbacks.get(2101));
    }

    @Test
    public void giftAndCustomerServiceFallBackToTheLoggedInAccount() {
        // Signing in and then logging in makes u1 the logged-in account. The gift call omits the
        // account and so gets u1, while customer service names a2 and keeps it.
        eyou.signIn("u1");
        ucall(IFenreliaSDK.KY_SDK_SHOWLOGIN, "");
        ucall(IFenreliaSDK.KY_EYOU_SDK_START_FOR_GIFT, "{serverId:'s1',roleId:'r1'}");
        assertArrayEquals(new String[]{"s1", "r1", "u1"}, eyou.giftArgs);
        ucall(IFenreliaSDK.KY_EYOU_SDK_OPEN_CUSTOMER_SERVICE, "{serverId:'s2',roleId:'r2',account:'a2'}");
        assertArrayEquals(new String[]{"s2", "r2", "a2"}, eyou.customerServiceArgs);
    }

    @Test
    public void googlePlayOpensTheAppsOwnStorePage() {
        ucall(IFenreliaSDK.KY_EYOU_SDK_GO_GOOGLEPLAY, "");
        // The store intent's data is expected to name this app's own package.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.zalbezo.skzm", store.getDataString());
    }

    @Test
    public void continentComesFromTheTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // The default TimeZone is JVM-wide, so the finally block restores it for later tests.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
            assertEquals("Asia", ucall(IFenreliaSDK.KY_EYOU_SDK_GET_CONTINENTID, ""));
            assertEquals("Asia", callbacks.get(2106));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void otherPayAndFreePurchaseHandTheOrderOn() {
        ucall(IFenreliaSDK.KY_EYOU_SDK_OTHER_SHOWPAY, ORDER);
        // The other pay path keeps only server, role, account and bill number from the order.
        assertArrayEquals(new String[]{"s1", "r1", "a1", "b1"}, eyou.morePayArgs);
        ucall(IFenreliaSDK.KY_EYOU_SDK_FREE_PAY, ORDER);
        // Free purchase must fill a PayParam exactly as the main pay path does.
        assertOrder(eyou.freePurchaseParam);
    }
}
