/*
 * Stores and reads plain string values in one shared-preferences file, and builds the per-user key
 * under which the time of the last feedback reply read is kept.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;

import com.dordatec.mellera.v3.application.PublicPreference;

/** Plain string values in the app's preference file (the one PublicPreference uses). */
public class PreferencesUtils {
	private static final String FILE = "UserBaseRecord";

	public static void putString(Context context, String key, String value) {
		// commit() writes synchronously before returning, so a read right after sees the value.
		// Mode 0 keeps the file private to the app.
		context.getSharedPreferences(FILE, 0).edit().putString(key, value).commit();
	}

	public static String getStringValue(Context context, String key) {
		// A key that was never written reads back as the empty string, never as null.
		return context.getSharedPreferences(FILE, 0).getString(key, "");
	}

	/** The current user's key for the time of the last feedback reply read. */
	public static String getFeedbackTimeKey() {
		return PublicPreference.getUserScopedKey("FEEDBACK_TIME");
	}
}
