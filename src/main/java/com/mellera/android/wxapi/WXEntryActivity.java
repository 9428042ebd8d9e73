/*
 * Inherits all callback handling from WXCallbackActivity and adds none of its own.
 */
package com.mellera.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
