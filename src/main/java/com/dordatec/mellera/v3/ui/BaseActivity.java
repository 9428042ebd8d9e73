/*
 * Common base for the app's screens. It registers each instance with ActivityManager in onCreate
 * and removes it in onDestroy. It restores session data from a saved bundle and reports pause and
 * resume to Umeng analytics when enabled. It also provides helpers for dialogs, toasts, loading
 * and error layouts, and the head height. Most helpers check getCurrentActivity, which is set only
 * in onCreate, and do nothing while it is null or finishing. The handler behind the posted UI
 * updates is made by initViews or lazily by showProgressShowDialog.
 */
package com.dordatec.mellera.v3.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.ActivityManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.imageloader.Releasebitmap;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.dordatec.mellera.v3.ui.view.dialog.ProgressShowDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's screens. Subclasses call initViews after setContentView and may override
 * onReload and onMessageReceived.
 */
public abstract class BaseActivity extends FragmentActivity implements
		Handler.Callback {

	/**
	 * Stays null until initViews or showProgressShowDialog runs. setProgressVisible and
	 * setLoadingCancelable post to it without a null check, so one of those two must be called
	 * first.
	 */
	public Handler handler;
	public ProgressBar progressBar;
	protected View progressLayout;
	protected ImageView progressImageView;
	protected TextView progressTextView;
	protected View errorLayout;
	protected View reloadView;
	protected TextView errorTextView;
	private TextView titleView;
	protected CommonDialog commonDialog;
	protected RelativeLayout headLayout;

	private Activity activity;
	/**
	 * Built once. Its cancelable flag and cancel listener come from the first showLoadingDialog
	 * call; later calls only change the message.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * Set to null in onStop, so the next showProgressDialog builds a new dialog with the style
	 * passed at that time.
	 */
	protected ProgressDialog progressDialog;
	protected ProgressShowDialog progressShowDialog;
	protected LetterReciever letterReceiver;
	protected Releasebitmap releaseBitmap;
	
	/**
	 * 释放界面图片资源
	 */
	public void releaseImages() {
		if (releaseBitmap != null) {
			releaseBitmap.recycleBitmaps();
		}
		// ImageLoader.getInstance is a shared singleton, so this clears cached images for every
		// screen, not only this one.
		ImageLoader.getInstance().clearMemoryCache();
	}

	public ProgressDialog showProgressDialog(String cancelTitle, String message) {
		// -1 selects the default theme, because only a positive style id reaches the two-argument
		// constructor.
		return showProgressDialog(cancelTitle, message, -1);
	}

	public ProgressDialog showProgressDialog(String cancelTitle, String message,
			int dialogStyle) {

		// Style, spinner and touch settings apply only when the dialog is first created.
		// dialogStyle is ignored for an existing dialog.
		if (progressDialog == null) {
			if (dialogStyle > 0) {
				progressDialog = new ProgressDialog(this, dialogStyle);
			} else {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(true);
		}

		// An empty title leaves any earlier title in place.
		if (!TextUtils.isEmpty(cancelTitle))
			progressDialog.setTitle(cancelTitle);
		progressDialog.setMessage(message);

		// Showing is skipped once the activity is finishing, because a dialog window cannot be
		// attached to a window that is going away.
		if (getCurrentActivity() != null
				&& !getCurrentActivity().isFinishing()) {
			progressDialog.show();
		}

		return progressDialog;
	}

	/**
	 * @Description: 取消加载框
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && getCurrentActivity() != null
				&& !getCurrentActivity().isFinishing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String msg) {
		if (StringUtil.isNotEmpty(msg)) {
		    Toast.showMessage(this, msg);
		}
	}

	/**
	 * @Description: 显示Loading框
	 * @param message
	 *            信息
	 * @param isAllowCacel
	 *            是否可以取消
	 * @param mCancelListener
	 *            取消时的监听器，可为空
	 */
	public void showLoadingDialog(String message, boolean isAllowCacel,
			android.content.DialogInterface.OnCancelListener mCancelListener) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCancelable(isAllowCacel);
			if (mCancelListener != null) {
				loadingDialog.setOnCancelListener(mCancelListener);
			}
		}
		loadingDialog.setMessage(message);
		if (getCurrentActivity() != null
				&& !getCurrentActivity().isFinishing()) {
			loadingDialog.show();
		}

	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && getCurrentActivity() != null
				&& !getCurrentActivity().isFinishing()) {
			loadingDialog.dismiss();
		}
	}

	public void setProgressVisible(final boolean visible) {
		// Posting lets callers on any thread update the bar. The update runs on the looper the
		// handler was created on.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progressBar != null) {
					if (visible) {
						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	// 显示加载框
	protected void showProgressShowDialog(final boolean isShow,
			final String text) {
		// Handler(this) binds to the calling thread's looper, so the first call here should come
		// from the main thread.
		if (handler == null) {
			handler = new Handler(this);
		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isShow) {
					if (null == progressShowDialog) {
						progressShowDialog = new ProgressShowDialog(
								getCurrentActivity(), R.style.Theme_dialog);
					}
					progressShowDialog.setMessageText(text);
					if (getCurrentActivity() != null
							&& !getCurrentActivity().isFinishing())
						progressShowDialog.show();
				} else {
					// Hiding a dialog that was never created does nothing.
					if (null != progressShowDialog
							&& getCurrentActivity() != null
							&& !getCurrentActivity().isFinishing()) {
						progressShowDialog.dismiss();
					}
				}
			}
		});
	}

	// Posted like showProgressShowDialog, so it applies to the dialog that call creates.
	protected void setLoadingCancelable(final boolean cancelable) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (progressShowDialog != null) {
					progressShowDialog.setCancelable(cancelable);
				}
			}
		});
	}

	protected void showBackButton() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
	}

	public void showToastResource(int resource) {
		// Unlike showToast, this checks that the activity is alive rather than that the text is
		// non-empty.
		if (getCurrentActivity() != null
				&& !getCurrentActivity().isFinishing()) {
		    Toast.showMessage(this, getResources().getString(resource));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before any content is set, so subclasses call setContentView only after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (savedInstanceState != null) {
			// The bundle is the one filled by onSaveInstanceState, which stores the current user
			// under "UserInfo".
			Constants.restoreSession(savedInstanceState, this);
		}

		activity = this;
		// Paired with finishActivity in onDestroy.
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityManager.getInstance().finishActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Constants.analyticsEnabled) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Constants.analyticsEnabled) {
			MobclickAgent.onResume(this);
		}
	}

	/**
	 * 查找控件,调用它必须先setContentView;
	 */
	protected void initViews() {
		// Replaces any handler that showProgressShowDialog created earlier.
		handler = new Handler(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		titleView = (TextView) findViewById(R.id.title);
		// The layout must contain btn_back, while txt_reload is optional and null-checked.
		findViewById(R.id.btn_back).setOnClickListener(clickListener);
		reloadView = findViewById(R.id.txt_reload);
		if (reloadView != null) {
			reloadView.setOnClickListener(clickListener);
		}
	}

	/**
	 * @Description: 点击“重新加载”时调用，子类覆写
	 */
	protected void onReload() {
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("UserInfo", UserInfo.getCurrentUser());
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.txt_reload:
				// A reload click hides the reload view and shows the progress bar before onReload
				// runs, so the subclass must hide the bar itself when loading ends.
				setReloadVisible(false);
				setProgressVisible(true);
				onReload();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @Desc : 设置标题文字
	 */
	protected void setTitleText(String title) {
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.title);
		}
		titleView.setText(title);
	}

	/**
	 * @Desc : 设置“重新加载”显示与否
	 * @param visible
	 */
	protected void setReloadVisible(boolean visible) {
		if (reloadView != null) {
			if (visible) {
				reloadView.setVisibility(View.VISIBLE);
			} else {
				reloadView.setVisibility(View.GONE);
			}
		}
	}

	protected void onStop() {
		super.onStop();
		dismissProgressDialog();
		// Dropping the dialog after dismissing it means a stopped screen keeps no dialog bound to
		// its old window.
		progressDialog = null;
	}

	public void showProgressLayout(int visibility) {
		showProgressLayout(visibility, null);
	}

	/**
	 * @Desc : 显示或者隐藏“正在加载”动画
	 * @param visibility
	 *            对应View的三个visibility值
	 */
	protected void showProgressLayout(int visibility, String text) {
		// Views are looked up on first use and cached. If the layout has no progress layout, the
		// method changes nothing.
		if (progressLayout == null) {
			progressLayout = findViewById(R.id.id_common_progress_layout);
		}

		if (progressImageView == null) {
			progressImageView = (ImageView) findViewById(R.id.id_common_progress_iv);
		}

		if (progressTextView == null) {
			progressTextView = (TextView) findViewById(R.id.id_common_progress_text);
		}

		if (progressLayout != null) {
			progressLayout.setVisibility(visibility);

			if (visibility == View.VISIBLE) {// 开启动画
				// The image's background must be an AnimationDrawable. It is started from a post
				// so that it begins after the view is attached.
				final AnimationDrawable animation = (AnimationDrawable) progressImageView
						.getBackground();
				progressImageView.post(new Runnable() {
					@Override
					public void run() {
						animation.start();
					}
				});
			}

			// Empty text keeps the previous label.
			if (!TextUtils.isEmpty(text)) {
				progressTextView.setText(text);
			}
		}
	}

	/**
	 * @Desc : 收到私信广播时调用，子类可覆写
	 */
	protected void onMessageReceived() {
	}

	/**
	 * 私信更新广播接收器
	 */
	public class LetterReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only this action triggers onMessageReceived. Nothing in this class registers the
			// receiver.
			if ("android.intent.action.mellera.message".equals(action)) {
				DebugLog.logInfo("BaseActivity", "收到私信了");
				onMessageReceived();
			}
		}
	}

	/**
	 * 调整页头高度
	 */
	public void adjustHeadHeight() {
		if (headLayout == null) {
			headLayout = (RelativeLayout) findViewById(R.id.head);
		}
		if (headLayout != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int heightPixels = dm.heightPixels;
			ViewGroup.LayoutParams statParams = headLayout.getLayoutParams();
			// The head is sized as a share of screen height. For example, a 1920-pixel-tall screen
			// gives 1920 * 98 / 1280 = 147 pixels, with integer division.
			int height = heightPixels * 98 / 1280;
			statParams.height = height;

			headLayout.setLayoutParams(statParams);
		}
	}

	public Activity getCurrentActivity() {
		return activity;
	}

	protected void showErrorLayout(int visibility, String text) {
		if (errorLayout == null) {
			errorLayout = findViewById(R.id.page_error_layout);
		}

		if (errorTextView == null) {
			errorTextView = (TextView) findViewById(R.id.error_text);
		}

		if (errorLayout != null) {
			errorLayout.setVisibility(visibility);

			// As with the progress layout, empty text leaves the previous error message.
			if (!TextUtils.isEmpty(text)) {
				errorTextView.setText(text);
			}
		}
	}

	public void dismissCommonDialog() {
		// Checking isShowing makes repeated calls harmless.
		if (commonDialog != null && commonDialog.isShowing()) {
			commonDialog.dismiss();
		}
	}

}
