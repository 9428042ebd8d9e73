/*
 * setupViews wires the title, the two receiver boxes and the RichEditor. Pictures from the camera
 * or the gallery picker go both into the pictures list and into the editor at the cursor, and
 * removing one in the editor takes it out of the list. publish checks the inputs, builds a JSON
 * object of content and receivers, and packs it into an UploadTask. The task reuses fields:
 * uploadUrl holds the title, uploadPath the JSON and videoUrl the time. The upload service is
 * started and bound in onCreate and unbound in onDestroy.
 */
package com.dordatec.mellera.v3.ui.notice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.information.NoticeItem;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.notice.view.RichEditor;
import com.dordatec.mellera.v3.ui.user.myspace.PublishBaseActivity;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布通知: a title, the receivers and a rich text of paragraphs and pictures (RichEditor). Without
 * pictures the notice goes straight to app/garden/noticeAdd; otherwise it is stored as an upload
 * task of type 1, which UploadService sends after the pictures and NoticeListActivity shows.
 */
public class PublishNoticeActivity extends PublishBaseActivity {

	/**
	 * The cap on pictures per notice. It is used both by the insert button and as the picker's
	 * MAX_NUM budget.
	 */
	public static final int MAX_IMAGES = 9;

	/** Local picture path to its uploaded address; RichEditor reads it. */
	public HashMap<String, String> uploadedUrls = new HashMap<String, String>();

	private EditText titleEdit;
	private CheckBox parentBox;
	private CheckBox teacherBox;
	private RichEditor richEditor;
	/**
	 * Holds the same UploadFile objects that RichEditor shows. onImageRemoved keeps the two in
	 * step.
	 */
	private List<UploadFile> pictures = new ArrayList<UploadFile>();

	/**
	 * Null until the binding connects and again after a disconnect. publish checks it before use.
	 */
	UploadService uploadService;

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			uploadService = ((UploadService.UploadBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			uploadService = null;
		}
	};

