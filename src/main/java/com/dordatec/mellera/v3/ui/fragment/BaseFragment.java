/*
 * Shared base for fragments: it looks up common views (title, back button, progress bar, error
 * page, animated progress layout, header) in rootView on first use and keeps them in fields.
 * Subclasses assign rootView. The class also keeps one ProgressDialog that is reused across calls
 * and a Handler built in onCreate with this fragment as its callback. It offers toast helpers. The
 * current user is written into the saved-state bundle and handed back to Constants.restoreSession
 * in onCreate.
 */
package com.dordatec.mellera.v3.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Toast;

public class BaseFragment extends Fragment implements Handler.Callback {
	/**
	 * Subclasses set this, usually in their own onCreateView. While it is null, most view helpers
	 * here do nothing, but showCommonProgress and adjustHeadHeight need it to be set.
	 */
	protected View rootView = null;
	public ProgressBar progressBar;
	protected Handler handler;
	protected TextView titleView;
	/** 返回按钮 **/
	protected ImageButton backButton;
	/** fragment的 HeadLayout **/
	protected RelativeLayout headLayout;

	/**
	 * One dialog is shared by showProgressDialog and showSubmittingDialog, and whichever call
	 * creates it first fixes its cancelable flag and listener.
	 */
	public ProgressDialog progressDialog;

	public static final String TAG = "BaseFragment";
	protected View errorLayout;
	protected TextView errorText;
	protected View commonProgressLayout;
	protected ImageView commonProgressImage;
	protected TextView commonProgressText;

	/**
	 * The error layout and text are looked up once and then kept. A null or empty msg keeps the
	 * current text, so callers can change only the visibility.
	 */
	protected void showErrorPage(int visibility, String msg) {
		if (rootView != null) {
			if (errorLayout == null) {
				errorLayout = rootView.findViewById(R.id.page_error_layout);
			}
			if (errorText == null) {
				errorText = (TextView) rootView.findViewById(R.id.error_text);
			}
			if (errorLayout != null) {
				errorLayout.setVisibility(visibility);
				if (!TextUtils.isEmpty(msg)) {
					errorText.setText(msg);
				}
			}
		}
	}

