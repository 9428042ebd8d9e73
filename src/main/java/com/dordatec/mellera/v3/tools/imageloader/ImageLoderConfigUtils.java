package com.dordatec.mellera.v3.tools.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.mellera.android.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoderConfigUtils {
	public static boolean debugLogging = false;

	public static boolean cacheEnabled = true;

	/**
	 * Built once and shared; getDefaultDisplayOptions returns this same object to every caller.
	 */
	private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.b(R.drawable.default_big_image)
			.c(R.drawable.default_big_image)
			.d(R.drawable.default_big_image).b(true).d(true).e(true)
			.a(ImageScaleType.EXACTLY_STRETCHED).a(Bitmap.Config.RGB_565)
			.a(true)
			.a(new FadeInBitmapDisplayer(500, true, true, false)).d();

	public static DisplayImageOptions getDefaultDisplayOptions() {
		return defaultOptions;
	}

	/**
	 * A 0 ms fade shows images at once; the 500 ms variants fade in only for network and disk
	 * loads, not memory hits.
	 */
	public static DisplayImageOptions createScaledDisplayOptions(int resId,int type,ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().b(resId)
				.c(resId).d(resId).b(true).d(true).e(true)
				.a(scaleType)
				.a(Bitmap.Config.RGB_565).a(true)
				.a(new FadeInBitmapDisplayer(0, true, true, false)).d();
	}

	/**
	 * ARGB_8888 keeps alpha at 4 bytes per pixel, twice RGB_565, so a 1000x1000 bitmap takes
	 * 4,000,000 bytes instead of 2,000,000.
	 */
	public static DisplayImageOptions createArgbDisplayOptions(int resId,ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().b(resId)
				.c(resId).d(resId).b(true).d(true).e(true).a(scaleType)
				.a(Bitmap.Config.ARGB_8888).a(false)
				.a(new FadeInBitmapDisplayer(500, true, true, false)).d();
	}

	public static DisplayImageOptions createCustomDisplayOptions(
			int defResource, boolean reqMemory, boolean tempCache,
			ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().b(defResource)
				.c(defResource).d(defResource).b(reqMemory).d(tempCache)
				.e(true).a(scaleType)
				.a(Bitmap.Config.RGB_565).a(false)
				.a(new FadeInBitmapDisplayer(500, true, true, false)).d();
	}

	public static void initImageLoader(Context context) {
		// The common and album loaders use different per-package folders, so their cached files
		// stay apart.
		File cacheDir = StorageUtils.b(context, "/"
				+ context.getPackageName() + "/cache/common/");
		try {
			// 2 * 1024 * 1024 = 2,097,152 bytes; the disk cache is capped at 200 * 1024 * 1024 =
			// 209,715,200 bytes; the read timeout is 30,000 ms.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.a(3)
					.b(3)
					.a()
					.a(new WeakMemoryCache())
					.c(2 * 1024 * 1024)
					.a(QueueProcessingType.LIFO)
					.h(100)
					.b(new LruDiskCache(cacheDir, new Md5FileNameGenerator(),
							200 * 1024 * 1024))
					.a(DisplayImageOptions.t())
					.a(new BaseImageDownloader(context, 5 * 1000, // 链接超时
																	// (millis)
							30 * 1000)).c();
			ImageLoader.b().a(config);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//singletone
	public static void initAlbumImageLoader(Context context) {
		File cacheDir = StorageUtils.b(context, "/"
				+ context.getPackageName() + "/cache/ablum/");
		try {
			// Same settings as the common loader except 5 in place of 3, and a disk cache with no
			// size cap.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.a(5)
					.b(3)
					.a()
					.a(new WeakMemoryCache())
					.c(2 * 1024 * 1024)
					.a(QueueProcessingType.LIFO)
					.h(100)
					.b(new UnlimitedDiskCache(cacheDir))
					.a(DisplayImageOptions.t())
					.a(new BaseImageDownloader(context, 5 * 1000, // 连接超时
																	// (millis)
							30 * 1000)).c();
			// Configures the album singleton so album images use this setup.
			AlbumImageLoader.getInstance().a(config);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
