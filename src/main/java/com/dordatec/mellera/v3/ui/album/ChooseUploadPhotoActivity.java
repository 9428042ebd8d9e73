/*
 * Lets the user gather photos from the gallery grid or the camera, choose the target album and
 * upload quality, add a short text, and hand everything to the upload manager. onCreate reads the
 * launch extras, builds the views and immediately opens the gallery picker or the camera. Their
 * results come back in onActivityResult, which turns picked paths into UploadFile entries in
 * uploadFiles and posts message 1 so handleMessage refreshes the grid. The submit button stamps
 * the album, text and quality onto every entry, queues them, starts the upload and closes the
 * screen. Bimp.selectedPaths carries the picked paths between this screen and the picker and is
 * cleared in onDestroy.
 */
package com.dordatec.mellera.v3.ui.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.album.adapter.ChoosePhotoGridAdapter;
import com.dordatec.mellera.v3.ui.user.myspace.PublishBaseActivity;
import com.dordatec.mellera.v3.ui.view.MyEditText;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * contentEditText, the emoji views, emojiPanelShowing, handler, showToast and showProgress are not
 * declared here and come from PublishBaseActivity or above.
 */
public class ChooseUploadPhotoActivity extends PublishBaseActivity {

	/**
	 * Shares the value 1 with REQUEST_SELECT_PHOTO, so a result for either name lands in the
	 * REQUEST_SELECT_PHOTO case.
	 */
	public static final int REQUEST_PICK_PHOTO=1;//选择相册照片
	public static final int REQUEST_SELECT_PHOTO=1;//选择相册照片
	public static final int REQUEST_TAKE_PHOTO=2;//照相
	public static final int REQUEST_CHOOSE_ALBUM=4;//选择相册
	public static final int REQUEST_CHOOSE_QUALITY=5;//选择上传质量

	private final static String	TAG					= "ChooseUploadPhotoActivity";
	
	/**
	 * Taken from UploadService in onCreate; submit passes it the whole list and then calls
	 * startUpload.
	 */
	private UploadManager uploadManager;

	private TextView submitTextView;
	private RelativeLayout mainLayout;
	private MyGridView gridView;
	private TextView deleteTextView;
	private ChoosePhotoGridAdapter gridAdapter;
	private RelativeLayout qualityLayout;
	private TextView qualityTextView;
	private RelativeLayout albumLayout;
	private TextView albumTextView;
	/**
	 * Photo entries waiting for upload, and the same list object the grid adapter reads; gallery
	 * results replace its contents and a camera result appends to it.
	 */
	public List<UploadFile> uploadFiles;
	
	/**
	 * Last picked path, written by the gallery worker thread for each path and by the camera
	 * result case.
	 */
	private String picPath;
	/**
	 * Caller mode from the "from" extra, default 1; the value 2 shows the album row, preloads the
	 * last used album and, after submit, opens NewAlbumDetailActivity instead of returning
	 * RESULT_OK.
	 */
	private int from;
	private String albumId;
	private String albumName;
	/**
	 * The value 1 (the default) opens the gallery grid on create; any other value opens the
	 * camera.
	 */
	private int type;
	/**
	 * 0 is labelled normal and any other value original size, as the quality result case shows.
	 */
	private int quality=0;
	
