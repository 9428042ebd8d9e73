/*
 * Checks the server for a newer app version and installs it. checkUpdate posts the installed
 * version name and version code. When showDialog is set, it then either opens the update dialog
 * with resultInfo or says the app is up to date. startDownload fetches the package through
 * DownloadManager into the app folder and opens the system package installer on the file.
 */
package com.dordatec.mellera.v3.tools.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The version check and the new version's download. app/garden/versionUpdate is sent the installed
 * versionNumber and versionCode; a newer version comes back in resultInfo (versionNumber, fileUrl,
 * forceUpdate, updateContent), no fileUrl means none.
 */
public class DownloadService {
	/** callBack (may be null) gets the raw answer; showDialog offers the update or says there is none. */
	public static void checkUpdate(final Context context, final RequestCallBack<String> callBack, final boolean showDialog) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("versionNumber", Constants.getVersionName(context));
		map.put("versionCode", Constants.getVersionCode(context));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, UrlUtil.buildUrl(UrlUtil.VERSION_UPDATE), AppRequestManager.buildParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// callBack always hears the answer first, and the toast or dialog for
						// showDialog follows. A silent background check passes false.
						if (callBack != null) callBack.onFailure(error, msg);
						if (showDialog) Toast.showMessage(context, "检查更新失败，请稍后再试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						if (callBack != null) callBack.onSuccess(info);
						if (showDialog) {
							// A failed result code, or a success with no fileUrl, both count as
							// already up to date.
							if (Tools.hasNewVersion(info.result)) {
								DialogUtils.showUpdateDialog(context, Tools.getResultObject(info.result));
							} else {
								Toast.showMessage(context, "已是最新版");
							}
						}
					}
				});
	}

	/** Downloads the package of version from url into the app folder, then opens the installer. */
	public static void startDownload(final Context context, String version, String url) {
		Toast.showMessage(context, "正在下载新版本" + version);
		// A package already in the app folder under the URL's file name is not fetched again.
		// onSuccess runs at once with isExist true, and the installer opens that file.
		DownloadManager.downloadToDir(Constants.getAppDir(), url, new DownloadManager.OnDownloadListener() {
			@Override
			public void onProgress(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(String path, boolean isExist) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed because context may be the application rather than an
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The package-archive MIME type sends the intent to the system installer.
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				context.startActivity(intent);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures, including a failed rename of the .part file, show one toast. The
				// partial file stays so a later attempt can resume it.
				Toast.showMessage(context, "下载失败，请稍后再试");
			}
		});
	}
}
