/*
 * Builds one device identifier by trying sources in a fixed order: ANDROID_ID, then the Wi‑Fi MAC,
 * the IMEI and the SIM serial. It returns the first non-empty one. Each source except ANDROID_ID
 * gets a text prefix naming it. If every source is empty, or any lookup throws, it falls back to
 * the stored UUID prefixed with "uuid".
 */
package com.dalrera.haha.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalrera.haha.entity.MyPreferenceManager;

/**
 * 设备类
 */
public class MyDeviceUtil {
	private static final String TAG = "DeviceUtil";

	/**
	 * 获取设备唯一标识，优先取androidid，没有的话取wifi mac地址，再没有取imei，再没有取sn，否则取uuid
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {

		StringBuilder deviceId = new StringBuilder();
		// The UUID is read before the try block so both fallback paths can use it.
		String uuid = MyPreferenceManager.getInstance().getUUID();
		try {

			// androidId
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			Log.i(TAG, "----androidId-------" + androidId);
			// Values of three characters or fewer are skipped, and MyStringUtil also treats the
			// text "null" as empty.
			if (!MyStringUtil.isEmpty(androidId) && androidId.length() > 3) {
				deviceId.append(androidId);
				Log.i(TAG, "getDeviceId : " + deviceId.toString());
				return deviceId.toString();
			}
			// wifi mac地址
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String wifiMac = info.getMacAddress();
			if (!MyStringUtil.isEmpty(wifiMac)) {
				// The result is the prefix followed by the address itself, with no separator.
				deviceId.append("wifi").append(wifiMac);
				Log.i(TAG, "getDeviceId : " + deviceId.toString());
				return deviceId.toString();
			}

			// IMEI（imei）
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without phone-state permission getDeviceId throws a SecurityException, which ends in
			// the catch and gives the uuid result.
			String imei = tm.getDeviceId();
			if (!MyStringUtil.isEmpty(imei)) {
				deviceId.append("imei").append(imei);
				Log.i(TAG, "getDeviceId : " + deviceId.toString());
				return deviceId.toString();
			}

			// 序列号（sn）
			String sn = tm.getSimSerialNumber();
			if (!MyStringUtil.isEmpty(sn)) {
				deviceId.append("sn").append(sn);
				Log.i(TAG, "getDeviceId : " + deviceId.toString());
				return deviceId.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			deviceId.append("uuid").append(uuid);
			Log.i(TAG, "getDeviceId : " + deviceId.toString());
			return deviceId.toString();
		}
		// Reached only when all four sources were empty without throwing.
		deviceId.append("uuid").append(uuid);
		Log.i(TAG, "getDeviceId : " + deviceId.toString());
		return deviceId.toString();
	}
}