	/**
	 * Cancelability and the cancel listener are applied only when the dialog is created; later
	 * calls only replace the message. The dialog is not shown while the host activity is gone or
	 * finishing.
	 */
	public void showProgressDialog(String msg,boolean canBackClose,DialogInterface.OnCancelListener cancelListener ) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(canBackClose);
			if(cancelListener!=null)
				progressDialog.setOnCancelListener(cancelListener);
		}
		progressDialog.setMessage(msg);
		if(getActivity()!=null&&!getActivity().isFinishing())
			progressDialog.show();
	}

	/**
	 * The visibility change is posted to handler, so this must run after onCreate has built it.
	 * The change then happens on the handler's looper thread, not at once.
	 */
	protected void setProgressBarVisible(final boolean visible) {
		if (rootView !=null ) {
			if(progressBar==null)
				progressBar=(ProgressBar) rootView.findViewById(R.id.progressBar);
			if(progressBar!=null){
				handler.post(new Runnable() {
					public void run() {

						if (visible) {
							progressBar.setVisibility(View.VISIBLE);
						} else {
							progressBar.setVisibility(View.GONE);
						}

					}
				});
			}
		}
	}

	/**
	 * 设置标题栏文字
	 * 
	 * @param title
	 */
	protected void setTitle(String title) {
		if (rootView !=null ) {
			if (titleView == null) {
				titleView = (TextView) rootView.findViewById(R.id.title);
			}
			titleView.setText(title);
		}
	}

	/**
	 * When the layout is made visible, the image's background is cast to an AnimationDrawable and
	 * started in a post, so the animation begins once the view is attached. A null or empty msg
	 * leaves the text unchanged.
	 */
	protected void showCommonProgress(int visibility, String msg) {
		if (commonProgressLayout == null) {
			commonProgressLayout = rootView
					.findViewById(R.id.id_common_progress_layout);
		}
		if (commonProgressImage == null) {
			commonProgressImage = (ImageView) rootView
					.findViewById(R.id.id_common_progress_iv);
		}
		if (commonProgressText == null) {
			commonProgressText = (TextView) rootView
					.findViewById(R.id.id_common_progress_text);
		}
		if (commonProgressLayout != null) {
			commonProgressLayout.setVisibility(visibility);
			if (visibility == View.VISIBLE) {
				final AnimationDrawable animation = (AnimationDrawable) commonProgressImage
						.getBackground();
				commonProgressImage.post(new Runnable() {

					@Override
					public void run() {
						animation.start();
					}
				});
			}
			if (!TextUtils.isEmpty(msg)) {
				commonProgressText.setText(msg);
			}
		}
	}

	public void showToast(String msg) {
		Toast.showMessage(getActivity(),msg);
	}

	/**
	 * 调整屏幕标题如
	 */
	public void adjustHeadHeight() {
		if (headLayout == null) {
			headLayout = (RelativeLayout) rootView.findViewById(R.id.head);
		}
		if (headLayout != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int height = dm.heightPixels;
			if (headLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams headParam = (RelativeLayout.LayoutParams) headLayout
						.getLayoutParams();
				headParam.height = 98 * height / 1280;
				headLayout.setLayoutParams(headParam);
			} else {
				LinearLayout.LayoutParams headParam = (LinearLayout.LayoutParams) headLayout
						.getLayoutParams();
				headParam.height = 98 * height / 1280;
				headLayout.setLayoutParams(headParam);
			}

		}
	}

	/**
	 * 从资源显示文字
	 * 
	 * @param resId
	 *            :字符串资源ID
	 */
	public void showToastResource(int resId) {
		if(getActivity()!=null&&!getActivity().isFinishing())
			Toast.showMessage(getActivity(), getResources().getString(resId));
	}

	/**
	 * 显示提交数据到服务器等待等待对话框
	 */
	public void showSubmittingDialog() {
		// The fixed message and non-cancelable setting apply only when no dialog exists yet; an
		// existing dialog keeps its own message and settings.
		if (progressDialog == null&&getActivity()!=null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("火速提交中...");
			progressDialog.setCancelable(false);
		}
		if(getActivity()!=null&&!getActivity().isFinishing())
			progressDialog.show();
	}

	protected void setCommonProgressVisible(int visibility) {
		showCommonProgress(visibility, null);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null ) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Returning false lets the Handler go on to its own handleMessage. Subclasses override this to
	 * consume messages.
	 */
	public boolean handleMessage(Message msg) {
		return false;
	}
	/**
	 * Unlike dismissProgressDialog, this skips the dismiss once the activity is gone or finishing.
	 */
	public void dismissProgressDialogIfActive() {
		if (progressDialog != null&&getActivity()!=null&&!getActivity().isFinishing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Session data saved by onSaveInstanceState comes back only when the fragment is
		// re-created, so the bundle is checked first.
		if (savedInstanceState != null) {
			Constants.restoreSession(savedInstanceState, getActivity());
		}
		// The handler uses this fragment as its callback, so its messages reach handleMessage.
		handler = new Handler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Does work only when rootView was assigned before this call: it hides the back button and
		// keeps the title and progress bar. Otherwise it returns null, and subclasses inflate
		// their own view.
		if(rootView!=null){
			if(backButton ==null){
				backButton =(ImageButton) rootView.findViewById(R.id.btn_back);
			}
			if (backButton != null)
				rootView.findViewById(R.id.btn_back)
				.setVisibility(View.GONE);
			if(titleView==null){
				titleView = (TextView) rootView.findViewById(R.id.title);
			}
			if(progressBar==null){
				progressBar=(ProgressBar) rootView.findViewById(R.id.progressBar);
			}
		
		}
		
		return rootView;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DebugLog.logError(TAG, "onSaveInstanceState");
		// Stores the current user under the key UserInfo, so onCreate can hand the bundle back to
		// Constants.restoreSession.
		outState.putSerializable("UserInfo", UserInfo.getCurrentUser());
	}

}