	@SuppressWarnings("deprecation")
	private void initListeners() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		emojiButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// This only flips the flag and the keyboard; the layout listener below redraws the
				// panel once the window height changes.
				if (emojiContainer.getVisibility() == View.GONE) {
					emojiPanelShowing = true;

					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏软键盘
					}
				} else {
					emojiPanelShowing = false;
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		
		deleteTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With an empty list the tap does nothing, so select mode cannot be entered when
				// there is nothing to delete.
				if (null != uploadFiles && uploadFiles.size() > 0) {// 当有可删除的图片时有效
					if (gridAdapter.isSelectMode()) {
						deleteTextView.setText("删除照片");
						gridAdapter.setSelectMode(false);
						gridAdapter.notifyDataSetChanged();
					} else {
						deleteTextView.setText("取消删除");
						gridAdapter.setSelectMode(true);
						gridAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		
		submitTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled first so a second tap cannot queue the same files again; each failed
				// check re-enables it, while success finishes the screen.
				submitTextView.setEnabled(false);
				if(StringUtil.isEmpty(albumId)){
					showToast("请选择您所要上传的相册");
					submitTextView.setEnabled(true);
					return;
				}
				if(null == uploadFiles || uploadFiles.size() == 0){
					showToast("您还未选择照片");
					submitTextView.setEnabled(true);
					return;
				}
				
				// Every entry gets the same album, text, school album type and quality, and its
				// state is set to 0 before it is queued.
				for (UploadFile uploadFile: uploadFiles) {
					uploadFile.setAlbumId(albumId);
					uploadFile.setAlbumName(albumName);
					uploadFile.setLocalPath(contentEditText.getText().toString().trim());
					uploadFile.setAlbumType(UploadManager.ALBUM_TYPE_SCHOOL);
					uploadFile.setQuality(quality);
					uploadFile.setState(0);
				}
				uploadManager.addUploadFiles(uploadFiles);
				uploadManager.startUpload();
				
				if(from == 2){
					Intent intent = new Intent(getCurrentActivity(), NewAlbumDetailActivity.class);
					intent.putExtra("ALBUM_ID", albumId);
					intent.putExtra("ALBUM_NAME", albumName);
					// Together with SINGLE_TOP, an existing detail screen in the task is brought
					// forward with the screens above it removed, and it receives the intent in
					// onNewIntent instead of being created again.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}else{
					setResult(Activity.RESULT_OK);
				}
				finish();
			}
		});
		
		albumTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getCurrentActivity(), ChooseAlbumActivity.class);
				// Passes the current albumId, which can still be null when no extra or preload
				// supplied one.
				intent.putExtra("albumId", albumId);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent,REQUEST_CHOOSE_ALBUM);
			}
		});
		
		qualityTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getCurrentActivity(), ChooseQualityActivity.class);
				intent.putExtra("quality", quality);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent,REQUEST_CHOOSE_QUALITY);
			}
		});
		
		// Treats the gap between the root view and this layout as the keyboard: a root of 1920 and
		// a layout of 1100 give 820, above 100, so the keyboard counts as open and the emoji panel
		// is hidden while the bottom bar stays visible.
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						int heightDiff = mainLayout.getRootView().getHeight()
								- mainLayout.getHeight();
						// IF height diff is more then 100, consider keyboard
						// is showing
						DebugLog.logInfo("键盘弹出状态", "detailMainRL.getRootView().getHeight() = " + mainLayout.getRootView().getHeight());
						DebugLog.logInfo("键盘弹出状态", "detailMainRL.getHeight() = " + mainLayout.getHeight());
						if (heightDiff > 100) {
							// Layout callbacks already run on the UI thread, so runOnUiThread
							// executes this at once.
							runOnUiThread(new Runnable() {
								public void run() {
									emojiPanelShowing = false;
									clickContainer.setVisibility(View.VISIBLE);
									emojiButton.setImageResource(R.drawable.emoji_click);
									emojiContainer.setVisibility(View.GONE);

								}

							});

						} else {
							// Keyboard is hidden
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// With the keyboard hidden, the emoji panel shows only if the
									// emoji button set emojiPanelShowing; otherwise the whole bottom bar
									// is hidden.
									if (emojiPanelShowing == true) {
										clickContainer.setVisibility(View.VISIBLE);
										emojiButton.setImageResource(R.drawable.keyboard);
										emojiContainer.setVisibility(View.VISIBLE);
									} else {
										emojiContainer.setVisibility(View.GONE);
										emojiButton.setImageResource(R.drawable.emoji_click);
										clickContainer.setVisibility(View.GONE);
									}

								}

							});

						}
					}
				});

	}


	private void initView() {
		super.initViews();
		setTitleText("添加照片");
		showProgress(false);
		contentEditText = (MyEditText) findViewById(R.id.id_content);
		initEmojiViews();
		
		// Limit of 60 passed to the base class for the text box.
		setMaxLength(60);
		submitTextView = (TextView) findViewById(R.id.common_background_tv);
		submitTextView.setVisibility(View.VISIBLE);
		submitTextView.setText("上传");
		
		mainLayout = (RelativeLayout) findViewById(R.id.id_main_rl);
		deleteTextView = (TextView) findViewById(R.id.id_commit);
		gridView = (MyGridView) findViewById(R.id.id_gridview);
		qualityLayout = (RelativeLayout) findViewById(R.id.id_choose_quality_rl);
		qualityTextView = (TextView) findViewById(R.id.id_choose_quality);
		albumLayout = (RelativeLayout) findViewById(R.id.id_choose_album_rl);
		albumTextView = (TextView) findViewById(R.id.id_choose_album);
		
		qualityLayout.setVisibility(View.VISIBLE);
		// Only mode 2 lets the user pick the album here; other callers supply it through the
		// albumId extra.
		if(from == 2){
			albumLayout.setVisibility(View.VISIBLE);
			checkLastUploadAlbum();
		}else{
			albumLayout.setVisibility(View.GONE);
		}

	}
	
	private void checkLastUploadAlbum() {
		// Without network only the progress indicator is hidden, and albumId keeps whatever the
		// extras gave.
		if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {// 无网络
			showProgress(false);
		}else{
			requestLastUploadAlbum();
		}
	}

	private void requestLastUploadAlbum() {
		AppRequestManager.getInstance(getCurrentActivity()).getLastUploadAlbum(new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				showProgress(false);
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The reply can arrive after the screen has closed, in which case no view is
				// touched.
				if(getCurrentActivity() == null || getCurrentActivity().isFinishing()){
					return;
				}
				showProgress(false);
				if (null != responseInfo) {
					DebugLog.logInfo(TAG, "requestLastUploadAlbum---" + responseInfo.result);
					try {
						JSONObject response = new JSONObject(responseInfo.result);
						
						// A result of 0 is success; a missing result reads as -1 and falls to the
						// branch that shows failInfo.
						if (JsonParseUtilBase.getIntOr(response, "result", -1) == 0) {// 获取成功
							JSONObject data = Tools.getJSONObject(response, "");
							albumId = JsonParseUtilBase.getStringOrEmpty(data, "id");
							albumName = JsonParseUtilBase.getStringOrEmpty(data, "name");
							albumTextView.setText(albumName);
						} else {
							String failInfo = JsonParseUtilBase.getStringOrEmpty(response, "failInfo");
							showToast(failInfo);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
					}
				}
			}
		});
	}

	private void initGridAdapter(){
		// The adapter gets the uploadFiles object itself, so later changes to that list appear
		// after notifyDataSetChanged.
		gridAdapter = new ChoosePhotoGridAdapter(getCurrentActivity(), uploadFiles, 0, 99);
		gridView.setAdapter(gridAdapter);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 is sent by both photo result paths to redraw the grid from the current
			// list.
			if (null == gridAdapter) {
				gridAdapter = new ChoosePhotoGridAdapter(getCurrentActivity(), uploadFiles, 0, 99);
			}

			gridAdapter.notifyDataSetChanged();
			break;
		default:
			break;

		}

		// Every message, handled or not, is also passed on to the base handler.
		return super.handleMessage(msg);
	}
	
	/**
	 * Leaves select mode without checking the list, unlike the delete button, which toggles only
	 * when files exist.
	 */
	public void resetDeleteMode() {
		deleteTextView.setText("删除照片");
		gridAdapter.setSelectMode(false);
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * Clearing first prevents duplicates; entries with an empty picture path are left out.
	 */
	public void syncSelectedImages() {
		Bimp.selectedPaths.clear();// 重新获取之前将之前的list清空

		// Relies on uploadFiles being non-null, which onCreate ensures before any result arrives.
		for (UploadFile uploadFile : uploadFiles) {
			if (!TextUtils.isEmpty(uploadFile.getPicPath())) {
				Bimp.selectedPaths.add(uploadFile.getPicPath());
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SELECT_PHOTO:
				// An empty selection leaves the current list untouched.
				if (Bimp.selectedPaths.size() == 0) {
					return;
				}
				// The new entries are built off the UI thread and swapped into the list on the UI
				// thread, and message 1 then asks handleMessage to refresh the grid on the handler's thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						final List<UploadFile> picked = new ArrayList<UploadFile>();
						// Each non-empty path gets two new OSSUtils object keys, stored as the
						// file name and the logo name, plus a unique name, with type and progress
						// set to 0.
						for (int i = 0; i < Bimp.selectedPaths.size(); i++) {
							picPath = Bimp.selectedPaths.get(i);
							if(StringUtil.isNotEmpty(picPath)){
								UploadFile selectedImg = new UploadFile();
								String coverPath = OSSUtils.getInstance().createObjectKey();
								String thumbailPath = OSSUtils.getInstance().createObjectKey();
								
								selectedImg.setFileName(coverPath);
								selectedImg.setLogoName(thumbailPath);
								selectedImg.setPicPath(picPath);
								selectedImg.setName(OSSUtils.buildUniqueName(""));
								selectedImg.setType(0);
								selectedImg.setProgress(0);
								
								picked.add(selectedImg);
							}
						}
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The list is cleared and refilled rather than replaced, keeping
								// the object the adapter already holds.
								if (null == uploadFiles) {
									uploadFiles = new ArrayList<UploadFile>();
								} else {
									uploadFiles.clear();
								}
								uploadFiles.addAll(picked);
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						});
					}
				}).start();
				
				break;
			case REQUEST_TAKE_PHOTO:
				// Without result data, picPath keeps its earlier value and is checked as it
				// stands.
				if (null != data) {
					picPath=data.getStringExtra("image_path");
				}
				
				DebugLog.logInfo("FROM_TAKE_PHOTO", "FROM_TAKE_PHOTO: picPath = "+picPath);
				if(StringUtil.isNotEmpty(picPath)){
					UploadFile selectedImg = new UploadFile();
					String coverPath = OSSUtils.getInstance().createObjectKey();
					String thumbailPath = OSSUtils.getInstance().createObjectKey();
					
					selectedImg.setFileName(coverPath);
					selectedImg.setLogoName(thumbailPath);
					selectedImg.setPicPath(picPath);
					selectedImg.setName(OSSUtils.buildUniqueName(""));
					selectedImg.setType(0);
					selectedImg.setProgress(0);
					
					// The camera entry is added to the list as is, and its path is also recorded
					// in Bimp.selectedPaths.
					uploadFiles.add(selectedImg);
				
					if (uploadFiles.size() > 0) {
						Bimp.selectedPaths.add(picPath);
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					} else {
						Constants.showToastText(getCurrentActivity(), "相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
					}
				}else{
					Constants.showToastText(getCurrentActivity(), "相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
				}
				break;
			case REQUEST_CHOOSE_ALBUM:
				// albumId and albumName are overwritten with whatever the album picker returned.
				albumId = data.getStringExtra("albumId");
				albumName = data.getStringExtra("name");
				albumTextView.setText(albumName);
				break;
			case REQUEST_CHOOSE_QUALITY:
				// A missing extra gives 0, which is shown as normal quality.
				quality = data.getIntExtra("quality", 0);
				if(quality == 0){
					qualityTextView.setText("正常");
				}else{
					qualityTextView.setText("原图");
				}
				break;
			default:
				break;
			}
		}
		// Called for every result, including cancelled ones and request codes not handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_choose_upload_photo_layout);
		
		uploadManager = UploadService.getUploadManager(getApplicationContext());
		// Missing extras give from 1 and type 1, while albumId and albumName stay null.
		from = getIntent().getIntExtra("from", 1);
		albumId = getIntent().getStringExtra("albumId");
		albumName = getIntent().getStringExtra("albumName");
		type = getIntent().getIntExtra("type", 1);

		super.initViews();

		initView();
		// Created before the picker opens so that the result handlers always find a list.
		uploadFiles = new ArrayList<UploadFile>();
		if(type == 1){//图片
			PickPhotoUtil.openImageGridWithJudge(getCurrentActivity(), 99, false);
		}else{//拍照
			PickPhotoUtil.takePhoto(getCurrentActivity());
		}
		// Results from the picker or camera launched above arrive only after onCreate returns, by
		// which time the listeners and adapter exist.
		initListeners();
		initGridAdapter();
	}

	@Override
	protected void onDestroy() {
		// Both path lists are cleared so the next picker session starts empty.
		Bimp.selectedPaths.clear();
		Bimp.tempPaths.clear();
		super.onDestroy();
	}

}
