/*
 * Shows the about screen, whose rows open an about page, a feature introduction web page, the
 * common problems list and a version update check, plus a back button. On creation it binds the
 * views, writes the installed version name into a formatted label, and starts an update check
 * whose callback later sets the version status label. Tapping the version row runs the same check
 * again, but with a null callback and the flag set to true.
 */
package com.dordatec.mellera.v3.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.download.DownloadService;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.webview.WebViewActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 关于界面
 */
public class AboutMainActivity extends BaseActivity implements View.OnClickListener {


	private TextView  aboutMelleraView,
			functionIntroductionView,commonProblemsView,
			currentVersionView,versionIdView;
	private ImageButton backButton;
	private View  updateVersionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_main);
		// initViews runs before setupViews, and the title and progress calls come after both.
		initViews();
		setupViews();
		setTitleText("关于朵儿");
		setProgressVisible(false);
	}

	
	private void setupViews() {
		aboutMelleraView = (TextView) findViewById(R.id.about_mellera);
		functionIntroductionView = (TextView) findViewById(R.id.function_introduction);
		commonProblemsView = (TextView) findViewById(R.id.common_problems);
		updateVersionLayout = findViewById(R.id.update_version_layout);
		currentVersionView=(TextView)findViewById(R.id.current_version);
		versionIdView=(TextView)findViewById(R.id.id_version);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		
		// Forces the common problems row visible whatever its layout default is.
		commonProblemsView.setVisibility(View.VISIBLE);
		
		aboutMelleraView.setOnClickListener(this);
		functionIntroductionView.setOnClickListener(this);
		commonProblemsView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		updateVersionLayout.setOnClickListener(this);
		
		/**
		 * 当前版本
		 */
		String currentVision=Constants.getVersionName(getCurrentActivity());
		// The installed version name fills the placeholder in the title_current_version format
		// string.
		String strCurrentVision=String.format(getResources().getString(R.string.title_current_version), currentVision);
		versionIdView.setText(strCurrentVision);
		/**
		 * 最新版本
		 */
		checkLatestVersion();
	}

	private void openActivity(Class<?> pClass) {
		Intent _Intent = new Intent(this, pClass);
		startActivity(_Intent);
	}

	/**
	 * 版本
	 */
	private void checkLatestVersion() {
		// The callback runs later, so until a result arrives currentVersionView keeps whatever
		// text the layout gives it.
		DownloadService.checkUpdate(getCurrentActivity(), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

				/**
				 * 最新版本：请求失败
				 */
				currentVersionView.setText("已是最新版");

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				// Tools.hasNewVersion decides from the raw response string alone.
				if (Tools.hasNewVersion(arg0.result)) {

					currentVersionView.setText("有新版本请点击更新");

				} else {
					/**
					 * 最新版本：已是最新版
					 */
					currentVersionView.setText("已是最新版");
				}

			}

		}, false);
	}
	
	@Override
	public void onClick(View arg0) {
		// The clicked view's id picks the action, and any other id falls to the default branch and
		// does nothing.
		switch (arg0.getId()) {
		/**
		 * 关于朵儿
		 */
		case R.id.about_mellera:
			openActivity(AboutActivity.class);
			break;
			/**
			 * 功能介绍
			 */
		case R.id.function_introduction:
			WebViewActivity.start(getCurrentActivity(), "功能介绍", "http://static.example/app_html/function.html");
			break;
			/**
			 * 常见问题
			 */
		case R.id.common_problems:
			openActivity(CommonProblemListActivity.class);
			break;
			/**
			 * 版本更新
			 */
		case R.id.update_version_layout:
			// Unlike the check at load time, this passes no callback and true for the flag, so
			// currentVersionView is not updated from here.
			DownloadService.checkUpdate(getCurrentActivity(), null, true);
			break;
		case R.id.btn_back:
			
			finish();
			break;
		default:
			break;
		}
	}
}
