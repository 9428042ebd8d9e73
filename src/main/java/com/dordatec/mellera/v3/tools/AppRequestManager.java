/*
 * Builds and sends the app's HTTP calls to its server through xUtils HttpUtils, one method per
 * server operation, each creating its own HttpUtils, filling in parameters and passing the
 * caller's RequestCallBack to the asynchronous send. Most bodies are JSON strings: buildParams
 * merges the current user's account, ids and a hashed device id into a map, while
 * buildJsonBodyFromMap and buildJsonBody send a map or object unchanged; a few methods use form
 * fields, query strings or an AES-encrypted body instead. File uploads PUT raw bytes or a local
 * file to a URL the caller supplies, and separate posts ask for upload addresses or record
 * uploaded file names. Identity values are read from UserInfo.getCurrentUser() at call time. The
 * static Context stored by getInstance is what the login, registration and unread-count calls read
 * for push, preference and device data.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.activities.ProductInfo;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.myspace.MySpaceItem;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.user.openregister.RegisterInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.encryption.aes.AESOperator;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state. Every method builds a new HttpUtils, so per-call settings such as
 * timeouts, cache expiry and cache size are made on that new object rather than on something
 * shared here.
 */
public class AppRequestManager {
	/**
	 * Single instance, created lazily by getInstance on the first call and returned again on every
	 * later call.
	 */
	private static AppRequestManager instance;
	/**
	 * Last Context passed to getInstance. Instance methods that read PushManager, PublicPreference
	 * or DeviceUtils use it, so getInstance must have been called first. Each later call replaces
	 * the stored context.
	 */
	private static Context appContext;

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private AppRequestManager() {
	};

	/**
	 * Stores the context on every call, including calls made after the instance exists, and
	 * creates the instance only on first use. The context stays referenced by a static field until
	 * the next call replaces it.
	 */
	public static AppRequestManager getInstance(Context context) {
		appContext = context;
		if (instance == null)
			instance = new AppRequestManager();
		return instance;
	}

