/*
 * Wraps android.util.Log at info, warn and error levels, each with and without a throwable, behind
 * the constant ENABLE_LOG. While that constant is false every method returns without writing
 * anything, so calls elsewhere in the app produce no log output.
 */
package com.dordatec.mellera.v3.tools;

public class DebugLog {
    /**
     * A static final false, so each guarded Log call below is skipped; set to true, every wrapper
     * forwards tag, message and throwable unchanged.
     */
    private final static boolean ENABLE_LOG = false;

    public static void logInfo(String tag, String string) {
        if (ENABLE_LOG) {
            android.util.Log.i(tag, string);
        }
    }

    public static void logInfo(String tag, String string, Throwable exception) {
        if (ENABLE_LOG) {
            android.util.Log.i(tag, string, exception);
        }
    }

    public static void logWarn(String tag, String string) {
        if (ENABLE_LOG) {
            android.util.Log.w(tag, string);
        }
    }

    public static void logWarn(String tag, String string, Throwable exception) {
        if (ENABLE_LOG) {
            android.util.Log.w(tag, string, exception);
        }
    }

    public static void logError(String tag, String string) {
        if (ENABLE_LOG) {
            android.util.Log.e(tag, string);
        }
    }

    public static void logError(String tag, String string, Throwable exception) {
        if (ENABLE_LOG) {
            android.util.Log.e(tag, string, exception);
        }
    }
}
