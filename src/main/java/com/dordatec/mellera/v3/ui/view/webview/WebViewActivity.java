/*
 * Builds a two-part screen in code: a title bar of fixed height, and a WebView that takes the rest
 * of the height and loads the URL from the starting Intent. start() packs the title and URL as
 * extras and onCreate reads them back, so a launch must go through start. Back, from the button or
 * the device, first walks the WebView history and leaves the screen only when none is left.
 * onDestroy destroys the WebView.
 */
package com.dordatec.mellera.v3.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordatec.mellera.v3.ui.BaseActivity;

/**
 * A web page screen: a title bar (back button and the given title) above a WebView on the given
 * URL. Links open in the same view, and back goes back through the pages first.
 * Views are built in code.
 */
public class WebViewActivity extends BaseActivity {

	private static final String EXTRA_TITLE = "title";
	private static final String EXTRA_URL = "url";

	private WebView webView;

	public static void start(Context context, String title, String url) {
		start(context, WebViewActivity.class, title, url);
	}

	/**
	 * Package-private so a subclass can launch itself with the same extras; the class argument
	 * chooses which screen opens.
	 */
	static void start(Context context, Class<? extends WebViewActivity> screen, String title, String url) {
		Intent intent = new Intent(context, screen);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_URL, url);
		// A context that is not an Activity, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);

		RelativeLayout titleBar = new RelativeLayout(this);
		titleBar.setBackgroundColor(0xFFF8F8F8);
		TextView backView = new TextView(this);
		backView.setText("返回");
		backView.setTextSize(16);
		backView.setTextColor(0xFF333333);
		backView.setGravity(Gravity.CENTER_VERTICAL);
		backView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed, so the button also steps back through the page
				// history first.
				onBackPressed();
			}
		});
		titleBar.addView(backView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		TextView titleView = new TextView(this);
		titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
		titleView.setTextSize(18);
		titleView.setTextColor(0xFF333333);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		// Caps the centred title at 220 dp, so a long title ends in an ellipsis and does not run
		// under the back button.
		titleView.setMaxWidth((int) (220 * density));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, titleParams);
		root.addView(titleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// A height of 0 with weight 1 gives the WebView all the space left below the 48 dp title
		// bar.
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		String url = getIntent().getStringExtra(EXTRA_URL);
		// A missing or empty URL leaves the page blank and loads nothing.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
