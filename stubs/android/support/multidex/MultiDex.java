// Stand-in for the multidex support library (android.support.multidex), which no registry serves (see README).
// On this host all classes are on one class path, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	/**
	 * Does nothing here, while the support library's MultiDex.install loads the app's secondary
	 * dex files on devices before Android 5.0.
	 */
	public static void install(Context context) {
	}
}