	/**
	 * 上传图片
	 * 
	 * @param bitmap
	 *            图片
	 * @param uploadUrl
	 *            上传路径
	 * @param requestCallBack
	 *            回调
	 * @param limitSize
	 *            压缩后的大小上限(KB)，-1表示不限制
	 */
	public static HttpHandler<String> uploadBitmap(Bitmap bitmap, String uploadUrl,
			RequestCallBack requestCallBack,int limitSize) {
		// The request carries only a content-type header and a raw body. No identity fields are
		// added, unlike the server calls that go through buildParams.
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "image/jpg");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG quality starts at 100 and only goes down in the loop below.
		int options = 100;
		bitmap.compress(CompressFormat.JPEG, options, baos);
		// A limit of -1 skips the size check and sends the quality-100 encoding. Any other value
		// is a ceiling in kilobytes.
		if(limitSize!=-1){
			// Size is compared in whole kilobytes using integer division, so fractions are
			// dropped. With limitSize 200, an encoding of 205,000 bytes gives 205000/1024 = 200,
			// which is not above 200, so the loop stops. An encoding of 300,000 bytes gives 292
			// and forces another pass at quality 90, then 80, and so on until the result fits.
			while(baos.toByteArray().length / 1024>limitSize){
				options-=10;//每次都减少10
				// Without the reset, the next compress would append a second JPEG after the first
				// and the measured size would only grow.
				baos.reset();//重置baos即清空baos
				bitmap.compress(CompressFormat.JPEG, options, baos);
			}
		}
		// The final bytes are wrapped in an in-memory stream. The entity's declared length is read
		// from the same buffer, so the announced content length matches what is streamed.
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		InputStreamUploadEntity entity = new InputStreamUploadEntity(bais,
				baos.toByteArray().length);
		params.setBodyEntity(entity);
		HttpUtils httpUtils = new HttpUtils();
		// Sets a 20-thread request pool, a 120-second socket read timeout and a 30-second connect
		// timeout. Reads get four times the 30 seconds postWithParams allows, giving large image
		// bodies more time.
		httpUtils.configRequestThreadPoolSize(20);
		httpUtils.configSoTimeout(120 * 1000);
		httpUtils.configTimeout(30 * 1000);
		// PUT sends the JPEG bytes as the whole request body. The call returns the handler at
		// once; the outcome reaches requestCallBack later.
		HttpHandler<String> httpHandler = httpUtils.send(HttpMethod.PUT,
				uploadUrl, params, requestCallBack);
		// The bitmap is recycled right after send. Its pixels are no longer needed because the
		// bytes were already copied, but callers must not draw or reuse the bitmap after this
		// call.
		ImageUtils.recycleBitmap(bitmap);
		return httpHandler;
	}

	/**
	 * 保存相册图片
	 */
	public static HttpHandler<String> saveAlbumPhoto(UploadFile uploadFile,
			RequestCallBack<String> requestCallBack, boolean isCover) {
		// The JSON keys differ from the UploadFile getter names. The server reads the keys, so
		// the pairing must stay as written.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		// The current user is read once here. Its user id, type, school and class go into the
		// message alongside the upload's own fields.
		UserInfo userInfo = UserInfo.getCurrentUser();
		try {
			// Uses the hashed device id, as the other identity payloads do, not the raw
			// DeviceUtils id that login and registration send.
			jsonObject.put("imei", Constants.getHashedDeviceId());
			jsonObject.put("userId", userInfo.getUserId());
			jsonObject.put("userType", userInfo.getUserType());
			jsonObject.put("schoolId", userInfo.getSchoolId());
			jsonObject.put("classId", userInfo.getClassId());
			jsonObject.put("subjectId", uploadFile.getAlbumId());
			jsonObject.put("logoUrl", uploadFile.getLogoName());
			jsonObject.put("url", uploadFile.getFileName());
			jsonObject.put("description", uploadFile.getLocalPath());
			jsonObject.put("type", uploadFile.getType());
			// The cover flag is sent as the integer 1 or 0, not as a JSON boolean.
			if (isCover)
				jsonObject.put("isCover", 1).toString();
			else
				jsonObject.put("isCover", 0).toString();
		} catch (JSONException e) {
			// A JSONException is only printed. Any keys put before the failure are still sent.
			e.printStackTrace();
		}
		// The JSON travels as a single form field named msg. Most calls here instead send the JSON
		// string as the whole body.
		params.addBodyParameter("msg", jsonObject.toString());
		httpUtils.configRequestThreadPoolSize(20);
		// The thread pool is set to 20 but no timeouts are set, so the library defaults apply to
		// this post.
		String url = UrlUtil.buildUrl("album.do?newSavePhoto");
		return httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
	}

	/**
	 * 上传我的空间图片
	 * 
	 * @param uploadFile
	 * @param requestCallBack
	 * @return
	 */
	public static HttpHandler<String> uploadMyAlbumPhoto(UploadFile uploadFile,
			RequestCallBack<String> requestCallBack) {
		// Only the upload's fields are set here. postWithParams runs the map through buildParams,
		// which adds account, user ids, school, class and the hashed device id.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("logoUrl", uploadFile.getLogoName());
		params.put("photoUrl", uploadFile.getFileName());
		params.put("description", uploadFile.getLocalPath());
		return postWithParams("app/myalbum/upload", params,
				requestCallBack);
	}

	/**
	 * 上传定制相册图片
	 * 
	 * @param uploadFile
	 * @param requestCallBack
	 * @return
	 */
	public static HttpHandler<String> uploadCustomAlbumPhoto(
			UploadFile uploadFile, RequestCallBack<String> requestCallBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The current user is looked up twice: once for the display name sent as username and once
		// for the user id sent as uploader.
		params.put("username", UserInfo.getCurrentUser().getDisplayName());
		params.put("albumId", uploadFile.getAlbumId());
		params.put("photoUrl", uploadFile.getFileName());
		params.put("logoUrl", uploadFile.getLogoName());
		params.put("uploader", UserInfo.getCurrentUser().getUserId());
		return postWithParams("app/customAlbum/albumPhotos/save", params,
				requestCallBack);
	}

	/**
	 * 上传OSS
	 * 
	 * @param path
	 *            本地路径
	 * @param uploadUrl
	 *            上传地址
	 */
	public static HttpHandler<String> uploadToOss(String path, String uploadUrl,
			RequestCallBack requestCallBack) {
		// Unlike uploadBitmap, nothing is compressed or recycled; the local file is streamed as it
		// is.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// One content type, derived from the path by OSSUtils, is used for both the header and the
		// entity, so the two cannot disagree.
		String fileType = OSSUtils.getContentType(path);
		params.addHeader("Content-Type", fileType);
		FileUploadEntity entity = new FileUploadEntity(new File(path), fileType);
		params.setBodyEntity(entity);
		httpUtils.configSoTimeout(120 * 1000);
		httpUtils.configTimeout(30 * 1000);
		// Path, target URL and content type are logged before sending, which lets a failed upload
		// be matched to its file.
		DebugLog.logInfo("uploadUrl", "OSS上传 本地路径 path = " + path);
		DebugLog.logInfo("uploadUrl", "OSS上传 上传地址 uploadUrl = " + uploadUrl);
		DebugLog.logInfo("uploadUrl", "OSS上传 上传类型 contentType = " + fileType);
		// Returns the handler so the caller can track the transfer. No thread pool size is set
		// here, unlike uploadBitmap.
		HttpHandler<String> httpHandler = httpUtils.send(HttpMethod.PUT,
				uploadUrl, params, requestCallBack);
		return httpHandler;
	}

	/**
	 * 请求图片上传地址
	 * 
	 * @param uploadFiles
	 * @param requestCallBack
	 * @return
	 */
	public HttpHandler<String> requestPictureUrls(List<UploadFile> uploadFiles,
			RequestCallBack<String> requestCallBack) {
		// The list is turned into request params by OSSUtils.buildUploadParams and posted to
		// member.do?ossUrl. The server's reply for those files goes to requestCallBack.
		// requestOssUrl does the same for a single file.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configRequestThreadPoolSize(20);
		String url = UrlUtil.buildUrl("member.do?ossUrl");
		DebugLog.logInfo("requestPictureUrl", "request url = " + url);
		return httpUtils.send(HttpMethod.POST, url,
				OSSUtils.buildUploadParams(uploadFiles), requestCallBack);
	}

	/**
	 * 根据传输的单个参数 集合创建json字符串RequestParams
	 * 
	 * @param map
	 * @return
	 */
	public static RequestParams buildParams(Map<String, Object> map) {
		// A null map is replaced with an empty one, so callers such as postWithParams(..., null,
		// ...) still send the identity fields.
		if (map == null) {
			map = new HashMap<String, Object>();
		}
		// account is always overwritten, and so is imei below. userId, userType, schoolId and
		// classId are filled only when absent, so a caller's own value for those keys wins. The
		// caller's map is changed in place, so a reused map keeps these keys.
		map.put("account", UserInfo.getCurrentUser().getAccount());
		if (!map.containsKey("userId")) {
			map.put("userId", UserInfo.getCurrentUser().getUserId());
		}
		if (!map.containsKey("userType")) {
			map.put("userType", UserInfo.getCurrentUser().getUserType());
		}
		if (!map.containsKey("schoolId")) {
			// schoolId is sent as a string here, while userId, userType and classId keep the types
			// their getters return.
			map.put("schoolId", String.valueOf(UserInfo.getCurrentUser()
					.getSchoolId()));
		}
		map.put("imei", Constants.getHashedDeviceId());
		if (!map.containsKey("classId"))
			map.put("classId", UserInfo.getCurrentUser().getClassId());
		// org.json's map constructor turns the entries into a JSON object, whose text becomes the
		// UTF-8 request body.
		return buildJsonBody(new JSONObject(map));
	}

	/**
	 * 提交用户信息
	 * 
	 * @param jsonObject
	 * @return
	 */
	public RequestParams buildUserJsonBody(JSONObject jsonObject) {
		// Stays null when jsonObject is null or when any put or body build throws, so callers get
		// null rather than an exception.
		RequestParams params = null;
		// account
		if (null != jsonObject) {
			try {
				// Unlike buildParams, every identity key here is overwritten, including any
				// userId, schoolId or classId the caller had set.
				jsonObject.put("account", UserInfo.getCurrentUser()
						.getAccount());

				jsonObject.put("userId", UserInfo.getCurrentUser()
						.getUserId());
				jsonObject.put("userType", UserInfo.getCurrentUser()
						.getUserType());
				jsonObject.put("schoolId", String.valueOf(UserInfo
						.getCurrentUser().getSchoolId()));
				jsonObject.put("imei", Constants.getHashedDeviceId());
				jsonObject.put("classId", UserInfo.getCurrentUser()
						.getClassId());

				params = buildJsonBody(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * Same six identity keys as buildUserJsonBody, all overwritten, but on a map. The argument is
	 * changed in place and returned; null comes back as null. submitCertificate relies on it
	 * before encrypting.
	 */
	public Map<String, Object> addUserInfo(Map<String, Object> jsonObject) {
		// account
		if (null != jsonObject) {
			jsonObject.put("account", UserInfo.getCurrentUser()
					.getAccount());
			jsonObject.put("userId", UserInfo.getCurrentUser()
					.getUserId());
			jsonObject.put("userType", UserInfo.getCurrentUser()
					.getUserType());
			jsonObject.put("schoolId", String.valueOf(UserInfo
					.getCurrentUser().getSchoolId()));
			jsonObject.put("imei", Constants.getHashedDeviceId());
			jsonObject.put("classId", UserInfo.getCurrentUser()
					.getClassId());
		}
		return jsonObject;
	}

	/**
	 * 发送分享得积分请求
	 * 
	 * @param shareType
	 *            分享类型
	 */
	public void addShareScore(int shareType) {
		// The map starts empty, so the body carries only the identity fields added by buildParams.
		String url = UrlUtil.buildUrl("static/addShareScore");
		Map<String, Object> map = new HashMap<String, Object>();
		HttpUtils httpUtils = new HttpUtils();
		// A cache size of zero stops the library from keeping responses. Nearly every method here
		// sets it.
		httpUtils.configHttpCacheSize(0);
		httpUtils
				.send(HttpMethod.POST, url, buildParams(map),
						new RequestCallBack<String>() {

							// The inner callback only logs the error message or the result;
							// nothing is reported back to the caller.
							@Override
							public void onFailure(HttpException error,
									String msg) {
								DebugLog.logInfo("json", "errorMsg = " + msg);
							}

							@Override
							public void onSuccess(ResponseInfo<String> info) {
								String json = info.result;
								DebugLog.logInfo("json", "result = " + json);
							}
						});
	}

	/**
	 * Shared POST helper. It builds the full URL from the path, pads the map with identity fields
	 * through buildParams and applies 30-second connect and read timeouts. Passing null as the map
	 * sends identity fields only. The returned handler lets callers track the request.
	 */
	public static HttpHandler<String> postWithParams(String urlSub,
			Map<String, Object> param, RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl(urlSub);
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.configSoTimeout(30 * 1000);
		httpUtils.configTimeout(30 * 1000);
		return httpUtils.send(HttpMethod.POST, url, buildParams(param),
				requestCallBack);
	}

	/**
	 * Same as buildJsonBody but for a top-level JSON array. UTF-8 is named explicitly so non-ASCII
	 * text is not encoded in the entity's default charset.
	 */
	public static RequestParams buildJsonArrayBody(JSONArray jsonArray) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(jsonArray.toString(), "UTF-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Wraps the object's text as a UTF-8 string entity. A charset exception is only printed, and
	 * the params then go out without a body.
	 */
	public static RequestParams buildJsonBody(JSONObject jsonObject) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(jsonObject.toString(),
					"UTF-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 收藏园所
	 * 
	 * @param searchType
	 * @param cityId
	 *            园所id
	 * @param requestCallBack
	 */
	public void collectGarden(int searchType, int cityId,
			RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", searchType);
		// cityId is sent under the key schoolId. buildParams only fills schoolId when it is
		// absent, so this value is kept rather than replaced by the user's own school.
		map.put("schoolId", cityId);
		postWithParams("app/group/collectGarden", map, requestCallBack);
	}

	/**
	 * Sends an arbitrary string as the body, with the same UTF-8 handling as the JSON builders.
	 * submitCertificate uses it for its encrypted text.
	 */
	public static RequestParams buildStringBody(String str) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(str, "UTF-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static RequestParams addCommonQueryParams(RequestParams params) {

		// Null params start a fresh RequestParams. Identity values are appended to the query
		// string as strings; if a getter returned null, String.valueOf would send the text "null".
		if (null == params)
			params = new RequestParams();
		params.addQueryStringParameter("imei", Constants.getHashedDeviceId());
		params.addQueryStringParameter("userId",
				String.valueOf(UserInfo.getCurrentUser().getUserId()));
		params.addQueryStringParameter("userType",
				String.valueOf(UserInfo.getCurrentUser().getUserType()));
		params.addQueryStringParameter("schoolId",
				String.valueOf(UserInfo.getCurrentUser().getSchoolId()));
		params.addQueryStringParameter("account",
				String.valueOf(UserInfo.getCurrentUser().getAccount()));
		if (!params.getQueryStringParams().contains("classId")) {
			params.addQueryStringParameter("classId",
					String.valueOf(UserInfo.getCurrentUser().getClassId()));
		}
		return params;
	}

	/**
	 * Form-field version of the identity set: imei, userId, userType, schoolId and account,
	 * without classId. Callers add their own fields afterwards.
	 */
	public static RequestParams buildCommonParams() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("imei", Constants.getHashedDeviceId());
		params.addBodyParameter("userId", String.valueOf(UserInfo
				.getCurrentUser().getUserId()));
		params.addBodyParameter("userType", String.valueOf(UserInfo
				.getCurrentUser().getUserType()));
		params.addBodyParameter("schoolId", String.valueOf(UserInfo
				.getCurrentUser().getSchoolId()));
		params.addBodyParameter("account", String.valueOf(UserInfo
				.getCurrentUser().getAccount()));
		return params;
	}

	/**
	 * Get 请求
	 * 
	 * @param urlSub
	 * @param params
	 * @param requestCallBack
	 */
	public static void getWithParams(String urlSub, RequestParams params,
			RequestCallBack<String> requestCallBack) {
		// GET with the identity values appended as query parameters by addCommonQueryParams. No
		// handler is returned, so the caller has no handle on the request.
		String url = UrlUtil.buildUrl(urlSub);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.GET, url, addCommonQueryParams(params),
				requestCallBack);
	}

	/**
	 * 请求新的活动信息
	 * 
	 * @param time
	 * @param requestCallBack
	 */
	public void getNewActivityInfo(String time,
			RequestCallBack<String> requestCallBack) {
		// A null time becomes an empty string, so the query carries time= with no value rather
		// than the text null.
		if (time == null)
			time = "";
		// Values fill the query pattern in order: account, userId, userType, hashed imei, schoolId
		// and time.
		String url = UrlUtil
				.buildUrl(
						"app/activity/newActivityInfo?account=%s&userId=%s&userType=%s&imei=%s&schoolId=%s&time=%s",
						UserInfo.getCurrentUser().getAccount(),
						UserInfo.getCurrentUser().getUserId(),
						UserInfo.getCurrentUser().getUserType(),
						Constants.getHashedDeviceId(),
						UserInfo.getCurrentUser().getSchoolId(), time);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// POST with no body; every parameter rides in the URL.
		httpUtils.send(HttpMethod.POST, url, requestCallBack);
	}

	public void getUnreadNewsCount(RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/action/getUnreadNewsCount");
		Map<String, Object> map = new HashMap<String, Object>();
		// lastTime comes from PublicPreference using the static context, so getInstance must
		// already have been called with a usable context.
		map.put("lastTime",
				PublicPreference.getInstance(appContext).getLastTime());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(map), requestCallBack);
	}

	/**
	 * 点赞或收藏作品
	 * 
	 * @param operateType
	 *            操作类型
	 * @param productInfo
	 * @param requestCallBack
	 */
	public void savePraiseOrCollection(int operateType,
			ProductInfo productInfo, RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/activity/savePraiseOrCollection");
		Map<String, Object> map = new HashMap<String, Object>();
		// The operation type goes as opeType, followed by the product id and the owner's id and
		// type as toUserId and toUserType.
		map.put("opeType", operateType);
		map.put("productId", productInfo.getProductId());
		map.put("toUserId", productInfo.getUserId());
		map.put("toUserType", productInfo.getUserType());
		// The log builds a separate body from the map before buildParams adds identity fields, so
		// it shows only these four keys.
		DebugLog.logInfo("json", "zan params = " + buildJsonBodyFromMap(map));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(map), requestCallBack);
	}

	public void canUploadAlbum(int currentPage,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/album/canUploadAlbum");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// currentPage is the only field set here; buildParams supplies the rest.
		map.put("currentPage", currentPage);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(map), requestCallBack);
	}

	/**
	 * 请求用户分享
	 * 
	 * @param productInfo
	 */
	public void shareProduct(ProductInfo productInfo,
			RequestCallBack<String> requestCallBack) {
		// A null product sends nothing and never calls requestCallBack.
		if (null != productInfo) {
			String url = UrlUtil.buildUrl("static/shareProduct");
			DebugLog.logInfo("json", "url = " + url);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("productId", productInfo.getProductId());
				jsonObject.put("type", productInfo.getActivityType());
				jsonObject.put("imgLogoUrl", productInfo.getLogoUrl());
				jsonObject.put("nickname", productInfo.getProductNickName());
				// activityType 0 sends the image URL as productUrl. Any other type, for example 1,
				// sends the video URL as productUrl and the image URL as videoLogoUrl.
				if (productInfo.getActivityType() == 0) {
					jsonObject.put("productUrl",
							productInfo.getProductImageUrl());
				} else {
					jsonObject.put("productUrl", productInfo.getVideoUrl());
					jsonObject.put("videoLogoUrl",
							productInfo.getProductImageUrl());
				}
				jsonObject.put("time", productInfo.getUploadTime());
				jsonObject.put("productDes",
						productInfo.getProductDescription());
			} catch (JSONException e) {
				e.printStackTrace();
				// On a JSONException the method returns before sending, so the callback is never
				// invoked.
				return;
			}
			// No identity fields are added; the body holds only the product fields above.
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
			httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
					requestCallBack);
		}
	}

	/**
	 * 点赞请求
	 * 
	 * @param mediaPhoto
	 * @param op_type
	 * @param request_type
	 *            0:获取赞信息，其他:保存赞
	 */
	public void clickPraise(PhotoInfo mediaPhoto, int op_type,
			int request_type, RequestCallBack<String> requestCallBack) {
		String url;
		// request_type 0 asks for praise info. Any other value, such as 1, goes to the save
		// endpoint with the same body.
		if (request_type == 0)
			url = UrlUtil.buildUrl("app/customAlbum/praise/info");
		else
			url = UrlUtil.buildUrl("app/customAlbum/praise/save");
		DebugLog.logInfo("requestClickZan", "url = " + url);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("account", UserInfo.getCurrentUser()
					.getAccount());
			jsonObject.put("userId", UserInfo.getCurrentUser().getUserId());
			jsonObject.put("imei", Constants.getHashedDeviceId());
			jsonObject.put("userType", UserInfo.getCurrentUser().getUserType());
			// operatorType and operatorId repeat the current user's type and id, alongside
			// userType and userId.
			jsonObject.put("operatorType", UserInfo.getCurrentUser()
					.getUserType());
			jsonObject.put("operatorId", UserInfo.getCurrentUser()
					.getUserId());
			// op_type is passed through unchanged as operateType.
			jsonObject.put("operateType", op_type);
			jsonObject.put("photoId", mediaPhoto.getId());
			jsonObject.put("albumId", mediaPhoto.getAlbumId());
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure returns without sending and without calling back.
			return;
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
				requestCallBack);
	}

	/**
	 * 分享照片
	 * 
	 * @param photoInfo
	 * @param requestCallBack
	 */
	public void sharePhoto(PhotoInfo photoInfo,
			RequestCallBack<String> requestCallBack) {
		// A null photo sends nothing. The body mixes photo fields with the current user's avatar
		// and child name, and carries no account or device id.
		if (null != photoInfo) {
			String url = UrlUtil.buildUrl("photoStatic/sharePhoto");
			DebugLog.logInfo("json", "url = " + url);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("photoId", photoInfo.getId());
				jsonObject.put("albumId", photoInfo.getAlbumId());
				jsonObject.put("imgLogoUrl", UserInfo.getCurrentUser()
						.getAvatarPath());
				jsonObject.put("babyName", UserInfo.getCurrentUser()
						.getChildName());
				jsonObject.put("photoUrl", photoInfo.getUrl());
				jsonObject.put("description", photoInfo.getDescription());
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
			httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
					requestCallBack);
		}
	}

	/**
	 * 分享相册
	 * 
	 * @param photoInfo
	 * @param requestCallBack
	 */
	public void shareAlbum(PhotoInfo photoInfo,
			RequestCallBack<String> requestCallBack) {
		// A null photo sends nothing. Here userId and userType are in the body, but account and
		// device id are not.
		if (null != photoInfo) {
			String url = UrlUtil.buildUrl("app/album/shareAlbum");
			DebugLog.logInfo("json", "url = " + url);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("photoId", photoInfo.getId());
				jsonObject.put("type", photoInfo.getType());
				jsonObject.put("albumId", photoInfo.getAlbumId());
				jsonObject.put("name", UserInfo.getCurrentUser()
						.getDisplayName());
				// The photo's URL is sent as infoUrl and its logo URL as videoLogoUrl, whatever
				// the photo type.
				jsonObject.put("infoUrl", photoInfo.getUrl());
				jsonObject.put("videoLogoUrl", photoInfo.getLogoUrl());
				jsonObject.put("content", photoInfo.getDescription());
				jsonObject.put("imgLogoUrl",
						UserInfo.getCurrentUser().getAvatarPath());
				jsonObject.put("userId", UserInfo.getCurrentUser()
						.getUserId());
				jsonObject.put("userType", UserInfo.getCurrentUser()
						.getUserType());
				jsonObject.put("time", photoInfo.getCreateTime());
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
			httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
					requestCallBack);
		}
	}

	/**
	 * 分享我的相册照片
	 * 
	 * @param mediaPhoto
	 * @param requestCallBack
	 */
	public void shareMyAlbumPhoto(PhotoInfo mediaPhoto,
			RequestCallBack<String> requestCallBack) {
		// A null photo sends nothing. Only the photo id comes from the argument; the rest is the
		// current user's short name, avatar and identity.
		if (null != mediaPhoto) {
			String url = UrlUtil.buildUrl("app/myalbum/shareMyAlbumPho");
			DebugLog.logInfo("json", "url = " + url);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("photoId", mediaPhoto.getId());
				jsonObject.put("nickname", UserInfo.getCurrentUser()
						.getShortDisplayName());
				jsonObject.put("imgLogoUrl", UserInfo.getCurrentUser()
						.getAvatarPath());
				jsonObject.put("userId", UserInfo.getCurrentUser()
						.getUserId());
				jsonObject.put("userType", UserInfo.getCurrentUser()
						.getUserType());
				jsonObject.put("account", UserInfo.getCurrentUser()
						.getAccount());
				jsonObject.put("imei", Constants.getHashedDeviceId());
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
			httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
					requestCallBack);
		}
	}

	/**
	 * 把上传后的地址更新到服务器
	 * 
	 * @param uploadFile
	 * @param albumType
	 *            相册类型
	 * 
	 * @param requestCallBack
	 */
	public void updatePhotoUrl(final UploadFile uploadFile, int albumType,
			final RequestCallBack<String> requestCallBack) {
		// A null upload sends nothing and never calls back.
		if (null != uploadFile) {
			String url = UrlUtil.buildUrl("app/homePage/photourlUpdate");
			Map<String, Object> map = new HashMap<String, Object>();
			// albumType goes out as type and the stored file name as url; buildParams adds the
			// identity fields.
			map.put("type", albumType);
			map.put("url", uploadFile.getFileName());
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
			httpUtils.send(HttpMethod.POST, url, buildParams(map),
					new RequestCallBack<String>() {

						// The wrapper forwards to requestCallBack only when it is non-null, so
						// callers may pass null to send without listening.
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (null != requestCallBack) {
								requestCallBack.onFailure(arg0, arg1);
							}
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							if (null != requestCallBack) {
								requestCallBack.onSuccess(arg0);
							}
						}
					});
		}
	}

	/**
	 * 请求OSS返回图片链接
	 * 
	 * @param uploadFile
	 * @param requestCallBack
	 */
	public void requestOssUrl(final UploadFile uploadFile,
			final RequestCallBack<String> requestCallBack) {
		// Wraps one file in a list so a single upload uses the same OSSUtils.buildUploadParams and
		// member.do?ossUrl path as requestPictureUrls. Here cache size is zero and no thread pool
		// size is set.
		List<UploadFile> list = new ArrayList<UploadFile>();
		list.add(uploadFile);
		String url = UrlUtil.buildUrl("member.do?ossUrl");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, OSSUtils.buildUploadParams(list),
				requestCallBack);
	}

	/**
	 * 保存作业
	 * 
	 * @param task
	 * @param requestCallBack
	 */
	public void addHomework(UploadTask task,
			final RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Task fields are reused as request fields: taskId as homeworkId, uploadUrl as title,
		// uploadPath as content, fileCount as photoType and sortOrder as classId. Because classId
		// is set here, buildParams keeps it instead of the user's class.
		map.put("homeworkId", task.getTaskId());
		map.put("title", task.getUploadUrl());
		map.put("content", task.getUploadPath());
		map.put("photoType", task.getFileCount());
		map.put("classId", task.getSortOrder());
		// fileCount 0 sends the joined file names as url. Any other count sends the joined video
		// names as url and the file names as videoLogoUrl.
		if (task.getFileCount() == 0) {
			map.put("url", task.joinFileNames());
		} else {
			map.put("url", task.joinVideoNames());
			map.put("videoLogoUrl", task.joinFileNames());
		}
		postWithParams("app/garden/homeworkAdd", map, requestCallBack);
	}

	/**
	 * 提交作业
	 * 
	 * @param task
	 * @param requestCallBack
	 */
	public void commitHomework(UploadTask task,
			final RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// taskId is sent as feedbackId and note as homeworkId; babyId comes from the current user.
		map.put("feedbackId", task.getTaskId());
		map.put("homeworkId", task.getNote());
		map.put("content", task.getUploadPath());
		map.put("photoType", task.getFileCount());
		map.put("classId", task.getSortOrder());
		map.put("babyId", UserInfo.getCurrentUser().getBabyId());
		// With fileCount 0 the joined logo names go as thumbnailUrl. Otherwise the videos are the
		// url and the file names their logos.
		if (task.getFileCount() == 0) {
			map.put("url", task.joinFileNames());
			map.put("thumbnailUrl", task.joinLogoNames());
		} else {
			map.put("url", task.joinVideoNames());
			map.put("videoLogoUrl", task.joinFileNames());
		}
		postWithParams("app/garden/homeworkCommit", map, requestCallBack);
	}

	/**
	 * 保存课程
	 * 
	 * @param task
	 * @param requestCallBack
	 */
	public void addCourse(UploadTask task,
			final RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Same field mapping as addHomework, with courseId in place of homeworkId, plus
		// thumbnailUrl from the logo names when fileCount is 0.
		map.put("courseId", task.getTaskId());
		map.put("title", task.getUploadUrl());
		map.put("content", task.getUploadPath());
		map.put("photoType", task.getFileCount());
		map.put("classId", task.getSortOrder());
		if (task.getFileCount() == 0) {
			map.put("url", task.joinFileNames());
			map.put("thumbnailUrl", task.joinLogoNames());
		} else {
			map.put("url", task.joinVideoNames());
			map.put("videoLogoUrl", task.joinFileNames());
		}

		postWithParams("app/garden/courseAdd", map, requestCallBack);
	}

	/**
	 * 保存通知信息
	 * 
	 * @param task
	 * @param requestCallBack
	 */
	public void addNotice(UploadTask task,
			final RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// title comes from getUploadUrl. Every other field is read from getUploadPath parsed as
		// JSON.
		map.put("title", task.getUploadUrl());
		try {
			// Missing keys fall back to optInt's 0 or optString's empty string. If the text is not
			// valid JSON, the constructor throws before any put, and only title is posted.
			JSONObject jsonObject = new JSONObject(task.getUploadPath());
			map.put("content", jsonObject.optString("content"));
			map.put("isMember", jsonObject.optInt("isMember"));
			map.put("isTeacher", jsonObject.optInt("isTeacher"));
			map.put("source", jsonObject.optString("source"));
			// userId and classId set here are kept by buildParams, which fills those keys only
			// when they are absent.
			map.put("userId", jsonObject.optInt("userId"));
			map.put("classId", jsonObject.optString("classId"));
			map.put("teacherIds", jsonObject.optString("teacherIds"));
			map.put("isHome", jsonObject.optInt("isHome"));
			// sender is sent only when the stored JSON has that key.
			if (jsonObject.has("sender"))
				map.put("sender", jsonObject.optString("sender"));
			// infoHomeUrl is sent only when isHome is 1. For 0 or a missing key it is left out.
			if (jsonObject.optInt("isHome") == 1)
				map.put("infoHomeUrl", jsonObject.optString("infoHomeUrl"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		postWithParams("app/garden/noticeAdd", map, requestCallBack);
	}

	/**
	 * 保存食谱
	 * 
	 * @param task
	 * @param requestCallBack
	 */
	public void addFood(UploadTask task,
			final RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// No classId is set, so buildParams fills the user's class. fileCount 0 adds thumbnails
		// from the logo names; other counts send the videos as url.
		map.put("foodId", task.getTaskId());
		map.put("title", task.getUploadUrl());
		map.put("content", task.getUploadPath());
		map.put("photoType", task.getFileCount());
		if (task.getFileCount() == 0) {
			map.put("url", task.joinFileNames());
			map.put("thumbnailUrl", task.joinLogoNames());
		} else {
			map.put("url", task.joinVideoNames());
			map.put("videoLogoUrl", task.joinFileNames());
		}
		postWithParams("app/garden/foodAdd", map, requestCallBack);
	}

	/**
	 * 保存空间内容
	 * 
	 * @param uploadTask
	 * @param requestCallBack
	 */
	public void saveSpaceContent(UploadTask uploadTask,
			final RequestCallBack<String> requestCallBack) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// fileCount doubles as spaceType. Value 1 sends content with file names as infoUrl. Value
		// 4 sends content, video names as infoUrl and file names as videoLogoUrl. Any other value
		// sends only spaceType and the identity fields.
		map.put("spaceType", uploadTask.getFileCount());
		if (uploadTask.getFileCount() == 1) {
			map.put("content", uploadTask.getUploadPath());
			map.put("infoUrl", uploadTask.joinFileNames());
		} else if (uploadTask.getFileCount() == 4) {
			map.put("content", uploadTask.getUploadPath());
			map.put("videoLogoUrl", uploadTask.joinFileNames());
			map.put("infoUrl", uploadTask.joinVideoNames());
		}
		postWithParams("app/space/saveSpaceContent", map, requestCallBack);
	}

	/**
	 * 分享空间内容
	 * 
	 * @param spaceItem
	 * @param requestCallBack
	 */
	public void shareSpace(MySpaceItem spaceItem,
			RequestCallBack<String> requestCallBack) {
		// A null item sends nothing. The body holds item fields plus the user's avatar and alias,
		// without account or device id.
		if (null != spaceItem) {
			String url = UrlUtil.buildUrl("app/space/shareSpace");
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("spaceId", spaceItem.getId());
				jsonObject.put("type", spaceItem.getInfoType());
				jsonObject.put("imgLogoUrl", UserInfo.getCurrentUser()
						.getAvatarPath());
				jsonObject.put("nickname", UserInfo.getCurrentUser()
						.getAlias());
				jsonObject.put("infoUrl", spaceItem.getInfoUrl());
				jsonObject.put("videoLogoUrl", spaceItem.getLogoUrl());
				jsonObject.put("time", spaceItem.getCreateTime());
				jsonObject.put("content", spaceItem.getContent());
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
			httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
					requestCallBack);
		}
	}

	/**
	 * 空间内容点赞
	 * 
	 * @param spaceItem
	 * @param requestCallBack
	 */
	public void saveSpacePraise(MySpaceItem spaceItem,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/space/savePraise");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// spaceItem must not be null, because its id is read without a check.
		map.put("spaceId", spaceItem.getId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(map), requestCallBack);
	}

	/**
	 * 绑定第三方账号
	 * 
	 * @param registerInfo
	 * @param type
	 *            第三方账号类型
	 */
	public void bindThirdAccount(final RegisterInfo registerInfo, int type,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/bindAccount");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// RegisterInfo fields pair with keys as written: account as uid, verifyCode as nickName,
		// password as logoUrl.
		map.put("uid", registerInfo.getAccount());
		map.put("type", type);
		map.put("nickName", registerInfo.getVerifyCode());
		map.put("logoUrl", registerInfo.getPassword());
		// buildJsonBodyFromMap adds nothing, so only userId, userType and the hashed imei identify
		// the user. Account, school and class are not sent.
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		map.put("userType", UserInfo.getCurrentUser().getUserType());
		map.put("imei", Constants.getHashedDeviceId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 取消某个账号的绑定
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void thirdAccountUnbind(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/thirdAccountUnbind");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// buildParams adds the identity fields into the caller's map in place.
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 第三方账号注册或者登录
	 * 
	 * @param registerInfo
	 * @param userType
	 *            密码，为空时不传
	 */
	public void thirdUserRegister(final RegisterInfo registerInfo,
			String userType, RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("member/thirdUserRegisterLogin");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// cid:推送的clientid，取不到时用本地保存的
		String cid = PushManager.getInstance().getClientid(appContext);
		// If the push client id is empty, the cid last saved in PublicPreference is used instead.
		// Both lookups read the static context.
		if (StringUtil.isEmpty(cid))
			cid = PublicPreference.getInstance(appContext).getCid();
		// Sends the raw device id from DeviceUtils, not the hashed id used by the other calls,
		// together with OS version, app version, brand and model.
		map.put("imei", DeviceUtils.getDeviceId(appContext));
		map.put("phoneOs", DeviceUtils.getOsVersion());
		map.put("version", Constants.getVersionName(appContext));
		map.put("brand", DeviceUtils.getBrand());
		map.put("mobileType", DeviceUtils.getModel());
		map.put("cid", cid);
		// The userType argument is sent as password, and only when it is non-empty; otherwise no
		// password key is present.
		if (StringUtil.isNotEmpty(userType))
			map.put("password", userType);
		// RegisterInfo fields map as written: account to uid, registerType to type, nickname to
		// nickName, password to logoUrl and verifyCode to thirdNickName.
		map.put("uid", registerInfo.getAccount());
		map.put("type", registerInfo.getRegisterType());
		map.put("nickName", registerInfo.getNickname());
		map.put("logoUrl", registerInfo.getPassword());
		map.put("thirdNickName", registerInfo.getVerifyCode());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 查询城市列表
	 * 
	 * @param requestCallBack
	 */
	public void queryCity(RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/queryCity");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// Sends account, hashed imei and userId through buildJsonBodyFromMap, with no userType,
		// school or class.
		map.put("account", UserInfo.getCurrentUser().getAccount());
		map.put("imei", Constants.getHashedDeviceId());
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 根据城市查找区县列表
	 * 
	 * @param cityId
	 * @param requestCallBack
	 */
	public void queryCountyByCity(String cityId,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/queryCountyByCity");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// An empty cityId is sent as the integer 0; otherwise the string is sent as given.
		if (StringUtil.isEmpty(cityId))
			map.put("cityId", 0);
		else
			map.put("cityId", cityId);
		map.put("account", UserInfo.getCurrentUser().getAccount());
		map.put("imei", Constants.getHashedDeviceId());
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 根据城市,区县查找学校列表
	 * 
	 * @param cityId
	 * @param countyId
	 * @param currentPage
	 * @param requestCallBack
	 * 
	 */
	public void querySchoolByCityCounty(String cityId, String countyId,
			int currentPage, RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/querySchoolByCityCounty");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// Empty cityId or countyId keys are left out rather than sent empty. currentPage is always
		// sent.
		if (StringUtil.isNotEmpty(cityId))
			map.put("cityId", cityId);
		if (StringUtil.isNotEmpty(countyId))
			map.put("countyId", countyId);
		map.put("currentPage", currentPage);
		map.put("account", UserInfo.getCurrentUser().getAccount());
		map.put("imei", Constants.getHashedDeviceId());
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 根据名称查找学校列表
	 * 
	 * @param schoolName
	 * @param requestCallBack
	 */
	public void searchSchoolByName(String schoolName,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/searchSchoolByName");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// schoolName is sent as given, alongside account, hashed imei and userId.
		map.put("schoolName", schoolName);
		map.put("account", UserInfo.getCurrentUser().getAccount());
		map.put("imei", Constants.getHashedDeviceId());
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 如果学校不存在时，保存申请学校
	 * 
	 * @param map
	 * @param requestCallBack
	 */
	public void applyUnExistSchool(HashMap<String, Object> map,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/applyUnExistSchool");
		DebugLog.logInfo("json", "url = " + url);
		// The caller's map gets account, hashed imei and userId added in place, so it must not be
		// null.
		map.put("account", UserInfo.getCurrentUser().getAccount());
		map.put("imei", Constants.getHashedDeviceId());
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 如果学校存在时，仅仅保存加入学校数据
	 * 
	 * @param map
	 * @param requestCallBack
	 */
	public void saveJoinSchool(HashMap<String, Object> map,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/saveJoinSchool");
		DebugLog.logInfo("json", "url = " + url);
		// As in applyUnExistSchool, the caller's map gains the three identity keys in place and
		// must not be null.
		map.put("account", UserInfo.getCurrentUser().getAccount());
		map.put("imei", Constants.getHashedDeviceId());
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 查询当前用户是否已加入，并保存结果
	 * 
	 * @param requestCallBack
	 */
	public void isSystemJoined(RequestCallBack<String> requestCallBack) {
		// A null map makes buildParams send an identity-only body.
		postWithParams("app/starValue/isSystemJoined", null,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (null != requestCallBack)
							requestCallBack.onFailure(arg0, arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The joined flag is saved only when Tools.isResultOk accepts the result.
						// requestCallBack's onSuccess runs either way, so callers still see
						// responses the server rejected.
						if (Tools.isResultOk(arg0.result)) {
							JSONObject jsonObject = Tools.getResultObject(arg0.result);
							UserInfo.getCurrentUser()
									.setJoinedStarValue(
											jsonObject.optBoolean("isJoined"));
						}
						if (null != requestCallBack)
							requestCallBack.onSuccess(arg0);
					}
				});
	}

	/**
	 * 根据学校id查询班级列表
	 * 
	 * @param schoolId
	 * @param requestCallBack
	 */
	public void queryClassBySchoolId(String schoolId,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/queryClassBySchoolId");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// schoolId comes from the argument. The body goes through buildJsonBodyFromMap, so the
		// user's own school and class are not added.
		map.put("schoolId", schoolId);
		map.put("account", UserInfo.getCurrentUser().getAccount());
		map.put("imei", Constants.getHashedDeviceId());
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 保存相册
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void saveAlbum(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("album.do?save");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// buildParams fills identity gaps in the caller's map. Any userId, userType, schoolId or
		// classId the caller already set is kept.
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 分享视频
	 * 
	 * @param photoInfo
	 * @param requestCallBack
	 */
	public void shareVideo(PhotoInfo photoInfo,
			RequestCallBack<String> requestCallBack) {
		// A null photo sends nothing. Only the description comes from the photo; the rest is the
		// current user's data.
		if (null != photoInfo) {
			String url = UrlUtil.buildUrl("app/starValue/shareVideo");
			DebugLog.logInfo("json", "url = " + url);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("nickname", UserInfo.getCurrentUser()
						.getShortDisplayName());
				jsonObject.put("imgLogoUrl", UserInfo.getCurrentUser()
						.getAvatarPath());
				jsonObject.put("userId", UserInfo.getCurrentUser()
						.getUserId());
				jsonObject.put("userType", UserInfo.getCurrentUser()
						.getUserType());
				jsonObject.put("account", UserInfo.getCurrentUser()
						.getAccount());
				jsonObject.put("imei", Constants.getHashedDeviceId());
				jsonObject.put("content", photoInfo.getDescription());
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
			httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
					requestCallBack);
		}
	}

	/**
	 * 相册点赞
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void savePraiseAlbum(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("album.do?savePraise");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// As in saveAlbum, identity fields only fill gaps in the caller's map.
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 获取找回密码的验证码
	 * 
	 * @param phoneNumber
	 * @param imageVerifyCode
	 * @param requestCallBack
	 */
	public void getFindPwdCode(String phoneNumber, String imageVerifyCode,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/getFindPwdCode");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// Only phone and image code are sent, with no identity fields, so no current-user data is
		// read.
		map.put("phone", phoneNumber);
		map.put("authCode", imageVerifyCode);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * The map is sent unchanged, with no identity fields added. The login and registration methods
	 * build their bodies through here.
	 */
	public static RequestParams buildJsonBodyFromMap(Map<String, Object> map) {
		JSONObject jsonObject = new JSONObject(map);
		return buildJsonBody(jsonObject);
	}

	/**
	 * 修改密码
	 * 
	 * @param phone
	 * @param password
	 * @param requestCallBack
	 */
	public void updatePasswordByPhone(String phone, String password,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/updatePasswordByPhone");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// Phone and password go as a JSON body with no identity fields.
		map.put("phone", phone);
		map.put("password", password);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 更新相册
	 * 
	 * @param map
	 * @param requestCallBack
	 */
	public void updateAlbum(HashMap<String, Object> map,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/album/updateAlbum");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// buildParams fills identity gaps in the caller's map before sending.
		httpUtils.send(HttpMethod.POST, url, buildParams(map), requestCallBack);
	}

	/**
	 * 获取老师节点红点
	 * 
	 * @param requestCallBack
	 */
	public void teacherRedShow(final RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/teacherRedShow");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// An empty JSONObject is filled with the six identity keys by buildUserJsonBody. If
		// building fails, the params passed to send are null.
		httpUtils.send(HttpMethod.POST, url, buildUserJsonBody(new JSONObject()),
				requestCallBack);
	}

	/**
	 * 申请前的判断
	 * 
	 * @param requestCallBack
	 */
	public void judgeBeforeApply(RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/judgeBeforeApply");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// Only account, hashed imei and userId are sent.
		map.put("account", UserInfo.getCurrentUser().getAccount());
		map.put("imei", Constants.getHashedDeviceId());
		map.put("userId", UserInfo.getCurrentUser().getUserId());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 提交支付凭证，请求体经AES加密
	 * 
	 * @param map
	 * @param requestCallBack
	 */
	public void submitCertificate(final Map<String, Object> map,
			final RequestCallBack<String> requestCallBack) {
		// A null map sends nothing and never calls back.
		if (null != map) {
			// addUserInfo overwrites the identity keys in the caller's map before it is turned
			// into JSON.
			JSONObject jsonObject = new JSONObject(addUserInfo(map));
			String url = UrlUtil.buildUrl("app/pay/certificate/new");
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configHttpCacheSize(0);
			try {
				// The whole JSON text is encrypted by AESOperator and sent as a raw UTF-8 string
				// body instead of plain JSON.
				String content = AESOperator.getInstance()
						.encrypt(jsonObject.toString());
				httpUtils.send(HttpMethod.POST, url,
						buildStringBody(content), requestCallBack);
			} catch (Exception e) {
				// A failure while encrypting or preparing the send is reported to requestCallBack
				// as onFailure, with a new HttpException and the message, instead of being
				// swallowed.
				DebugLog.logInfo("json", "支付加密失败");
				e.printStackTrace();
				if (null != requestCallBack)
					requestCallBack.onFailure(new HttpException(), "支付加密失败");
			}
		}
	}

	/**
	 * 更新定制相册
	 * 
	 * @param jsonObject
	 * @param requestCallBack
	 */
	public void updateCustomAlbum(JSONObject jsonObject,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/customAlbum/album/update");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// The object is sent as given; the caller supplies any identity fields it needs.
		httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
				requestCallBack);
	}

	/**
	 * 提交银行卡信息
	 * 
	 * @param cardId
	 * @param obj
	 * @param requestCallBack
	 */
	public void postBankCard(String cardId, JSONObject obj,
			final RequestCallBack<String> requestCallBack) {
		// cardId is appended to the built URL as the last path segment.
		String url = UrlUtil.buildUrl("app/customServer/bankCard/") + cardId;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBody(obj),
				requestCallBack);
	}

	/**
	 * Takes a complete URL rather than a path. A zero expiry and zero cache size keep this GET
	 * from being answered by the library's cache.
	 */
	public static void getRequest(String url,
			final RequestCallBack<String> requestCallBack) {
		DebugLog.logInfo("sentGetRequest", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.GET, url, requestCallBack);
	}

	/**
	 * 查找套餐详情
	 * 
	 * @param str
	 * @param requestCallBack
	 */
	public void packageDetail(String str,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/customServer/packageDetail");
		// Identity form fields from buildCommonParams plus productId.
		RequestParams params = buildCommonParams();
		params.addBodyParameter("productId", str);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
	}

	/**
	 * 开启或关闭回复屏蔽
	 * 
	 * @param serviceId
	 * @param isOpen
	 * @param type
	 */
	public void replyShieldOpen(String serviceId, int isOpen, int type,
			RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// serviceId, isOpen and type go through postWithParams, which adds the identity fields.
		map.put("serviceId", serviceId);
		map.put("isOpen", isOpen);
		map.put("type", type);
		postWithParams("app/garden/replyShieldOpen", map, requestCallBack);
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 * @param code
	 * @param requestCallBack
	 */
	public void getSmsCode(String phone, String code, int ope_type,
			RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		// ope_type is sent as type and the image code as authCode.
		map.put("type", ope_type);
		map.put("authCode", code);
		map.put("phone", phone);
		postWithParams("app/starValue/getSmsCode", map, requestCallBack);
	}

	/**
	 * 校验银行卡
	 * 
	 * @param bankCardNumber
	 * @param verifyCode
	 * @param requestCallBack
	 */
	public void validateBankCard(String bankCardNumber, String verifyCode,
			RequestCallBack<String> requestCallBack) {
		// The card number becomes part of the URL path. account is filled from getAccount and
		// mobile from getPhone.
		String url = UrlUtil.buildUrl("member/bankCardValidator/")
				+ bankCardNumber;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configHttpCacheSize(0);
		// Cache expiry and size are zeroed above. The form body is built here rather than by
		// buildCommonParams, so userId, userType and schoolId are not sent.
		RequestParams params = new RequestParams();
		params.addBodyParameter("imei", Constants.getHashedDeviceId());
		params.addBodyParameter("account", UserInfo.getCurrentUser()
				.getAccount());
		params.addBodyParameter("mobile", UserInfo.getCurrentUser()
				.getPhone());
		params.addBodyParameter("authCode", verifyCode);
		httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
	}

	/**
	 * 查询权限
	 * 
	 * @param requestCallBack
	 */
	public void authority(RequestCallBack<String> requestCallBack) {
		// Only the identity form fields are sent.
		RequestParams params = buildCommonParams();
		String url = UrlUtil.buildUrl("app/customServer/authority");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
	}

	/**
	 * 摄像头心跳
	 * 
	 * @param cameraId
	 * @param requestCallBack
	 */
	public void cameraHeartBeat(String cameraId,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("camera/heartBeat");
		HttpUtils httpUtils = new HttpUtils();
		// Zero cache expiry and size make each heartbeat reach the server. cameraId is added to
		// the identity form fields.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configHttpCacheSize(0);
		RequestParams params = buildCommonParams();
		params.addBodyParameter("cameraId", cameraId);
		httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
	}

	/**
	 * 积分商城兑换确认
	 * 
	 * @param productId
	 * @param requestCallBack
	 */
	public void exchangeConfirm(String productId,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/scoreShop/exchangeConfirm");
		HttpUtils httpUtils = new HttpUtils();
		// Cache is off; productId is sent with the identity form fields.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configHttpCacheSize(0);
		RequestParams params = buildCommonParams();
		params.addBodyParameter("productId", productId);
		httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
	}

	/**
	 * 获取注册时，验证码
	 * 
	 * @param phoneNumber
	 * @param requestCallBack
	 */
	public void getPhoneRegisterCode(String phoneNumber, String authCode,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/getPhoneRegisterCode");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// Only phone and authCode are sent, through buildJsonBodyFromMap.
		map.put("phone", phoneNumber);
		map.put("authCode", authCode);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 获取解绑手机的验证码
	 * 
	 * @param phoneNumber
	 * @param authCode
	 * @param requestCallBack
	 */
	public void getUnbindPhoneCode(String phoneNumber, String authCode,
			RequestCallBack<String> requestCallBack) {
		// Same body shape as getPhoneRegisterCode, sent to a different path.
		String url = UrlUtil.buildUrl("app/openRegister/getUnbindPhoneCode");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", phoneNumber);
		map.put("authCode", authCode);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 保存解绑手机信息
	 * 
	 * @param phoneNumber
	 * @param requestCallBack
	 */
	public void saveUnbindPhone(String phoneNumber,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/saveUnbindPhone");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// Only the phone number is sent.
		map.put("phone", phoneNumber);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 新注册时，把信息上传服务器
	 * 
	 * @param nickname
	 * @param phoneNumber
	 * @param password
	 * @param requestCallBack
	 */
	public void phoneRegister(String nickname, String phoneNumber,
			String password, RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/openRegister/savePhoneRegister");
		DebugLog.logInfo("json", "url = " + url);
		Map<String, Object> map = new HashMap<String, Object>();
		// cid:推送的clientid，取不到时用本地保存的
		String cid = PushManager.getInstance().getClientid(appContext);
		// Falls back to the saved cid when the push client id is empty; both lookups read the
		// static context.
		if (StringUtil.isEmpty(cid))
			cid = PublicPreference.getInstance(appContext).getCid();
		map.put("phoneOs", DeviceUtils.getOsVersion());
		map.put("version", Constants.getVersionName(appContext));
		map.put("brand", DeviceUtils.getBrand());
		map.put("mobileType", DeviceUtils.getModel());
		// Uses the raw DeviceUtils id, as login does.
		map.put("imei", DeviceUtils.getDeviceId(appContext));
		map.put("cid", cid);
		map.put("nickName", nickname);
		map.put("phone", phoneNumber);
		map.put("password", password);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 获取最近上传的相册
	 * 
	 * @param requestCallBack
	 */
	public void getLastUploadAlbum(RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/album/getLastUploadAlbum");
		DebugLog.logInfo("json", "url = " + url);
		// The empty map yields an identity-only body from buildParams.
		Map<String, Object> map = new HashMap<String, Object>();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(map), requestCallBack);
	}

	/**
	 * 登录
	 * 
	 * @param phoneNumber
	 * @param password
	 * @param requestCallBack
	 */
	public void login(String phoneNumber, String password,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("member.do?login");
		DebugLog.logInfo("json", "url = " + url);
		// cid:推送的clientid，取不到时用本地保存的
		String cid = PushManager.getInstance().getClientid(appContext);
		// Falls back to the saved cid when the push client id is empty.
		if (StringUtil.isEmpty(cid))
			cid = PublicPreference.getInstance(appContext).getCid();
		Map<String, Object> map = new HashMap<String, Object>();
		// The phone number is sent as account. Unlike most calls here, login sets its own
		// 30-second connect and read timeouts.
		map.put("account", phoneNumber);
		map.put("password", password);
		map.put("imei", DeviceUtils.getDeviceId(appContext));
		map.put("phoneOs", DeviceUtils.getOsVersion());
		map.put("version", Constants.getVersionName(appContext));
		map.put("brand", DeviceUtils.getBrand());
		map.put("mobileType", DeviceUtils.getModel());
		map.put("cid", cid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.configSoTimeout(30 * 1000);
		httpUtils.configTimeout(30 * 1000);
		httpUtils.send(HttpMethod.POST, url, buildJsonBodyFromMap(map),
				requestCallBack);
	}

	/**
	 * 根据定制相册获取照片列表
	 * 
	 * @param albumId
	 * @param currentPage
	 * @param requestCallBack
	 */
	public void queryAlbumPhotos(String albumId, String currentPage,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/customAlbum/albumPhotos/query");
		HttpUtils httpUtils = new HttpUtils();
		// Only the cache expiry is zeroed; the cache size keeps its default. The body is the
		// identity form fields plus albumId, with page added only when non-empty.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params = buildCommonParams();
		params.addBodyParameter("albumId", albumId);
		if(StringUtil.isNotEmpty(currentPage))
			params.addBodyParameter("page", currentPage);
		httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
	}

	/**
	 * 定制相册权限检查
	 * 
	 * @param requestCallBack
	 */
	public void checkPrivateViewAuth(RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/customAlbum/isViewPrivateXCtab");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configHttpCacheSize(0);
		// schoolId is put with the type its getter returns rather than as a string. A
		// JSONException returns without sending.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("account", UserInfo.getCurrentUser()
					.getAccount());
			jsonObject.put("userId", UserInfo.getCurrentUser().getUserId());
			jsonObject.put("imei", Constants.getHashedDeviceId());
			jsonObject.put("userType", UserInfo.getCurrentUser().getUserType());
			jsonObject.put("schoolId", UserInfo.getCurrentUser()
					.getSchoolId());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
				requestCallBack);
	}

	/**
	 * 根据相册id 获取相册封面信息
	 * 
	 * @param albumId
	 * @param requestCallBack
	 */
	public void getAlbumCoverInfo(String albumId,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/album/getAlbumCoverInfo");
		DebugLog.logInfo("json", "url = " + url);
		HashMap<String, Object> data = new HashMap<String, Object>();
		// albumId is sent with the identity fields from buildParams.
		data.put("albumId", albumId);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(data), requestCallBack);
	}

	/**
	 * 增加照片浏览数
	 * 
	 * @param photoId
	 * @param requestCallBack
	 */
	public void addPhotoBrowseNum(String photoId,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/album/addPhotoBrowseNum");
		DebugLog.logInfo("json", "url = " + url);
		HashMap<String, Object> data = new HashMap<String, Object>();
		// photoId is sent with the identity fields from buildParams.
		data.put("photoId", photoId);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(data), requestCallBack);
	}

	/**
	 * 分页获取相册照片列表
	 * 
	 * @param albumId
	 * @param page
	 * @param type
	 * @param requestCallBack
	 */
	public void getAlbumPhotoList(String albumId, int page, int type,
			RequestCallBack<String> requestCallBack) {
		UserInfo userInfo = UserInfo.getCurrentUser();
		// GET with every parameter in the URL, filled in order: hashed imei, userId, userType,
		// albumId as subjectId, page, schoolId, classId and type.
		String url = UrlUtil
				.buildUrl(
						"album.do?albumPhotoList&imei=%s&userId=%d&userType=%d&subjectId=%s&page=%d&schoolId=%d&classId=%d&type=%d",
						Constants.getHashedDeviceId(), userInfo.getUserId(),
						userInfo.getUserType(), albumId, page,
						userInfo.getSchoolId(), userInfo.getClassId(),
						type);
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.GET, url, requestCallBack);
	}

	/**
	 * 收藏内容
	 * 
	 * @param typeId
	 * @param infoType
	 * @param requestCallBack
	 */
	public void addCollectContent(String typeId, int infoType,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("static/addCollContent");
		HashMap<String, Object> map = new HashMap<String, Object>();
		// infoType and typeId are sent with the identity fields.
		map.put("infoType", infoType);
		map.put("typeId", typeId);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(map), requestCallBack);
	}

	/**
	 * 分享资讯
	 * 
	 * @param inforId
	 * @param requestCallBack
	 */
	public void shareInfo(String inforId,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("inforStatic/shareInfor");
		DebugLog.logInfo("json", "url = " + url);
		JSONObject jsonObject = new JSONObject();
		try {
			// Only inforId is sent; no identity fields are added.
			jsonObject.put("inforId", inforId);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildJsonBody(jsonObject),
				requestCallBack);
	}

	/**
	 * 更新一张图片的具体描述
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void updatePhotoDescription(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/album/updatePhotoDes");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// buildParams adds identity fields into the caller's map in place.
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 获取相册视频列表
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void getAlbumVideoList(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/album/albumVideoList");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// The caller's map gains identity fields through buildParams.
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 查询选择相册的权限
	 * 
	 * @param requestCallBack
	 */
	public void chooseAlbumRights(RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/album/chooseAlbumRights");
		DebugLog.logInfo("json", "url = " + url);
		// The empty map yields an identity-only body.
		HashMap<String, Object> data = new HashMap<String, Object>();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(data), requestCallBack);
	}

	/**
	 * 查询收货地址
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void queryAddressList(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// Posts directly without postWithParams, so no 30-second timeouts are set. getAddressList
		// reaches the same path through postWithParams.
		String url = UrlUtil.buildUrl("app/scoreShop/addressCrud/query");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 获取我的相册列表
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void getMyAlbumList(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/myalbum/list");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// The caller's map gains identity fields through buildParams.
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 更新我的相册
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void updateMyAlbum(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/myalbum/update");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// The caller's map gains identity fields through buildParams.
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 删除我的相册
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void deleteMyAlbum(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("app/myalbum/delete");
		DebugLog.logInfo("json", "url = " + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		// The caller's map gains identity fields through buildParams.
		httpUtils.send(HttpMethod.POST, url, buildParams(params),
				requestCallBack);
	}

	/**
	 * 用户信息，成功后保存用户等级
	 * 
	 * @param requestCallBack
	 */
	public void getPersonalInfo(final RequestCallBack<String> requestCallBack) {
		// A null map gives an identity-only body.
		postWithParams("app/homePage/getPersonalInfo", null,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (null != requestCallBack)
							requestCallBack.onFailure(arg0, arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The level is saved only when the result is accepted; success is
						// forwarded to requestCallBack either way.
						if (Tools.isResultOk(arg0.result)) {
							DebugLog.logInfo("请求用户等级以及背景", arg0.result);
							JSONObject jsonObject = Tools.getResultObject(arg0.result);
							UserInfo.getCurrentUser().setLevel(
									jsonObject.optInt("level"));
						}
						if (null != requestCallBack)
							requestCallBack.onSuccess(arg0);
					}
				});
	}

	/**
	 * 获取当前积分，成功后保存到用户信息
	 * 
	 * @param requestCallBack
	 */
	public void getCurrentScore(final RequestCallBack<String> requestCallBack) {
		// The user is read once to fill the query pattern: userId, userType, schoolId and hashed
		// imei, in that order.
		UserInfo userInfo = UserInfo.getCurrentUser();
		String url = UrlUtil
				.buildUrl(
						"member.do?currentScore&userId=%s&userType=%s&schoolId=%s&imei=%s",
						userInfo.getUserId(), userInfo.getUserType(),
						userInfo.getSchoolId(), Constants.getHashedDeviceId());
		HttpUtils httpUtils = new HttpUtils();
		// Only a 10-second cache expiry is set, with no cache size change, so a repeat of this GET
		// within that window may be answered by the library's cache instead of the server.
		httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
		httpUtils.send(HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (null != requestCallBack)
					requestCallBack.onFailure(arg0, arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// A null response calls neither callback.
				if (null != arg0) {
					if (Tools.isResultOk(arg0.result)) {
						try {
							// scoreNum is read from resultInfo and stored through setScore.
							// A JSONException skips the save but still forwards success.
							JSONObject jsonObject = new JSONObject(arg0.result)
									.getJSONObject("resultInfo");
							UserInfo.getCurrentUser().setScore(
									jsonObject.optInt("scoreNum"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (null != requestCallBack)
						requestCallBack.onSuccess(arg0);
				}
			}
		});
	}

	/**
	 * 查询是否有新的反馈回复
	 * 
	 * @param lastCheckTime
	 *            上一次查询的时间
	 * @param requestCallBack
	 */
	public void isNewFeedbackReply(String lastCheckTime,
			RequestCallBack<String> requestCallBack) {
		String url = UrlUtil.buildUrl("infor/isNewFeedBackReplay");
		DebugLog.logInfo("json", "url = " + url);
		// Form body with only imei, userId, userType and time; no account or school.
		RequestParams params = new RequestParams();
		params.addBodyParameter("imei", Constants.getHashedDeviceId());
		params.addBodyParameter("userId", String.valueOf(UserInfo
				.getCurrentUser().getUserId()));
		params.addBodyParameter("userType", String.valueOf(UserInfo
				.getCurrentUser().getUserType()));
		// lastCheckTime is passed through unchanged as time.
		params.addBodyParameter("time", lastCheckTime);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpMethod.POST, url, params, requestCallBack);
	}
	
	/**
	 * 星值红点显示
	 * @param value
	 * @param requestCallBack
	 */
	public void starRedShow(int value,RequestCallBack<String> requestCallBack){
		Map<String, Object> map = new HashMap<String, Object>();
		// value is sent as type, with identity fields from postWithParams.
		map.put("type", value);
		postWithParams("app/starValue/starRedShow", map, requestCallBack);
	}
	
	/**
	 * 创建时长订单
	 * @param params
	 * @param requestCallBack
	 */
	public void createTimeOrder(HashMap<String, Object> params,RequestCallBack<String> requestCallBack){
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/creditMall/timeOrderCreate", params, requestCallBack);
	}

	/**
	 * 取消订单
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void cancelOrder(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/creditMall/orderCancel", params, requestCallBack);
	}

	/**
	 * 获取视频提示文字
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void getVideoPrompt(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("camera/getVideoPrompt", params, requestCallBack);
	}

	/**
	 * 我的订单列表
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void myOrderList(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/creditMall/myOrderList", params, requestCallBack);
	}

	/**
	 * 请求某个订单的详情
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void myOrderDetail(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/creditMall/myOrderDetail", params, requestCallBack);
	}

	/**
	 * 根据名称搜索相册
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void queryAlbumByName(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/album/queryAlbumByName", params, requestCallBack);
	}

	/**
	 * 获取可使用代金券列表
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void getCanUsedCouponList(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/creditMall/getCanUsedCouponList", params,
				requestCallBack);
	}

	/**
	 * 获取时光相册的产品
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void getTimeAlbumPros(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/timeAlbum/getPros", params, requestCallBack);
	}

	/**
	 * 查询收货地址
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void getAddressList(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// Same path as queryAddressList, but sent through postWithParams, so the 30-second
		// timeouts apply.
		postWithParams("app/scoreShop/addressCrud/query", params,
				requestCallBack);
	}

	/**
	 * 请求网页地址
	 * 
	 * @param infoId
	 * @param requestCallBack
	 */
	public void getInfoLink(String infoId,
			final RequestCallBack<String> requestCallBack) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("infoId", infoId);
		// The wrapper callback only adds a null check, so a null requestCallBack is allowed here.
		postWithParams("app/garden/infoLink", map,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (requestCallBack != null)
							requestCallBack.onFailure(arg0, arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (requestCallBack != null)
							requestCallBack.onSuccess(arg0);
					}
				});
	}

	/**
	 * 按日期查询相册
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void queryAlbumByDate(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/album/date", params, requestCallBack);
	}

	/**
	 * 根据id分页查询相册
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void queryAlbumPageById(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/album/pageById", params, requestCallBack);
	}

	/**
	 * 按时间查询相册照片
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void queryAlbumByDateRange(HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams.
		postWithParams("app/album/queryByDate", params, requestCallBack);
	}

	/**
	 * 查询是否有在线视频权限
	 * 
	 * @param params
	 * @param requestCallBack
	 */
	public void hasOnlineVideoAuthority(
			HashMap<String, Object> params,
			RequestCallBack<String> requestCallBack) {
		// The caller's map gains identity fields through buildParams; the path is used as written.
		postWithParams("app/customServer/hasOnlineVedioAuthrity", params,
				requestCallBack);
	}
}
