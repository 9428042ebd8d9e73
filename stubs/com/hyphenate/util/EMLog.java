// Stand-in for the Hyphenate chat SDK: its logger, writing to the Android log (see README).
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
