/*
 * Robolectric tests of KYPlatform run after a full MainGameActivity setup, which calls init with a
 * real FenreliaSDK, so every check goes through the live singleton and the channel SDK.
 */
package com.fenrelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ky.game.MainGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KYPlatformTest {
	private final KYPlatform platform = KYPlatform.getInstance();

	@Before
	public void startGame() {
		Robolectric.buildActivity(MainGameActivity.class).setup();
	}

	@Test
	public void initSdkSetsTheLogTagToTheAppLabel() {
		assertEquals("Skzm", platform.sdk.logTag);
	}

	@Test
	public void ucallHandsEachCodeToItsChannelMethod() {
		// Each assertion pins what the channel implementation returns for one code; for example,
		// confirming a user name echoes its param.
		assertEquals("bob", platform.ucall(IFenreliaSDK.KY_SDK_CONFIRMUSERNAME, "bob"));
		assertEquals("false", platform.ucall(IFenreliaSDK.KY_SDK_ENTER_USERCENTER));
		assertEquals("eyou", platform.ucall(IFenreliaSDK.KY_SDK_GETSDKSUFFIX));
		assertEquals("3001", platform.ucall(IFenreliaSDK.KY_SDK_ID));
		assertEquals("false", platform.ucall(IFenreliaSDK.KY_PRESSBACK));
		assertEquals("null", platform.ucall(IFenreliaSDK.KY_IS_SUPPORT, "2001"));
		assertEquals("", platform.ucall(IFenreliaSDK.KY_EYOU_SDK_BINDACCOUNT));
		assertEquals("", platform.ucall(IFenreliaSDK.KY_GET_IMEI));
	}

	@Test
	public void aMissingAssetReadsEmpty() {
		assertEquals("", KYPlatform.stream().loadFileContent("missing.txt"));
	}

	@Test
	public void imeiWithoutReadPhoneStateIsEmpty() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setImei("356938035643809");
		// With the permission flag off, the shadow's getImei throws SecurityException, which
		// DeviceInfo turns into "" even though an IMEI is set.
		shadowOf(telephony).setReadPhoneStatePermission(false);
		assertEquals("", KYPlatform.info().getImei());
	}
}
