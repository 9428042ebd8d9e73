/*
 * Downloads a URL into a folder with xUtils HttpUtils and names the file after the URL's last path
 * part. Data is written to a .part file that is renamed only when the download succeeds, so the
 * final name appears only after a whole download. downloadToDir relies on this when it skips a URL
 * whose file is already there. Progress, success and failure all go to the OnDownloadListener.
 */
package com.dordatec.mellera.v3.tools.download;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/** Downloads a URL into a folder under the URL's file name; a file already there is not fetched again. */
public class DownloadManager {
	public interface OnDownloadListener {
		void onProgress(long total, long current, boolean isUploading);

		/** isExist: the file was already in the folder. */
		void onSuccess(String path, boolean isExist);

		void onFailure(HttpException error, String msg);
	}

	/** dir plus the last path part of url (without its query). */
	public static String buildSavePath(String dir, String url) {
		// The query and fragment are removed first, e.g. .../a/b.apk?x=1#t gives b.apk. A URL that
		// ends in / gives an empty name.
		String name = url.replaceAll("[?#].*$", "");
		name = name.substring(name.lastIndexOf('/') + 1);
		return dir + (dir.endsWith("/") ? "" : "/") + name;
	}

	/** Null when the file is already there (the listener has been told). */
	public static HttpHandler<File> downloadToDir(String dir, String url, final OnDownloadListener listener) {
		final String path = buildSavePath(dir, url);
		// In this case the listener is called synchronously, before the method returns null.
		if (new File(path).isFile()) {
			listener.onSuccess(path, true);
			return null;
		}
		new File(dir).mkdirs();
		final String partPath = path + ".part";
		// true resumes a .part file left by an earlier attempt, and false keeps the .part name
		// instead of switching to the server's file name.
		return new HttpUtils().download(url, partPath, true, false, new RequestCallBack<File>() {
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				listener.onProgress(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<File> info) {
				// If the rename fails, for example because the target now exists, it is reported
				// as a failure with the path as the message.
				if (new File(partPath).renameTo(new File(path))) {
					listener.onSuccess(path, false);
				} else {
					listener.onFailure(new HttpException("rename failed"), path);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				listener.onFailure(error, msg);
			}
		});
	}
}
