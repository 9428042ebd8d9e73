/*
 * Frees bitmaps and view drawables, decodes image files at a reduced sample size, and writes JPEGs
 * under a size cap. Decoding reads the bounds first and then decodes for real with the same
 * options object, switched back to a full decode.
 */
package com.dordatec.mellera.v3.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Decoding, saving and releasing images. */
public class ImageUtils {
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/** Detaches the images of a view (and of its children) so they can be collected. */
	public static void releaseView(View view) {
		if (view == null) return;
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		// Backgrounds are dropped for every view, not only ImageViews.
		view.setBackgroundDrawable(null);
		// The children of an AdapterView are not walked.
		if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				releaseView(group.getChildAt(i));
			}
		}
	}

	/** Decodes at the smallest power-of-two sample that keeps it at least width x height. */
	public static Bitmap decodeSampledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// 4000x3000 down to 1000x700: sample 2 (2000x1500) and 4 (1000x750) pass, while 8 gives
		// 500 < 1000, so the sample is 4. A width or height of zero or less keeps sample 1.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Writes a JPEG; with maxKB > 0 the quality drops by 10 until it fits (down to 10). */
	public static void saveBitmapToFile(Bitmap bitmap, String path, int maxKB) throws IOException {
		if (bitmap == null) throw new IOException("no bitmap");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		// The size is checked in whole KB using integer division, and quality stops at 10 even if
		// the file is still too big.
		while (maxKB > 0 && bytes.size() / 1024 > maxKB && quality > 10) {
			quality -= 10;
			bytes.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		}
		File file = new File(path);
		// Missing parent folders are created before the file is opened.
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bytes.writeTo(out);
		} finally {
			// The stream is closed even when the write throws.
			IOUtils.close(out);
		}
	}
}
