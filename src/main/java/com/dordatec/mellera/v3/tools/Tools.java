/*
 * Reads the server's JSON answers and holds small file, hash and number helpers. Every answer
 * reader parses the raw text again through parseJsonObject, which strips a BOM first and turns any
 * failure into null. The other readers treat that null as an empty answer, so callers get "",
 * false, or an empty object or array instead of an exception. hasNewVersion combines isResultOk
 * with getResultObject, so an update answer must both succeed and carry a non-empty fileUrl.
 */
package com.dordatec.mellera.v3.tools;

import android.graphics.Bitmap;

import com.dordatec.mellera.v3.network.JsonParseUtilBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * The server's answer and small helpers. Every answer is a JSON object: "result" (0 = success),
 * "failInfo" (the message) and "resultInfo" (the data, an object or an array).
 */
public class Tools {
	public static final String FAIL_INFO_KEY = "failInfo";
	public static final String DATA_KEY = "resultInfo";

	/** The whole answer, or null when it is not a JSON object. */
	public static JSONObject parseJsonObject(String json) {
		try {
			// Any exception thrown while stripping or parsing becomes null instead of being
			// thrown.
			return new JSONObject(JsonParseUtilBase.removeBom(json));
		} catch (Exception e) {
			return null;
		}
	}

	/** The "result" code as text, "" when absent. */
	public static String getResultCode(String json) {
		JSONObject o = parseJsonObject(json);
		return o == null ? "" : o.optString(Constants.RESULT_KEY);
	}

	public static boolean isResultOk(String json) {
		JSONObject o = parseJsonObject(json);
		// optInt also converts numeric text, so both 0 and "0" count as success. A missing,
		// non-numeric or non-zero result counts as failure.
		return o != null && o.has(Constants.RESULT_KEY) && o.optInt(Constants.RESULT_KEY, -1) == 0;
	}

	public static String getFailInfo(String json) {
		return JsonParseUtilBase.getStringOrEmpty(parseJsonObject(json), FAIL_INFO_KEY);
	}

	/** The data as raw text, e.g. for fastjson. */
	public static String getResultInfo(String json) {
		return JsonParseUtilBase.getStringOrEmpty(parseJsonObject(json), DATA_KEY);
	}

	/** The data object; empty when absent. */
	public static JSONObject getResultObject(String json) {
		return getJSONObject(parseJsonObject(json), "");
	}

	/** The data array; empty when absent. */
	public static JSONArray getResultArray(String json) {
		return getJSONArray(parseJsonObject(json), "");
	}

	/** The object under key ("" = the data key); never null. */
	public static JSONObject getJSONObject(JSONObject obj, String key) {
		// A null or empty key, as StringUtil.isEmpty judges it, falls back to resultInfo. A value
		// of another type under the key also gives a fresh empty object.
		JSONObject o = obj == null ? null : obj.optJSONObject(StringUtil.isEmpty(key) ? DATA_KEY : key);
		return o == null ? new JSONObject() : o;
	}

	/** The array under key ("" = the data key); never null. */
	public static JSONArray getJSONArray(JSONObject obj, String key) {
		JSONArray a = obj == null ? null : obj.optJSONArray(StringUtil.isEmpty(key) ? DATA_KEY : key);
		return a == null ? new JSONArray() : a;
	}

	/** A successful answer whose data names a file to download. */
	public static boolean hasNewVersion(String json) {
		return isResultOk(json) && StringUtil.isNotEmpty(getResultObject(json).optString("fileUrl"));
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String md5(String text) {
		try {
			// A null text is hashed as "". Every Java platform provides MD5 and UTF-8, so the
			// checked exceptions cannot happen in practice and are rethrown unchecked.
			byte[] d = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff turns the signed byte into 0 to 255, so %02x always gives two digits,
				// e.g. -1 gives "ff" and 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Two decimals, e.g. 12.5 gives "12.50". */
	public static String formatDecimal(double value) {
		// DecimalFormat rounds half-even by default, e.g. 0.125 gives "0.12". The decimal
		// separator follows the default locale.
		return new DecimalFormat("0.00").format(value);
	}

	/** Bytes of a file, or of all files under a folder. */
	public static long getFileSize(File file) {
		// A null or missing file counts as 0 bytes.
		if (file == null || !file.exists()) return 0;
		if (file.isFile()) return file.length();
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null for a folder it cannot read, and such a folder counts as 0 bytes.
		if (children != null) {
			for (File f : children) size += getFileSize(f);
		}
		return size;
	}

	/** Deletes a file, or everything inside a folder (the folder stays). */
	public static void deletePath(String path) {
		if (StringUtil.isEmpty(path)) return;
		File file = new File(path);
		// A plain file gives null from listFiles and is deleted in the else branch. A folder's
		// children are emptied by recursion first, because delete() only removes empty folders.
		File[] children = file.listFiles();
		if (children != null) {
			for (File f : children) {
				deletePath(f.getPath());
				f.delete();
			}
		} else {
			file.delete();
		}
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) return null;
		// The filter flag gives smoother scaling. The source bitmap is not recycled here.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Saves as JPEG; the bitmap is not recycled. Null when nothing was written. */
	public static File saveBitmap(String path, Bitmap bitmap) {
		// Any exception from the save is logged and gives null, so a non-null return means the
		// write went through.
		try {
			ImageUtils.saveBitmapToFile(bitmap, path, 0);
			return new File(path);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeStreamToFile(String path, InputStream in) throws IOException {
		File file = new File(path);
		// Missing parent folders are created first. If that fails, the FileOutputStream below
		// throws.
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
		} finally {
			// Both streams are closed even when reading or writing fails, so in must not be used
			// after this call.
			IOUtils.close(out);
			IOUtils.close(in);
		}
	}
}
