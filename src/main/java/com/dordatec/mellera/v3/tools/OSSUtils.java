/*
 * Builds unique object keys and content types, and uploads an UploadFile in two phases.
 * requestOssUrl fetches an upload URL for each remote name. putFiles then sends the local files
 * one after another and stops at the first failure. The singleton holds no state, and every helper
 * is static.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Upload names and the upload path: member.do?ossUrl is sent the remote names of the files
 * ("fileNames") and answers in resultInfo with an upload URL under each name; each local file is
 * then PUT to its URL. An UploadFile pairs local and remote paths as filePath/fileName (the file),
 * logoPath/logoName (its thumbnail) and videoPath/videoName (a video).
 */
public class OSSUtils {
	private static final String OSS_HOST = "http://oss.kindergarten.example";
	private static final OSSUtils INSTANCE = new OSSUtils();

	public static OSSUtils getInstance() {
		return INSTANCE;
	}

	/** A name no other upload has, ending in extension (e.g. ".jpg", or "" for none). */
	public static String buildUniqueName(String extension) {
		// Current millis, then the first 8 hex digits of a random UUID, then the extension; two
		// calls in the same millisecond still differ by the random part.
		return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 8) + extension;
	}

	/** dir/part1/part2/.../unique.jpg */
	public static String buildObjectKey(String dir, Object... parts) {
		StringBuilder sb = new StringBuilder(dir);
		for (Object p : parts) sb.append('/').append(p);
		// buildObjectKey("/album", 5, "a") gives "/album/5/a/<unique>.jpg"; the key always ends in
		// .jpg whatever the content.
		return sb.append('/').append(buildUniqueName(".jpg")).toString();
	}

	/** A key for an album photo. */
	public static String createObjectKey() {
		// The key starts with '/', which buildUploadParams needs before it will request a URL for
		// the name.
		return buildObjectKey("/album");
	}

	/** Where an uploaded object is served. */
	public static String getOssUrl(String path) {
		return OSS_HOST + path;
	}

	/** The text after the last '.', "" when none. */
	public static String getFileExtension(String path) {
		int dot = path == null ? -1 : path.lastIndexOf('.');
		// A dot before the last '/' belongs to a folder, so "a.b/c" gives "" and "x/p.JPG" gives
		// "JPG".
		return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
	}

	/** The end of a cropped copy's name, e.g. "_200x200.jpg". */
	public static String buildFileSuffix(int width, int height, String path) {
		return "_" + width + "x" + height + ".jpg";
	}

	public static String getContentType(String path) {
		// The match ignores case; unknown or missing extensions fall back to
		// application/octet-stream.
		String ext = getFileExtension(path).toLowerCase();
		if (ext.equals("jpg") || ext.equals("jpeg")) return "image/jpeg";
		if (ext.equals("png") || ext.equals("gif")) return "image/" + ext;
		if (ext.equals("mp4")) return "video/mp4";
		if (ext.equals("amr")) return "audio/amr";
		return "application/octet-stream";
	}

	/** The body of member.do?ossUrl: the remote names the files carry. */
	public static RequestParams buildUploadParams(List<UploadFile> files) {
		List<String> names = new ArrayList<String>();
		for (UploadFile f : files) {
			if (f == null) continue;
			for (String name : new String[]{f.getFileName(), f.getLogoName(), f.getVideoName()}) {
				// Only names that start with '/' are requested; null names and names without a
				// leading '/' are left out.
				if (name != null && name.startsWith("/")) names.add(name);
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fileNames", names);
		// The whole list goes under the single key fileNames; AppRequestManager.buildParams turns
		// the map into the request body.
		return AppRequestManager.buildParams(map);
	}

	/** Asks for the upload URLs, then PUTs the file's local files; callBack gets the last PUT's result. */
	public static void uploadFileAfterFetchingUrl(Context context, final UploadFile file, final RequestCallBack callBack) {
		AppRequestManager.getInstance(context).requestOssUrl(file, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failure to get the URLs goes straight to the caller's callback.
				callBack.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				JSONObject urls = Tools.getResultObject(info.result);
				List<String[]> puts = new ArrayList<String[]>();
				// The local path is used when it points to a real file; otherwise filePath is
				// tried.
				String local = isFile(file.getLocalPath()) ? file.getLocalPath() : file.getFilePath();
				String[][] pairs = {{local, file.getFileName()}, {file.getLogoPath(), file.getLogoName()},
						{file.getVideoPath(), file.getVideoName()}};
				for (String[] pair : pairs) {
					// A pair is sent only if its local file exists and the response holds a
					// non-empty URL under its remote name. String.valueOf turns a null name into
					// the lookup key "null".
					if (isFile(pair[0]) && StringUtil.isNotEmpty(urls.optString(String.valueOf(pair[1])))) {
						puts.add(new String[]{pair[0], urls.optString(pair[1])});
					}
				}
				// Fails when the server result is not ok or no file got a URL, passing on the
				// server's failure text.
				if (!Tools.isResultOk(info.result) || puts.isEmpty()) {
					String msg = Tools.getFailInfo(info.result);
					callBack.onFailure(new HttpException(msg), msg);
				} else {
					// Uploads start at the first pair, and callBack receives only the last
					// upload's result.
					putFiles(puts, 0, callBack);
				}
			}
		});
	}

	/**
	 * Sends the uploads as a chain in which each success starts the next PUT. The last PUT is
	 * given callBack itself, so callBack is called once, on the first failure or on the last
	 * success. The caller never passes an empty list, which keeps get(0) in range.
	 */
	private static void putFiles(final List<String[]> puts, final int index, final RequestCallBack callBack) {
		String[] put = puts.get(index);
		if (index == puts.size() - 1) {
			AppRequestManager.uploadToOss(put[0], put[1], callBack);
			return;
		}
		AppRequestManager.uploadToOss(put[0], put[1], new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// The results of the uploads before the last are discarded.
				putFiles(puts, index + 1, callBack);
			}
		});
	}

	private static boolean isFile(String path) {
		// Directories and missing paths do not count as files.
		return StringUtil.isNotEmpty(path) && new File(path).isFile();
	}
}
