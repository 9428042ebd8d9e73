/*
 * Publishes a video into a school album on top of the PublishVideoActivity screen.
 * initPublishViews reads uploadFrom, albumId and albumName from the intent; when uploadFrom is 2
 * it shows the album row and asks the server for the last used album, whose answer replaces the
 * intent's values. The publish button requires an album, stores the description in uploadFile's
 * localPath and calls startPublish. That uploads through OSSUtils and, only on success, posts a
 * JSON message to album.do?newSavePhoto in saveToAlbum. A successful save either opens
 * NewAlbumDetailActivity (uploadFrom 2) or sets RESULT_OK, and finishes in both cases.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.user.myspace.PublishVideoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishAlbumVideoActivity extends PublishVideoActivity {
	private RelativeLayout chooseAlbumLayout;
	private TextView albumNameTv;
	/**
	 * Album the video is saved into; taken from the intent, then possibly replaced by the server
	 * default or by ChooseAlbumActivity's result.
	 */
	private String albumId;
	private String albumName;
	/**
	 * Any other value, including the default 1, hides the album row and ends with setResult
	 * instead of opening the album detail.
	 */
	private int uploadFrom;// 2:从相册发布
	private static final String TAG = "PublishAlbumVideoActivity";

	private void requestDefaultAlbum() {
		// On result 0 the album id and name are overwritten from the server's data object; any
		// other result shows failInfo and keeps the current album.
		AppRequestManager.getInstance(getCurrentActivity()).getLastUploadAlbum(
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						setProgressVisible(false);
						Constants.showToastRes(getCurrentActivity(),
								com.mellera.android.R.string.toast_request_failed);
					}

					@Override
					public void onSuccess(ResponseInfo<String> res) {
						if(getCurrentActivity()==null||getCurrentActivity().isFinishing())
							return;
						setProgressVisible(false);
						if(res!=null){
							try {
								JSONObject object = new JSONObject(res.result);
								// A missing result field counts as -1, which is treated as
								// failure.
								int state = JsonParseUtilBase.getIntOr(object, "result", -1);
								if(state == 0){	
									JSONObject dataObj = Tools.getJSONObject(object,"");
									albumId = JsonParseUtilBase.getStringOrEmpty(dataObj, "id");
									albumName = JsonParseUtilBase.getStringOrEmpty(dataObj, "name");
									albumNameTv.setText(albumName);
								}else{
									showToast(JsonParseUtilBase.getStringOrEmpty(object, "failInfo"));
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
								// Unparseable JSON shows the parse-error toast and leaves the
								// album unchanged.
								Constants.showToastRes(getCurrentActivity(), com.mellera.android.R.string.toast_parse_error);
							}
							
						}
					}
				});
	}

	/**
	 * Builds the msg body for saveToAlbum from the current user and uploadFile; a JSONException is
	 * only printed, so the string can lack the later fields.
	 */
	private String buildPublishMsg(UploadFile item) {
		JSONObject object = new JSONObject();
		UserInfo user = UserInfo.getCurrentUser();
		try {
			object.put("imei", Constants.getHashedDeviceId());
			object.put("userId", user.getUserId());
			object.put("userType", user.getUserType());
			object.put("schoolId", user.getSchoolId());
			object.put("classId", user.getClassId());
			object.put("subjectId", albumId); // 短视频的相册id
			object.put("logoUrl", item.getFileName());// 视频缩略图Url地址
			object.put("url", item.getVideoName());// 视频Url地址
			// localPath holds the description here because the publish click stores the edit text
			// there before startPublish.
			object.put("description", item.getLocalPath());// 视频描述信息
			object.put("type", 1);
			object.put("isCover", 0);// 是否选做封面照片 0否 1是
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	private void bindUploadService() {
		// Checks the network and, when online, fetches the default album; offline it only hides
		// the progress.
		if (!ConnectionDetector
				.checkNetworkOrToast(getCurrentActivity())) {
			setProgressVisible(false);
		} else {
			requestDefaultAlbum();
		}
	}

	public void saveToAlbum(UploadFile item) {
		String url = UrlUtil.buildUrl("album.do?newSavePhoto");
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("msg", buildPublishMsg(item));
		// A new HttpUtils is created per call and given a 20-thread request pool.
		http.configRequestThreadPoolSize(20);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						showToast("发布失败，请稍后再试");
						showProgress(false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> res) {
						if (res != null) {
							DebugLog.logInfo(TAG, res.result);
							try {
								JSONObject object = new JSONObject(res.result);
								// result 0 means saved; any other value shows failInfo and keeps
								// the screen open for another try.
								if(object.optInt("result", -1)==0){
									showToast("发布成功");
									if(uploadFrom == 2){
										Intent intent = new Intent(getCurrentActivity(),NewAlbumDetailActivity.class);
										intent.putExtra("ALBUM_ID", albumId);
										intent.putExtra("ALBUM_NAME", albumName);
										// CLEAR_TOP with SINGLE_TOP returns to an existing album
										// detail activity in the task instead of stacking a new
										// one.
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivity(intent);
									}else{
										setResult(RESULT_OK);
									}									
									finish();
								}else{
									showToast(object.optString("failInfo"));
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Runs after success, server failure, parse errors and a null response
						// alike.
						showProgress(false);
					}
				});
	}

	/**
	 * Puts the video and its thumbnail to OSS (keys and paths as showVideoThumbnail set them), then
	 * saves the video into the album.
	 */
	public void startPublish() {
		// The album save starts only after the OSS upload succeeds; an upload failure shows a
		// toast and nothing is saved.
		OSSUtils.uploadFileAfterFetchingUrl(getCurrentActivity(), uploadFile, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				showToast("发布失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> res) {
				saveToAlbum(uploadFile);
			}
		});
	}

	@Override
	public void initPublishViews() {
		super.initPublishViews();
		// uploadFrom defaults to 1 when the extra is missing.
		uploadFrom = getIntent().getIntExtra("uploadFrom", 1);
		albumId = getIntent().getStringExtra("albumId");
		albumName = getIntent().getStringExtra("albumName");
		chooseAlbumLayout = (RelativeLayout) findViewById(com.mellera.android.R.id.id_choose_album_rl);
		albumNameTv = (TextView) findViewById(com.mellera.android.R.id.id_choose_album);
		if (uploadFrom == 2) {
			chooseAlbumLayout.setVisibility(View.VISIBLE);
			// The server answer can replace the albumId and albumName just read from the intent.
			bindUploadService();
		} else {
			chooseAlbumLayout.setVisibility(View.GONE);
		}
		albumNameTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the chooser with request code 4, which onActivityResult matches.
				Intent intent = new Intent(getCurrentActivity(),
						ChooseAlbumActivity.class);
				intent.putExtra("albumId", albumId);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 4);
			}
		});
		
		// setOnClickListener replaces any listener the base screen put on this view, so publishing
		// goes through startPublish.
		backgroundTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtil.isEmpty(albumId)){
					showToast("请选择您所要上传的相册");
				}else{
					// Upload type 4 and the description are written onto the shared uploadFile
					// before startPublish reads it.
					uploadFile.setUploadType(4);
					uploadFile.setLocalPath(String.valueOf(contentEditText.getText()));
					startPublish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser leaves the current album in place; the chosen name comes back under
		// the name extra.
		if(requestCode==4&&resultCode==RESULT_OK){
			albumId = data.getStringExtra("albumId");
			albumName = data.getStringExtra("name");
			albumNameTv.setText(albumName);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("添加短视频");
		tipsView.setText("注：描述在60个字以内，可以不填写！");
		contentEditText.setHint("添加描述......");
		// Matches the 60-character limit stated in the tip text.
		setMaxLength(60);
	}
}
