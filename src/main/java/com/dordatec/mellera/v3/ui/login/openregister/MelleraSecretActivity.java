/*
 * Shows a privacy-policy page bundled as an HTML asset in a WebView, reusing the rules-screen
 * layout and hiding its native text block. onCreate must set the layout before initViews, because
 * initViews looks up the views by id. When the page finishes loading, the WebViewClient injects
 * script that reports the page body height, and registers itself as the JavaScript object "App".
 * Its resize method then sets the WebView to the screen width and to that height converted to
 * device pixels.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;

public class MelleraSecretActivity extends BaseActivity{
    private LinearLayout ruleContentLayout;

    private TextView contentView;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_exchange_rule_layout);
        super.initViews();
        initViews();
    }
 
    protected void initViews(){
        super.initViews();
        setTitleText("隐私策略");
        titleView = (TextView) findViewById(R.id.id_rule_title);
        titleView.setText("示例网隐私策略");
        contentView = (TextView) findViewById(R.id.id_content);
        ruleContentLayout = (LinearLayout) findViewById(R.id.id_rule_content);
        // Hide the native title/content container so only the WebView content is shown.
        ruleContentLayout.setVisibility(View.GONE);
        final WebView webView = (WebView) findViewById(R.id.webView1);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl("file:///android_asset/mellera_screct.html");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            @JavascriptInterface
            public void onPageFinished(final WebView webView, String url) {
                // The script calls back into resize with the body height in CSS pixels.
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
           super.onPageFinished(webView, url);
                setProgressVisible(false);

                // The client object itself is exposed as "App", so its @JavascriptInterface resize
                // method is the one the page script can reach.
                webView.addJavascriptInterface(this,"App");
            }

            // Called from the page script with the content height in CSS pixels
            @JavascriptInterface
            public void resize(final float height) {
                // JavaScript bridge calls arrive on a background thread, so the layout change is
                // posted to the UI thread.
                MelleraSecretActivity.this.getCurrentActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Height is scaled by screen density, e.g. 600 CSS px at density 2.0 gives
                        // a WebView 1200 px tall.
                        webView.setLayoutParams(new LinearLayout.LayoutParams(MelleraSecretActivity.this.getResources().getDisplayMetrics().widthPixels,
                                (int)(height*getResources().getDisplayMetrics().density)));
                    }
                });
            }
        });
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
