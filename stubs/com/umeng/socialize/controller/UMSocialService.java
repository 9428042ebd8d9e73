// Stand-in for the Umeng social SDK (share, third-party sign-in): a plain stand-in. Nothing is shared
// (code 40002, failed); sign-in is not authorised (code 5014) unless a test set a profile (see README).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class UMSocialService {
	private static Map<String, Object> platformInfo;
	private final SocializeConfig config = new SocializeConfig();

	/** For tests: the profile that sign-in returns; null (the default) means not authorised. */
	public static void setPlatformInfo(Map<String, Object> info) {
		platformInfo = info;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Nothing is sent, so the content is not kept. */
	public void setShareContent(String content) {
	}

	/** No account is bound here, so there is nothing to remove. */
	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, null);
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, 40002, null);
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		// onStart and then onComplete or onError all run within this call, on the caller's thread.
		// The Umeng SDK answers only after its sign-in screen or the platform's app returns.
		listener.onStart(platform);
		if (platformInfo == null) {
			listener.onError(new SocializeException(5014, "未授权"), platform);
			return;
		}
		Bundle value = new Bundle();
		for (Map.Entry<String, Object> e : platformInfo.entrySet()) {
			value.putString(e.getKey(), String.valueOf(e.getValue()));
		}
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		listener.onComplete(platformInfo == null ? 5014 : 200, platformInfo);
	}
}
