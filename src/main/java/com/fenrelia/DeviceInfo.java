/*
 * Reads the device IMEI through TelephonyManager and maps both a null result and a
 * SecurityException to "", so callers never see null.
 */
package com.fenrelia;

import android.content.Context;
import android.telephony.TelephonyManager;

/** ----设备信息----- **/
public class DeviceInfo {
	private final Context context;

	DeviceInfo(Context context) {
		this.context = context;
	}

	/** 设备 IMEI，没有 READ_PHONE_STATE 或读不到时返回 "" **/
	public String getImei() {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
