// Stand-in for genius blur (net.qiujuer.genius.blur), which no registry serves; written from the app's calls (see README).
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

/** Blurs a bitmap's pixels in Java: two box passes per axis, which weigh like a stack blur. */
public class StackBlur {
	/**
	 * @param canReuseInBitmap true: the (mutable) original is blurred and returned; false: a blurred copy
	 */
	public static Bitmap blur(Bitmap original, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap ? original : original.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (radius < 1 || w == 0 || h == 0)
			return bitmap;
		int[] pixels = new int[w * h];
		int[] turned = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int r = (radius + 1) / 2;
		for (int pass = 0; pass < 2; pass++) {
			boxBlurRowsTurned(pixels, turned, w, h, r);
			boxBlurRowsTurned(turned, pixels, h, w, r);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Averages each pixel of src's rows over 2r+1 neighbours (edges repeated); writes dst turned (h x w). */
	private static void boxBlurRowsTurned(int[] src, int[] dst, int w, int h, int r) {
		int div = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int a = 0, red = 0, green = 0, blue = 0;
			for (int i = -r; i <= r; i++) {
				int p = src[row + Math.min(Math.max(i, 0), w - 1)];
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				green += (p >> 8) & 0xff;
				blue += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				dst[x * h + y] = (a / div) << 24 | (red / div) << 16 | (green / div) << 8 | blue / div;
				int in = src[row + Math.min(x + r + 1, w - 1)];
				int out = src[row + Math.max(x - r, 0)];
				a += (in >>> 24) - (out >>> 24);
				red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				blue += (in & 0xff) - (out & 0xff);
			}
		}
	}
}