	private RequestCallBack<String> publishNoticeCallback = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The button is re-enabled in both outcomes, so the user can try again after a
			// failure.
			backgroundTextView.setEnabled(true);
			// Tools.isResultOk judges the response body. A transport success whose body is not ok
			// still shows the failure toast and keeps the screen open.
			if (Tools.isResultOk(responseInfo.result)) {
				showToast("发布成功");
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				showToast("发布失败，请稍后再试");
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			backgroundTextView.setEnabled(true);
			showToast("发布失败，请稍后再试");
		}
	};

	private void setupViews() {
		initViews();
		initPublishViews();
		setTitleText("发布通知");
		backgroundTextView.setText("发布");
		// The length limit is a PublishBaseActivity field, raised here to 5000 for the notice
		// body.
		maxLength = 5000;

		titleEdit = (EditText) findViewById(R.id.notice_publish_title);
		parentBox = (CheckBox) findViewById(R.id.notice_to_parent);
		teacherBox = (CheckBox) findViewById(R.id.notice_to_teacher);
		richEditor = (RichEditor) findViewById(R.id.rich_editor);
		// contentEditText starts as the editor's current paragraph and then follows the focus
		// through the listener below.
		contentEditText = richEditor.getCurrentEdittext();

		richEditor.setOnClickChangeListener(new RichEditor.OnClickChangeListener() {
			@Override
			public void onFocusChanged(View view, boolean hasFocus) {
				// Emoji go into the paragraph that has the focus.
				if (hasFocus) {
					contentEditText = richEditor.getCurrentEdittext();
				}
			}
		});
		richEditor.setOnDeleteImgListener(new RichEditor.OnDeleteImgListener() {
			@Override
			public void onViewRemoved(View view) {
				// Only the picture's view is removed here. The list entry is dropped separately in
				// onImageRemoved.
				richEditor.removeImageView(view);
			}

			@Override
			public void onImageRemoved(UploadFile file) {
				pictures.remove(file);
			}
		});
		findViewById(R.id.notice_insert_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts pictures already inserted. At 9 the pick dialog never opens.
				if (pictures.size() >= MAX_IMAGES) {
					showToast("最多只能插入" + MAX_IMAGES + "张图片");
					return;
				}
				DialogUtils.showPhotoPickDialog(PublishNoticeActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PickPhotoUtil.takePhoto(PublishNoticeActivity.this);
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clearing first means the picker's result holds only this round's choice.
						Bimp.selectedPaths.clear();
						Intent intent = new Intent(PublishNoticeActivity.this, ImageGridActivity.class);
						// The picker may add only the remaining room, so 6 inserted pictures leave
						// 3. Request code 1 is the one onActivityResult checks for the picker.
						intent.putExtra("MAX_NUM", MAX_IMAGES - pictures.size());
						startActivityForResult(intent, 1);
					}
				});
			}
		});
		backgroundTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}

	private void insertPicture(String path) {
		// An empty or null path adds nothing to the list or the editor.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		UploadFile file = new UploadFile();
		file.setUploadType(0);
		file.setFilePath(path); // 本地路径
		file.setFileName(OSSUtils.buildObjectKey("/notice")); // 远程路径
		pictures.add(file);
		// The picture goes into the editor at the cursor. The pictures list keeps insertion order,
		// not the order of positions in the text.
		richEditor.insertImageAtCursor(file);
	}

	@Override
	public void publish() {
		String title = titleEdit.getText().toString().trim();
		// The editor's content is read as NoticeItems. An empty list fails the second check below.
		ArrayList<NoticeItem> items = richEditor.getEditData();
		if (TextUtils.isEmpty(title)) {
			showToast("请输入标题");
			return;
		}
		if (items.isEmpty()) {
			showToast("发布内容不能为空.");
			return;
		}
		if (!parentBox.isChecked() && !teacherBox.isChecked()) {
			showToast("请选择接收对象");
			return;
		}

		UserInfo user = UserInfo.getCurrentUser();
		JSONObject content = new JSONObject();
		try {
			// The items are stored as a JSON string inside the object, not as a nested array.
			content.put("content", NoticeItem.toJsonArray(items).toString());
			content.put("isMember", parentBox.isChecked() ? 1 : 0);
			content.put("isTeacher", teacherBox.isChecked() ? 1 : 0);
			content.put("userId", user.getUserId());
			// classId is sent as a string, while userId keeps whatever type getUserId returns.
			content.put("classId", String.valueOf(user.getClassId()));
			content.put("isHome", 0);
			content.put("sender", user.getDisplayName());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		UploadTask task = new UploadTask();
		// A unique name with an empty extension names the task.
		task.setTaskName(OSSUtils.buildUniqueName(""));
		task.setUploadState(1);
		// The title goes into uploadUrl, the JSON into uploadPath and the current date-time into
		// videoUrl. Whatever reads the task must use the same fields.
		task.setUploadUrl(title);
		task.setUploadPath(content.toString());
		task.setVideoUrl(CalendarUtil.getCurrentDateTime());
		// A copy, so later changes to the pictures list do not alter the task's file list.
		task.setFiles(new ArrayList<UploadFile>(pictures));

		// With no pictures there is nothing to upload first. The notice is sent now, and the
		// button stays disabled until the callback re-enables it.
		if (pictures.isEmpty()) {
			backgroundTextView.setEnabled(false);
			AppRequestManager.getInstance(this).addNotice(task, publishNoticeCallback);
		} else {
			// With pictures, the task is always saved to the database. The service gets it
			// directly only if it is bound at this moment.
			DatabaseAccessFactory.getInstance(this).getUploadTaskDBUtils().insertTask(task);
			if (uploadService != null) {
				uploadService.getBinder().addTask(task, (UploadService.OnUploadListener) null);
			}
			// The screen closes at once with RESULT_OK and does not wait for the upload to finish.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The camera result carries its file path in the image_path extra. A result with no
			// intent is ignored.
			if (requestCode == PickPhotoUtil.REQUEST_TAKE_PHOTO && data != null) {
				insertPicture(data.getStringExtra("image_path"));
			} else if (requestCode == 1) {
				// The picker hands its choice over in Bimp.selectedPaths.
				for (String path : Bimp.selectedPaths) {
					insertPicture(path);
				}
				// Cleared after use, so a later request never sees stale paths.
				Bimp.selectedPaths.clear();
			}
		}
		// super is still called for every result, including the ones handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_publish_layout);
		setupViews();
		// The service is started as well as bound, so it keeps running after this screen unbinds
		// in onDestroy while uploads are queued.
		UploadService.startUploadService(getApplicationContext());
		UploadService.bindUploadService(this, serviceConnection);
	}

	@Override
	protected void onDestroy() {
		// This matches the bind made in onCreate.
		unbindService(serviceConnection);
		super.onDestroy();
	}
}
