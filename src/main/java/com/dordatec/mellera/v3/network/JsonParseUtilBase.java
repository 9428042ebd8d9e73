/*
 * Reads typed values from an org.json JSONObject, falling back to a default instead of throwing,
 * and posts android.os.Message objects to a Handler. Every getter first returns its default for a
 * null object or an empty key. It then treats an absent key, a JSON null and the literal string
 * "null" all as missing, and only otherwise asks the matching opt method to convert the value. The
 * get... forms fall back to "", 0 or false, and the get...Or forms fall back to a caller-supplied
 * alternative. The send helpers build a new Message, fill what, obj or arg1, and enqueue it on the
 * given Handler.
 */
package com.dordatec.mellera.v3.network;

import android.os.Handler;
import android.os.Message;

import com.dordatec.mellera.v3.tools.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtilBase {
  public static final String TAG = "JsonParseUtil";

  /** Strips a leading byte order mark, if any. */
  public static String removeBom(String data) {
    if (data != null && data.startsWith("\uFEFF")) {
      return data.substring(1);
    }
    return data;
  }

  public static String getStringOrEmpty(JSONObject jsonObject, String key) {
    String val = "";
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      // has is checked first, so getString never meets an absent key. getString returns a JSON
      // null as the text "null", which is why a real null and the string "null" both take the
      // empty branch. Any other present value comes back in string form, so 5 becomes "5".
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = "";
      } else {
        val = jsonObject.optString(key);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static long getLong(JSONObject jsonObject, String key) {
    long val = 0;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = 0;
      } else {
        // optLong converts where it can: 12.9 gives 12 and the string "12" gives 12. Text that is
        // not a number gives 0.
        val = jsonObject.optLong(key);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static int getInt(JSONObject jsonObject, String key) {
    int val = 0;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = 0;
      } else {
        val = jsonObject.optInt(key);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static double getDouble(JSONObject jsonObject, String key) {
    double val = 0;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = 0;
      } else {
        // A present value that is not numeric, such as "abc", gives NaN here rather than 0,
        // because optDouble without a fallback returns NaN.
        val = jsonObject.optDouble(key);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static boolean getBoolean(JSONObject jsonObject, String key) {
    boolean val = false;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = false;
      } else {
        // optBoolean accepts true or the string "true" in any letter case. Anything else, such as
        // 1, gives false.
        val = jsonObject.optBoolean(key);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static boolean hasKey(JSONObject object, String key) throws JSONException{
    return object.has(key);
  }

  /** True when the key is absent or its value is the string "null". */
  public static boolean isMissingOrNull(JSONObject object,String key) throws JSONException{
    // Throws NullPointerException for a null object, so callers must check for null first, as
    // getStringOr does.
    return  !object.has(key) || "null".equals(object.getString(key));
  }

  public static String getStringOr(JSONObject jsonObject, String key, String alt) {
    String val = alt;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (isMissingOrNull(jsonObject, key)) {
        val = alt;
      } else {
        val = jsonObject.optString(key, alt);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static long getLongOr(JSONObject jsonObject, String key, long alt) {
    long val = alt;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = alt;
      } else {
        val = jsonObject.optLong(key, alt);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static int getIntOr(JSONObject jsonObject, String key, int alt) {
    int val = alt;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = alt;
      } else {
        val = jsonObject.optInt(key, alt);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static double getDoubleOr(JSONObject jsonObject, String key, double alt) {
    double val = alt;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = alt;
      } else {
        val = jsonObject.optDouble(key, alt);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static boolean getBooleanOr(JSONObject jsonObject, String key, boolean alt) {
    boolean val = alt;
    if (jsonObject == null || StringUtil.isEmpty(key)) return val;
    try {
      if (!jsonObject.has(key) || "null".equals(jsonObject.getString(key))) {
        val = alt;
      } else {
        val = jsonObject.optBoolean(key, alt);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return val;
  }

  public static void sendMessageWithObj(Handler handler, int what, Object obj) {
    Message msg = new Message();
    msg.what = what;
    msg.obj = obj;
    // Throws NullPointerException when handler is null. The message runs later on the Handler's
    // own thread, and the boolean returned by sendMessage is ignored.
    handler.sendMessage(msg);
  }

  public static void sendMessageWithObjAndArg(Handler handler, int what, Object obj, int position) {
    Message msg = new Message();
    msg.what = what;
    msg.obj = obj;
    // position travels in arg1 alongside obj, so the receiver can read both from the same Message.
    msg.arg1 = position;
    handler.sendMessage(msg);
  }

  public static void sendMessageWhat(Handler handler, int what) {
    Message msg = new Message();
    msg.what = what;
    handler.sendMessage(msg);
  }
}
