/*
 * Builds display options for Universal Image Loader and sets up two loaders. The global
 * ImageLoader gets a size-bounded LRU disk cache under cache/common. AlbumImageLoader gets an
 * unbounded disk cache under cache/ablum. Each init method must run with a Context before its
 * loader displays images. The option factories only build DisplayImageOptions and need no setup.
 */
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
	 * Shared instance: one drawable serves as the loading, empty-URI and failure placeholder.
	 * RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory but dropping alpha. The
	 * images fade in over 500 ms when they come from network or disk, but not from memory.
	 */
	private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_big_image)
			.showImageForEmptyUri(R.drawable.default_big_image)
			.showImageOnFail(R.drawable.default_big_image).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(500, true, true, false)).build();

	public static DisplayImageOptions getDefaultDisplayOptions() {
		return defaultOptions;
	}

	/**
	 * Fade duration 0 makes images appear without visible animation. Resetting the view shows the
	 * placeholder instead of the previous bitmap while loading.
	 */
	public static DisplayImageOptions createScaledDisplayOptions(int resId,int type,ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId)
				.showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(scaleType)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0, true, true, false)).build();
	}

	/**
	 * ARGB_8888 keeps transparency at 4 bytes per pixel. With reset disabled, the view keeps its
	 * old image until the new one arrives.
	 */
	public static DisplayImageOptions createArgbDisplayOptions(int resId,int type,ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId)
				.showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(scaleType)
				.bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(500, true, true, false)).build();
	}

	/**
	 * The caller chooses memory and disk caching. The bitmap format is fixed at RGB_565 and the
	 * old image stays shown during loading.
	 */
	public static DisplayImageOptions createCustomDisplayOptions(
			int defResource, boolean reqMemory, boolean tempCache,
			ImageScaleType scaleType) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defResource)
				.showImageForEmptyUri(defResource).showImageOnFail(defResource).cacheInMemory(reqMemory).cacheOnDisk(tempCache)
				.considerExifParams(true).imageScaleType(scaleType)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(500, true, true, false)).build();
	}

	public static void initImageLoader(Context context) {
		// The path is made relative to the storage root, for example "/<package>/cache/common/".
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "/"
				+ context.getPackageName() + "/cache/common/");
		try {
			// This loader uses three download threads and 2 * 1024 * 1024 = 2 MiB of
			// weak-referenced memory cache. LIFO order loads the most recently requested images
			// first. Only one decoded size per URI is kept in memory. The disk cache is capped at
			// 200 * 1024 * 1024 = 209,715,200 bytes. The downloader uses a 5 s connect timeout and
			// a 30 s read timeout.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPoolSize(3)
					.threadPriority(3)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new WeakMemoryCache())
					.memoryCacheSize(2 * 1024 * 1024)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCacheFileCount(100)
					.diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(),
							200 * 1024 * 1024))
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.imageDownloader(new BaseImageDownloader(context, 5 * 1000, // 链接超时
																	// (millis)
							30 * 1000)).build();
			ImageLoader.getInstance().init(config);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//singletone
	public static void initAlbumImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "/"
				+ context.getPackageName() + "/cache/ablum/");
		try {
			// This loader uses five threads instead of three. UnlimitedDiskCache evicts nothing by
			// size, so this directory grows with each distinct album image.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPoolSize(5)
					.threadPriority(3)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new WeakMemoryCache())
					.memoryCacheSize(2 * 1024 * 1024)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.diskCacheFileCount(100)
					.diskCache(new UnlimitedDiskCache(cacheDir))
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.imageDownloader(new BaseImageDownloader(context, 5 * 1000, // 连接超时
																	// (millis)
							30 * 1000)).build();
			// The config is applied to the album singleton, so it coexists with the global
			// loader's separate setup.
			AlbumImageLoader.getInstance().init(config);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
