/*
 * Reads the screen size from the resources' display metrics and the device's identity from
 * Settings.Secure and Build. Every method is a stateless read.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Screen size and the device facts sent at login and registration. */
public class DeviceUtils {
	public static int getScreenWidth(Context context) {
		// The value is in pixels, taken from the current display metrics.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The Android id; "" when there is none. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null id becomes "" so callers can send it without a null check.
		return id == null ? "" : id;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}
}
