/*
 * Provides a second Universal Image Loader singleton, separate from ImageLoader.getInstance(), so
 * album images get their own configuration, threads and caches.
 */
package com.dordatec.mellera.v3.tools.imageloader;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AlbumImageLoader extends ImageLoader {
	private static volatile AlbumImageLoader instance = null;

	public static AlbumImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) { //保证了在多线程环境下单例的线程安全问题
				if (instance == null) {
					// double-check
					instance = new AlbumImageLoader();
				}
			}
		}
		return instance;
	}

}
