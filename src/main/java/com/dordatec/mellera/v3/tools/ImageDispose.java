/*
 * Reads a photo's EXIF orientation as degrees and rotates a bitmap by a given angle;
 * readPictureDegree's result can be passed straight to rotateBitmap.
 */
package com.dordatec.mellera.v3.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/** Photo orientation. */
public class ImageDispose {
	/** The rotation the photo's EXIF asks for: 0, 90, 180 or 270. */
	public static int readPictureDegree(String path) {
		try {
			int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations fall through to 0.
			if (o == ExifInterface.ORIENTATION_ROTATE_90) return 90;
			if (o == ExifInterface.ORIENTATION_ROTATE_180) return 180;
			if (o == ExifInterface.ORIENTATION_ROTATE_270) return 270;
		} catch (Exception e) {
			// An unreadable file or missing tag also yields 0.
			e.printStackTrace();
		}
		return 0;
	}

	/** A rotated copy; the bitmap itself when there is nothing to turn. */
	public static Bitmap rotateBitmap(float degree, Bitmap bitmap) {
		// Any multiple of 360, including 0 and -360, returns the same object rather than a copy.
		if (bitmap == null || degree % 360 == 0) return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// true turns on filtering for a smoother rotation; the input bitmap is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
