// Stand-in for OpenCV's Android classes (org.opencv.android), which no registry serves; written from the app's calls (see README).
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Bitmap <-> Mat. A bitmap becomes a CV_8UC4 RGBA Mat. As in OpenCV's own classes, the Mat holds
 * alpha-premultiplied colours unless unPremultiplyAlpha / premultiplyAlpha says it holds plain ones.
 */
public class Utils {
	public static void bitmapToMat(Bitmap bmp, Mat mat) {
		bitmapToMat(bmp, mat, false);
	}

	public static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] argb = new int[w * h];
		bmp.getPixels(argb, 0, w, 0, 0, w, h); // plain (not premultiplied) colours
		byte[] rgba = new byte[w * h * 4];
		for (int i = 0; i < argb.length; i++) {
			int a = argb[i] >>> 24;
			for (int c = 0; c < 3; c++) {
				int v = (argb[i] >> (16 - 8 * c)) & 0xff;
				rgba[i * 4 + c] = (byte) (unPremultiplyAlpha ? v : (v * a + 127) / 255);
			}
			rgba[i * 4 + 3] = (byte) a;
		}
		mat.create(h, w, CvType.CV_8UC4);
		mat.put(0, 0, rgba);
	}

	public static void matToBitmap(Mat mat, Bitmap bmp) {
		matToBitmap(mat, bmp, false);
	}

	public static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		// This stub throws IllegalArgumentException here, while OpenCV's native size check throws
		// CvException, so a catch for CvException misses it.
		if (mat.cols() != w || mat.rows() != h)
			throw new IllegalArgumentException("Mat and Bitmap sizes differ");
		Mat rgbaMat = new Mat();
		if (mat.channels() == 1)
			Imgproc.cvtColor(mat, rgbaMat, Imgproc.COLOR_GRAY2RGBA);
		else if (mat.channels() == 3)
			Imgproc.cvtColor(mat, rgbaMat, Imgproc.COLOR_RGB2RGBA);
		else
			rgbaMat = mat.clone(); // continuous even when mat is a submat
		byte[] rgba = new byte[w * h * 4];
		rgbaMat.get(0, 0, rgba);
		// Any bitmap config other than RGB_565 is written as ARGB here. OpenCV's Utils accepts
		// only ARGB_8888 and RGB_565 and throws for any other config.
		boolean opaque = bmp.getConfig() == Bitmap.Config.RGB_565; // alpha is dropped, colours taken as they are
		int[] argb = new int[w * h];
		for (int i = 0; i < argb.length; i++) {
			int a = opaque ? 0xff : rgba[i * 4 + 3] & 0xff;
			int pixel = a << 24;
			for (int c = 0; c < 3; c++) {
				int v = rgba[i * 4 + c] & 0xff;
				if (!premultiplyAlpha && a != 0xff)
					v = a == 0 ? 0 : Math.min(255, (v * 255 + a / 2) / a);
				pixel |= v << (16 - 8 * c);
			}
			argb[i] = pixel;
		}
		bmp.setPixels(argb, 0, w, 0, 0, w, h); // takes plain colours
	}
}
