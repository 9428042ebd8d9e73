/*
 * Shows the service agreement in two ways. A WebView loads a bundled HTML asset and resizes itself
 * to the page height through a JavaScript bridge named "App". At the same time a POST to the
 * getProtocol endpoint fetches the agreement text. On success the HTML is stripped, the text is
 * cached in PublicPreference and put in the text view. On an error, or when offline, showError
 * shows a toast and falls back to the cached text, and the text panel is shown only if that cache
 * is not empty.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MelleraAgreementActivity extends BaseActivity {

	private TextView contentView;
	private LinearLayout ruleContentLayout;
	private TextView titleView;

	private void loadAgreement() {
		// When offline no request is sent; only the cached copy, if any, is shown.
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			setProgressVisible(false);
			showError(getString(R.string.toast_net_is_null));
			return ;
		}
		fetchAgreement();
	}

	private void fetchAgreement() {
		String url = UrlUtil.buildUrl("app/openRegister/getProtocol");
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						setProgressVisible(false);
						showError(getString(R.string.toast_request_failed));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						setProgressVisible(false);
						if (responseInfo != null) {
							DebugLog.logInfo("json", responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								int resultCode = JsonParseUtilBase.getIntOr(
										jsonObject, "result", -1);
								if (resultCode == 0) {
									// optString returns an empty string when "resultInfo" is
									// absent, so an empty agreement can be cached.
									String contentString = jsonObject.optString("resultInfo");
									  
									contentString = stripHtml(contentString);
									PublicPreference.getInstance(
											getCurrentActivity()).setMelleraAgreement(contentString);
									contentView.setText(contentString);
								} else {
									showError(JsonParseUtilBase
											.getStringOrEmpty(jsonObject,
													"failInfo"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private void initContentViews() {
		initViews();
		setTitleText("服务协议");

		titleView = (TextView) findViewById(R.id.id_rule_title);
		titleView.setText("示例网服务协议");
		contentView = (TextView) findViewById(R.id.id_content);
		ruleContentLayout = (LinearLayout) findViewById(R.id.id_rule_content);
		ruleContentLayout.setVisibility(View.GONE);
		
		final WebView webView1 = (WebView)findViewById(R.id.webView1);
		webView1.setVisibility(View.VISIBLE);
		webView1.loadUrl("file:///android_asset/mellera_agreement.html");
		webView1.setWebViewClient(new WebViewClient(){
			@Override
			@JavascriptInterface
			public void onPageFinished(WebView view, String url) {
				// Passes the page body's height in CSS pixels to the resize method below, which is
				// exposed to the page as "App".
				view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
				super.onPageFinished(view, url);
				setProgressVisible(false);
				view.addJavascriptInterface(this, "App");
			}
			// Called from the page script to fit the WebView height to its content
			@JavascriptInterface
            public void resize(final float height) {    
                getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // JavascriptInterface methods run on a background thread, so the layout
                        // change is posted to the UI thread. The CSS height is scaled by screen
                        // density: 500 at density 2.0 gives 1000 pixels, and the width is the full
                        // screen width.
                        webView1.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
                    }
                });
            }
		});
		webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	private void showError(String msg) {
		Constants.showToastText((Context) this, msg);
		String content = PublicPreference.getInstance(getCurrentActivity())
				.getMelleraAgreement();
		// A null or empty cache keeps the text panel hidden, so only the toast is seen.
		if (StringUtil.isEmpty(content)) {
			ruleContentLayout.setVisibility(View.GONE);
		} else {
			ruleContentLayout.setVisibility(View.VISIBLE);
			contentView.setText(content);
		}
	}
	
	private String stripHtml(String html) {
		String result = "";
		// Html.fromHtml turns newlines into spaces, so each line is converted on its own to keep
		// the line breaks. For example, "<b>A</b>\nB" becomes "A\nB\n", because a newline is added
		// after every line, including the last.
		if(html.indexOf("\n")>=0){
			String arry[] = html.split("\n");
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<arry.length;i++){
				sb.append(Html.fromHtml(arry[i]).toString()+"\n");
			}
			result = sb.toString();
		}else{
			result = Html.fromHtml(html).toString();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_exchange_rule_layout);

		adjustHeadHeight();
		initContentViews();
		// This must run after initContentViews, since showError uses ruleContentLayout and
		// contentView.
		loadAgreement();
	}
}
