/*
 * Reads file names from path strings, and checks whether a file exists and how big it is. Sizes
 * and bitmap saving are done by Tools.
 */
package com.dordatec.mellera.v3.tools;

import android.graphics.Bitmap;

import java.io.File;

/** File names and checks on local paths. */
public class FileUtils {
	public static boolean isFileExists(String path) {
		return StringUtil.isNotEmpty(path) && new File(path).exists();
	}

	/** The name after the last '/'. */
	public static String getFileName(String path) {
		if (path == null) return "";
		// With no '/', the index is -1+1 = 0 and the whole path is returned; a trailing '/' gives
		// "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The name after the last '/' without its extension. */
	public static String getNameWithoutExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot, such as ".nomedia", whole; "a.tar.gz" gives
		// "a.tar".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** Bytes of the file or folder, -1 when it does not exist. */
	public static long getFileSize(String path) {
		// -1 tells a missing path apart from an existing empty file's 0.
		return isFileExists(path) ? Tools.getFileSize(new File(path)) : -1L;
	}

	/** Saves as JPEG; true when the file was written. */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		return Tools.saveBitmap(path, bitmap) != null;
	}
}
