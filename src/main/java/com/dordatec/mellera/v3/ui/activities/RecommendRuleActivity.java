/*
 * Shows a bundled HTML rules page from the app's assets in a WebView under a fixed title.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;

public class RecommendRuleActivity extends BaseActivity {
	private static final String RULE_PAGE_URL = "file:///android_asset/mellera_activity_recommend_rule.html";

	private void loadRulePage(String url) {
		WebView webView = (WebView) findViewById(R.id.webView);
		// Loading the URL here and returning true keeps every tapped link inside this WebView
		// instead of handing it to another app.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// SINGLE_COLUMN fits the page content to the screen width.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mellera_activity_recommend_rule_activity);
		initViews();
		setTitleText("朵儿活动");
		setProgressVisible(false);
		loadRulePage(RULE_PAGE_URL);
	}
}
