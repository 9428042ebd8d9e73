/*
 * Hosts the album screen as a ViewPager with one or two fragment pages and a header with a manage
 * label, an upload button and a pending-upload count. onCreate shows a progress layout, finds the
 * views, asks the server whether the second tab may appear, and registers with EventBus. The
 * server callback then sets showTab, adjusts the tabs, builds the pager and binds listeners, in
 * that order. The upload count comes from an UploadManager fetched in onResume. It is refreshed by
 * upload-list results (request code 99) and by UploadPhotoEvent, which this class consumes.
 */
package com.dordatec.mellera.v3.ui.album;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.bean.album.UploadPhotoEvent;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.fragment.NewAlbumFragment;
import com.dordatec.mellera.v3.ui.album.fragment.PrivateOrderFragment;
import com.dordatec.mellera.v3.ui.interaction.adapter.AttendancePageAdapter;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.user.boundmanager.OnProgressStrListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumMainActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, OnProgressListener,
		OnProgressStrListener {

	public static final String TAG = "AlbumMainActivity";

	private LinearLayout tabLayout;
	private Button noticeTabOneButton;
	private Button noticeTabTwoButton;

	private ViewPager viewPager;

	private NewAlbumFragment newAlbumFragment;
	private PrivateOrderFragment privateOrderFragment;

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 holds the album fragment, so the manage label appears there only for a teacher
		// with add or delete permission, matching updateTabVisibility; any other page hides it.
		if (arg0 == 0) {
			noticeTabOneButton
					.setBackgroundResource(R.drawable.attendance_tab_selected);
			noticeTabTwoButton
					.setBackgroundResource(R.drawable.attendance_tab_normal);

			// newAlbumFragment stays null until the server callback has built the pager, so a page
			// change before that hides the label.
			if (newAlbumFragment != null) {
				if (UserInfo.getCurrentUser().isTeacher()) {
					if (Permission.canAddAlbum() || Permission.canDeleteAlbum()) {
						manageTextView.setVisibility(View.VISIBLE);
					} else {
						manageTextView.setVisibility(View.GONE);
					}
				} else {
					manageTextView.setVisibility(View.GONE);
				}
			} else {
				manageTextView.setVisibility(View.GONE);
			}
		} else {
			noticeTabOneButton
					.setBackgroundResource(R.drawable.attendance_tab_normal);
			noticeTabTwoButton
					.setBackgroundResource(R.drawable.attendance_tab_selected);
			manageTextView.setVisibility(View.GONE);
		}

	}

	private TextView manageTextView;
	private TextView redCircleTextView;

	private UploadManager uploadManager;

	/**
	 * Both callbacks end with the same four steps, so the pager appears and the progress layout
	 * goes away whether the request succeeds or fails. Each returns early if the activity is gone
	 * or finishing, so views are never touched after finish.
	 */
	private void requestShowTab() {

		AppRequestManager.getInstance(this).checkPrivateViewAuth(
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (getCurrentActivity() == null
								|| getCurrentActivity().isFinishing()) {
							return;
						}

						showTab = false;
						updateTabVisibility();
						setupViewPager();
						bindClickListeners();
						showProgressLayout(View.GONE);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getCurrentActivity() == null
								|| getCurrentActivity().isFinishing()) {
							return;
						}
						// With a null response showTab keeps its previous value, which is false on
						// the first call.
						if (arg0 != null) {
							DebugLog.logInfo("requestIsShowTab", arg0.result);
							try {
								JSONObject json = new JSONObject(arg0.result);
								int result = json.optInt("result", -1);
								// Result 0 is success; the mere presence of "isDone" marks the
								// user as a member, whatever its value. A non-zero result hides
								// the tab and leaves the member flag unchanged.
								if (result == 0) {
									json = json.getJSONObject("resultInfo");
									showTab = json.optBoolean("isView");
									if (json.has("isDone")) {
										UserInfo.getCurrentUser()
												.setMember(true);
									} else {
										UserInfo.getCurrentUser().setMember(
												false);
									}
								} else {
									showTab = false;
								}

							} catch (JSONException e) {
								showTab = false;
								e.printStackTrace();
							}
						}

						updateTabVisibility();
						setupViewPager();
						bindClickListeners();
						showProgressLayout(View.GONE);
					}
				});
	}

	/**
	 * The manage label works as a toggle. After batch delete sets it to "取消", a click calls
	 * refresh on the album fragment; with any other text it opens the action dialog. The check
	 * compares the exact text, so both places must use the same string.
	 */
	private void bindClickListeners() {

		manageTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newAlbumFragment != null) {
					if (manageTextView.getText().equals("取消")) {
						newAlbumFragment.refresh();
					} else {
						showAlbumDialog();
					}
				}
			}
		});

		uploadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 99 is matched in onActivityResult to read the refresh flags this
				// activity returns.
				Intent intent = new Intent(getCurrentActivity(), UploadPhotoListActivity.class);
				intent.putExtra("class_name", "com.dordatec.mellera.v3.ui.album.AlbumMainActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 99);
			}
		});
	}
	
	private View uploadButton;
	
	/**
	 * Runs only for teachers once the manager exists. A count above 99 shows "99+": 150 gives
	 * "99+", 7 gives "7". A zero count hides the button but leaves the old text in place.
	 */
	private void updateRedCircle() {
		if (UserInfo.getCurrentUser().isTeacher() && uploadManager != null) {
			int count = uploadManager.getUploadCount();
			if (count > 0) {
				if (uploadButton != null) {
					uploadButton.setVisibility(View.VISIBLE);
				}
				
				if (redCircleTextView != null) {
					if (count > 99) {
						redCircleTextView.setText("99+");
					} else {
						redCircleTextView.setText("" + count);
					}
				} 
			} else {
				if (uploadButton != null) {
					uploadButton.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * The manager is fetched once and reused. Because onResume calls this, the count is recomputed
	 * each time the screen returns to the front.
	 */
	private void initUploadManager() {
		if (uploadManager == null) {
			uploadManager = UploadService.getUploadManager(getApplicationContext());
		}
		updateRedCircle();
	}

	/**
	 * Must run before requestShowTab, because the server callbacks use these views.
	 */
	protected void initViews() {
		super.initViews();

		setTitleText(getString(R.string.title_album));
		manageTextView = (TextView) findViewById(R.id.common_background_tv);
		manageTextView.setText("管理");
		uploadButton = findViewById(R.id.upload_button);
		redCircleTextView = (TextView) findViewById(R.id.red_circle_textview);

		tabLayout = (LinearLayout) findViewById(R.id.id_tab_ll);
		noticeTabOneButton = (Button) findViewById(R.id.notice_tab_one);
		noticeTabTwoButton = (Button) findViewById(R.id.notice_tab_two);
		noticeTabOneButton.setOnClickListener(this);
		noticeTabTwoButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	private Dialog dialog;
	private boolean showTab = false;

	/**
	 * Only ever makes the tab bar visible; nothing here hides it when showTab is false.
	 */
	private void updateTabVisibility() {
		if (showTab) {
			tabLayout.setVisibility(View.VISIBLE);
			noticeTabOneButton.setText("幼儿园相册");
			noticeTabTwoButton.setText("定制相册");
		}

		if (UserInfo.getCurrentUser().isTeacher()) {
			if (Permission.canDeleteAlbum() || Permission.canAddAlbum()) {
				manageTextView.setVisibility(View.VISIBLE);
			} else {
				manageTextView.setVisibility(View.GONE);
			}
		} else {
			manageTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilt from scratch on each call. The second page exists only when showTab is true, so the
	 * pager has one or two pages. privateOrderFragment otherwise stays null, which the null checks
	 * in onActivityResult and onUploadEvent account for.
	 */
	private void setupViewPager() {
		ArrayList<Fragment> views = new ArrayList<Fragment>();
		newAlbumFragment = new NewAlbumFragment();
		newAlbumFragment.setProgressListener(this);
		newAlbumFragment.setProgressStrListener(this);
		views.add(newAlbumFragment);
		if (showTab) {
			privateOrderFragment = new PrivateOrderFragment();
			privateOrderFragment.setProgressListener(this);
			privateOrderFragment.setProgressStrListener(this);
			views.add(privateOrderFragment);
		}
		viewPager.setAdapter(new AttendancePageAdapter(
				getSupportFragmentManager(), views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Each entry is made visible only when its permission allows it, and the divider only when
	 * both entries are allowed.
	 */
	public void showAlbumDialog() {
		dialog = new Dialog(getCurrentActivity(), R.style.MyAlertDialog);
		getCurrentActivity();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(R.layout.school_album_dialog, null);

		TextView photoShow = (TextView) view.findViewById(R.id.id_deal1);
		photoShow.setText("新建相册");

		View lineView = view.findViewById(R.id.id_line);

		TextView photoDelete = (TextView) view.findViewById(R.id.id_deal2);
		photoDelete.setText("批量删除相册");

		if (Permission.canAddAlbum()) {
			photoShow.setVisibility(View.VISIBLE);
		}

		if (Permission.canDeleteAlbum()) {
			photoDelete.setVisibility(View.VISIBLE);
		}

		if (Permission.canAddAlbum() && Permission.canDeleteAlbum()) {
			lineView.setVisibility(View.VISIBLE);
		}

		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		photoShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getCurrentActivity(),
						CreateOrEditAlbumActivity.class);
				intent.putExtra("type", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 1);
				dismissDialog();
			}
		});

		photoDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Batch delete mode starts only when the fragment holds at least one album. The
				// label switch makes the next manage click call refresh. The dialog is dismissed
				// either way.
				if (newAlbumFragment != null
						&& newAlbumFragment.getAlbums() != null
						&& newAlbumFragment.getAlbums().size() > 0) {
					setManageText("取消");
					newAlbumFragment.refresh();
				}

				dismissDialog();
			}
		});

		dialog.show();
	}

	/**
	 * Clearing the field makes a second call a no-op until a new dialog is shown.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onProgressShow() {
		setProgressVisible(true);
	}

	public void setManageText(String text) {
		manageTextView.setText(text);
	}

	@Override
	public void onProgressDismiss() {
		setProgressVisible(false);
	}

	@Override
	public void showProgress(String msg) {
		showProgressShowDialog(true, msg);
	}

	@Override
	public void hideProgress(String msg) {
		showProgressShowDialog(false, msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 (create album) is forwarded to the album fragment and code 2 to the order
		// fragment. Code 99 (upload list) is read from extras: "isRefreshAlbumList" reloads both
		// pages and "isRefreshRedCircle" recomputes the count.
		if (requestCode == 1) {
			if (newAlbumFragment != null) {
				newAlbumFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == 99) {
			if (data != null) {
				if (data.getBooleanExtra("isRefreshAlbumList", false)) {
					if (privateOrderFragment != null) {
						privateOrderFragment.reload();
					}
					if (newAlbumFragment != null) {
						newAlbumFragment.reload();
					}
				}
				if (data.getBooleanExtra("isRefreshRedCircle", false)) {
					updateRedCircle();
				}
				
			}
		} else if (requestCode == 2) {
			if (privateOrderFragment != null) {
				privateOrderFragment.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	@Override
	public void onClick(View v) {

		// Tab clicks set the backgrounds directly as well as moving the pager, so the tabs look
		// right even before onPageSelected fires.
		switch (v.getId()) {
		case R.id.notice_tab_one:
			viewPager.setCurrentItem(0, true);
			noticeTabOneButton
					.setBackgroundResource(R.drawable.attendance_tab_selected);
			noticeTabTwoButton
					.setBackgroundResource(R.drawable.attendance_tab_normal);
			break;
		case R.id.notice_tab_two:
			viewPager.setCurrentItem(1, true);
			noticeTabOneButton
					.setBackgroundResource(R.drawable.attendance_tab_normal);
			noticeTabTwoButton
					.setBackgroundResource(R.drawable.attendance_tab_selected);
			break;

		}

	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.notice_browse_record);

		// Stays visible until a server callback in requestShowTab hides it.
		showProgressLayout(View.VISIBLE);
		adjustHeadHeight();
		initViews();
		requestShowTab();
		
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// The manager and count are refreshed before super.onResume runs.
		initUploadManager();
		super.onResume();
	}
	
	/**
	 * Priority 1 delivers this before default-priority subscribers, and the cancel at the end
	 * keeps them from receiving it. A logo update reloads both pages; an album change recomputes
	 * the upload count.
	 */
	@Subscribe(priority = 1)
	public void onUploadEvent(UploadPhotoEvent event) {
		DebugLog.logError("UploadPhotoEvent", "UploadPhotoEvent----1");
		if (event.isLogoUpdated()) {
			if (privateOrderFragment != null) {
				privateOrderFragment.reload();
			}
			if (newAlbumFragment != null) {
				newAlbumFragment.reload();
			}
		}
		
		if (event.isFileUpdated()) {
		}
		
		if (event.isAlbumChanged()) {
			updateRedCircle();
		}
		
		if (event.isListChanged()) {
		}
		
		// Consume the event so lower-priority subscribers don't receive it
		EventBus.getDefault().cancelEventDelivery(event);
	}
}
