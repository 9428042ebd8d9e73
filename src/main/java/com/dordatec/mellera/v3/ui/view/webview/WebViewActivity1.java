/*
 * Reuses all of WebViewActivity and only adds a start that passes its own class, so the same page
 * opens as a separate activity.
 */
package com.dordatec.mellera.v3.ui.view.webview;

import android.content.Context;

/**
 * The web page screen opened from links inside an article: the same title bar and WebView as
 * WebViewActivity, as a screen of its own.
 */
public class WebViewActivity1 extends WebViewActivity {

	public static void start(Context context, String title, String url) {
		start(context, WebViewActivity1.class, title, url);
	}
}
