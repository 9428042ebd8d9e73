// Stand-in for OpenCV's Android classes (org.opencv.android), which no registry serves; written from the app's calls (see README).
// Loads the native library that the org.openpnp:opencv jar carries for this machine.
package org.opencv.android;

import android.util.Log;

public class OpenCVLoader {
	public static boolean initDebug() {
		try {
			nu.pattern.OpenCV.loadLocally();
			return true;
		} catch (Throwable e) {
			Log.e("OpenCVLoader", "OpenCV native library not loaded", e);
			return false;
		}
	}
}
