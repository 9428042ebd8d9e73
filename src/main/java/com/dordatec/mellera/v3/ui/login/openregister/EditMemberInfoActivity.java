/*
 * Collects a baby's name, a guardian's name and a baby photo to apply to join the kindergarten
 * class passed in the intent, and shows that school, that class and the current user's masked
 * phone. A confirm tap checks the form, then runs a chain of calls: requestUploadUrl asks the
 * server for an upload address for the photo's object key, uploadPhoto sends a scaled bitmap
 * there, and submitInfo posts the form through saveJoinSchool. On success every other tracked
 * activity is finished and MainActivity opens. The submitting flag blocks overlapping submissions,
 * and photoUploaded decides whether a retry can skip the upload. Photos come from PickPhotoUtil
 * through request codes 1 to 3, together with the shared Bimp.selectedPaths list.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.user.openregister.KindergartenInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.ActivityManager;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMemberInfoActivity extends BaseActivity{

	private EditText babyNameInput;
	private EditText guardianNameInput;
	private TextView kindergartenNameView;
	private TextView classNameView;
	private TextView phoneView;
	private TextView confirmButton;
	private int pageFrom;
	private ImageView babyPhotoView;
	private TextView deletePhotoView;
	protected PickPhotoUtil photoPicker;
	/**
	 * Read from the "kindergartenInfo" extra. submitInfo uses it and its class bean with no null
	 * check, so both must be present by the time the form is submitted.
	 */
	private KindergartenInfo kindergartenInfo;
	private String picPath;
	/**
	 * The one photo being applied. fileName holds the object key built from "/baby", filePath
	 * holds the local image and fileUploadUrl holds the server's upload address. Deleting the
	 * photo replaces this object instead of clearing its fields.
	 */
	private UploadFile uploadFile = new UploadFile();
	private DisplayImageOptions photoOptions;
	/**
	 * Set on a confirm tap that passes the checks. showError resets it, and so does either
	 * callback of submitInfo while the activity is still alive.
	 */
	private boolean submitting;
	/**
	 * True only after an upload of the current photo has succeeded.
	 */
	private boolean photoUploaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before setListeners and fillInfo, because both of those use the views
		// it looks up.
		setContentView(R.layout.join_edit_member_info_layout);
		pageFrom = getIntent().getIntExtra("page_from", 0);
		kindergartenInfo = (KindergartenInfo)getIntent().getSerializableExtra("kindergartenInfo");
		adjustHeadHeight();
		initView();
		setListeners();
		fillInfo();
		// Created after the views are set up. It is used only when results come back under request
		// codes 2 and 3.
		photoPicker = new PickPhotoUtil(this, getWindow().getDecorView());
		photoOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.add_photo, 0, ImageScaleType.IN_SAMPLE_INT);
	}
	


	private void setListeners() {

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: baby name, guardian name, photo, network, then the
				// in-flight flag. The first one that fails shows its message and stops. Text that
				// is only whitespace counts as empty because of trim.
				if (StringUtil.isEmpty(babyNameInput.getText().toString().trim())) {
					showToast("宝宝姓名不能为空！");
					return;
				}

				if (StringUtil.isEmpty(guardianNameInput.getText().toString().trim())) {
					showToast("监护人姓名不能为空！");
					return;
				}

				// fileName is set only when a photo was picked and is emptied when the photo is
				// deleted, so it serves as the "photo chosen" marker.
				if (StringUtil.isEmpty(uploadFile.getFileName())) {
					showToast("宝宝照片不能为空！");
					return;
				}

				if(!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())){
					return;
				}

				// A tap while a request is running returns without any message.
				if(submitting){
					return;
				}

				submitting = true;
				showProgressShowDialog(true, "提交中");
				// photoUploaded is cleared by every new pick and by showError, so only an upload
				// of the current photo that completed can go straight to submitInfo, and only if
				// uploadFile also carries a logo upload URL; every other case asks for a fresh
				// upload address first.
				if(photoUploaded && !TextUtils.isEmpty(uploadFile.getLogoUploadUrl())){
					submitInfo();
				}else{
					requestUploadUrl();
				}
			}
		});
		
		babyPhotoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A non-empty filePath means a photo is shown: tapping previews it. Otherwise the
				// picker opens, and its result comes back as request code 1.
				if(StringUtil.isNotEmpty(uploadFile.getFilePath())){
					Intent intent = new Intent(getCurrentActivity(),PictureBrowserActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("IMAGE_RESOURCE", new String[]{uploadFile.getFilePath()});
					bundle.putInt("IMAGE_FROM", 4);
					intent.putExtras(bundle);
					// With CLEAR_TOP and SINGLE_TOP, an existing PictureBrowserActivity higher in
					// the task is reused rather than stacked again.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}else{
					PickPhotoUtil.showPickOrGrid(getCurrentActivity(), 1,false);
				}
			}
		});
		
		deletePhotoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				babyPhotoView.setImageResource(R.drawable.add_photo);
				deletePhotoView.setVisibility(View.GONE);
				// A fresh UploadFile empties both filePath and fileName, which blocks submitting and
				// turns the next tap into a pick. Clearing Bimp keeps case 1 from reusing the old
				// path.
				uploadFile = new UploadFile();
				Bimp.selectedPaths.clear();
			}
		});
	}



	private void initView() {
		initViews();
		setTitleText(getString(R.string.member_apply_info));
		setProgressVisible(false);
		babyNameInput = (EditText)findViewById(R.id.id_input_baby_name);
		guardianNameInput = (EditText)findViewById(R.id.id_input_member_name);
		kindergartenNameView = (TextView)findViewById(R.id.id_kindergarten_name_tv);
		classNameView = (TextView)findViewById(R.id.id_class_name_tv);
		phoneView = (TextView)findViewById(R.id.id_member_phone_tv);
		confirmButton = (TextView)findViewById(R.id.id_confirm);
		babyPhotoView = (ImageView)findViewById(R.id.id_baby_photo_iv);
		deletePhotoView = (TextView)findViewById(R.id.id_delete_photo);
	}

	/**
	 * If kindergartenInfo is null, both labels keep whatever text the layout gives them.
	 */
	private void fillInfo(){
		if(kindergartenInfo != null){
			kindergartenNameView.setText(kindergartenInfo.getName());
			if(kindergartenInfo.getClassBean() != null){
				// Shown as "class name ( class nickname )".
				classNameView.setText(kindergartenInfo.getClassBean().getName()+" ( "+kindergartenInfo.getClassBean().getNickName()+" )");
			}
		}
		
		// Assumes getCurrentUser returns a user. submitInfo sends the same phone number, but
		// unmasked.
		String phoneNUmber = UserInfo.getCurrentUser().getPhone();
		if(StringUtil.isNotEmpty(phoneNUmber)){
			// Masks the middle of the phone number, e.g. "13812345678" becomes "138****5678". It
			// needs at least 7 characters, or substring throws.
			phoneView.setText(phoneNUmber.substring(0, 3)+"****"+phoneNUmber.substring(7, phoneNUmber.length()));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not OK skip the switch but are still passed to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1: // photo chosen through the picker
				// An empty selection returns early, so super.onActivityResult is not reached in
				// this case.
				if (Bimp.selectedPaths.size() == 0) {
					return;
				}
				picPath = Bimp.selectedPaths.get(0);
				if(StringUtil.isNotEmpty(picPath)){
					ImageLoader.getInstance().displayImage(
							ImageDownloader.Scheme.FILE.wrap(picPath),
							babyPhotoView, photoOptions);
					// Every pick builds a new object key, so a photo chosen again is uploaded
					// under a fresh name.
					uploadFile.setFileName(OSSUtils.buildObjectKey("/baby"));
					uploadFile.setFilePath(picPath);
					deletePhotoView.setVisibility(View.VISIBLE);
				}else{
					babyPhotoView.setImageResource(R.drawable.add_photo);
					deletePhotoView.setVisibility(View.GONE);
					Constants.showToastText((Context) getCurrentActivity(),
							"请重新选择照片！");
				}
				// Reset on every pick, whether it succeeded or not, so the next confirm uploads
				// again.
				photoUploaded = false;
				break;
			case 2: // image from the grid, passed on to be cropped
				if (data != null) {
					String photoPath = data.getStringExtra("image_path");
					// The chosen grid image goes to photoPicker to be cropped. Nothing is
					// displayed at this step.
					photoPicker.cropPhotoPath(photoPath);
				}
				break;
			case 3: // cropped photo
				// photoPicker handles the result first, so that getPhotoPath returns the cropped
				// file's path.
				photoPicker.onActivityResult(requestCode, data);
				picPath = photoPicker.getPhotoPath();
				DebugLog.logInfo("CROP_PHOTO", "CROP_PHOTO: picPath = "
						+ picPath);
				if(StringUtil.isNotEmpty(picPath)){
					ImageLoader.getInstance().displayImage(
							ImageDownloader.Scheme.FILE.wrap(picPath),
							babyPhotoView, photoOptions);
					uploadFile.setFileName(OSSUtils.buildObjectKey("/baby"));
					uploadFile.setFilePath(picPath);
					deletePhotoView.setVisibility(View.VISIBLE);
				}else{
					babyPhotoView.setImageResource(R.drawable.add_photo);
					deletePhotoView.setVisibility(View.GONE);
					Constants.showToastText(
							(Context) getCurrentActivity(),
							"相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
				}
				photoUploaded = false;
				break;

			default:
				break;
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The request lists only uploadFile. Every failure goes through showError, which closes the
	 * progress dialog and resets both flags. A missing "result" field reads as -1 and counts as
	 * failure. Code 5 shows the server's failInfo text.
	 */
	protected void requestUploadUrl(){
		List<UploadFile> nameList = new ArrayList<UploadFile>();
		nameList.add(uploadFile);
		AppRequestManager.getInstance(getCurrentActivity())
				.requestPictureUrls(nameList, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showError("获取上传地址失败，请稍后再试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if(arg0 != null){
							DebugLog.logInfo("requestPictureUrl", "requestPictureUrl---"+arg0.result);
							try {
								JSONObject jsonObject = new JSONObject(arg0.result);
								int retCode = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
								if(retCode == 0){
									JSONObject jsArr = jsonObject.optJSONObject("resultInfo");
									if(jsArr != null){
										// resultInfo maps each requested fileName to its upload
										// address. fileUploadUrl keeps that address.
										String name = jsArr.optString(uploadFile.getFileName());
										uploadFile.setFileUploadUrl(name);
										// The image is reloaded from the local path held in
										// filePath, using SCREEN_W_1080 for both width and height.
										Bitmap bitmap = PickPhotoUtil.loadScaledBitmap(uploadFile.getFilePath(), Constants.SCREEN_W_1080, Constants.SCREEN_W_1080);
										uploadPhoto(name, bitmap);
									}else{
										showError("获取上传地址失败，请稍后再试");
									}
								}else{
									if(retCode == 5){
										showError(JsonParseUtilBase.getStringOrEmpty(jsonObject,"failInfo" ));
									}else{
										showError("获取上传地址失败，请稍后再试");
									}
								}
							}catch (JSONException e) {
								showError("获取上传地址失败，请稍后再试");
								e.printStackTrace();
							}
						}else{
							showError("获取上传地址失败，请稍后再试");
						}
					}
				});
	}
	
	
	/**
	 * 上传图片
	 * 
	 * @param url
	 *            图片上传地址
	 * @param bitmap
	 *            图片
	 */
	private void uploadPhoto(final String url, final Bitmap bitmap) {
		// A bitmap that could not be loaded fails at once, without any network call.
		if (bitmap == null) {
			showError("图片上传失败");
		} else {
			AppRequestManager.uploadBitmap(
					bitmap, url,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0,
								String arg1) {
							// Results that arrive after the activity is gone or finishing are
							// ignored. In that case the bitmap is not recycled here.
							if (getCurrentActivity() != null
									&& !getCurrentActivity()
											.isFinishing()) {
								showError("图片上传失败");
								ImageUtils.recycleBitmap(bitmap);
							}
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> arg0) {
							if (getCurrentActivity() != null
									&& !getCurrentActivity()
											.isFinishing()) {
								// Set before submitInfo, so a retry after a failed submission can
								// skip the upload when the logo upload URL check also passes.
								photoUploaded = true;
								submitInfo();
								ImageUtils.recycleBitmap(bitmap);
							}
						}
					}, Constants.SIZE_200);
		}
	}
	
	/**
	 * babyPhotoUrl carries the object key (fileName), not the upload address. On any failure the
	 * activity stays open with its fields filled, so the user can confirm again.
	 */
	protected void submitInfo(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("babyPhotoUrl", uploadFile.getFileName());
		params.put("schoolName", kindergartenInfo.getName());
		params.put("schoolId", kindergartenInfo.getKindergartenId());
		params.put("className", kindergartenInfo.getClassBean().getName());
		params.put("classId", kindergartenInfo.getClassBean().getId());
		params.put("babyName", babyNameInput.getText().toString().trim());
		params.put("guardian", guardianNameInput.getText().toString().trim());
		params.put("guardianPhone", UserInfo.getCurrentUser().getPhone());
		AppRequestManager.getInstance(getCurrentActivity()).saveJoinSchool(params , new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (getCurrentActivity() != null
						&& !getCurrentActivity().isFinishing()) {
					// The progress dialog is closed for every reply, while the activity is alive,
					// before the reply is parsed.
					showProgressShowDialog(false, "");
					if(arg0 != null){
						DebugLog.logInfo("requestSaveJoinSchool", "requestSaveJoinSchool---"+arg0.result);
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							int retCode = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
							if(retCode == 0){ 
								Constants.showToastText((Context) getCurrentActivity(), "申请成功，您的信息已经发送到幼儿园，请等待幼儿园审核通过！");
								// Clears the rest of the tracked stack before MainActivity is
								// started with CLEAR_TOP and SINGLE_TOP, and then this activity
								// finishes itself.
								ActivityManager.getInstance().finishAllActivitiesExcept(EditMemberInfoActivity.class);
								Intent intent = new Intent(getCurrentActivity(),MainActivity.class); 
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
								startActivity(intent);
								finish();
							}else{
								Constants.showToastText((Context) getCurrentActivity(), JsonParseUtilBase.getStringOrEmpty(jsonObject,"failInfo" ));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("解析错误");
						}
					}
					// Reached after success, a server error and a parse error alike. It is skipped
					// only when arg0 is null or the activity is gone.
					submitting = false;
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (getCurrentActivity() != null
						&& !getCurrentActivity().isFinishing()) {
					showProgressShowDialog(false, "");
					showToast("请求失败");
					submitting = false;
				}
			}
		});
	}
	
	/**
	 * The shared exit for failures before submitInfo. Clearing photoUploaded makes the next
	 * confirm ask for a new address and upload the photo again.
	 */
	private void showError(String errorTips) {
		showProgressShowDialog(false, "");
		showToast(errorTips);
		photoUploaded = false;
		submitting = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly. Other keys return false without calling
		// super.onKeyDown, so this method does not consume them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

}
