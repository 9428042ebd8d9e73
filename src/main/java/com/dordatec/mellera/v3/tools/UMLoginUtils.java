/*
 * Signs a user in through QQ, WeChat or Weibo using the Umeng controller held by ShareUtils.
 * oauthLogin runs two steps: authorisation, then, only when that succeeds, a profile read. The
 * listener hears onAuthorized between the two steps and onDataReceived at the end. A listener that
 * also implements OnUMAuthListener gets errors and cancels through their own methods. A plain
 * listener gets them through onDataReceived with a null RegisterInfo.
 */
package com.dordatec.mellera.v3.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dordatec.mellera.v3.bean.user.openregister.RegisterInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * QQ, WeChat and Weibo sign-in through the Umeng social SDK: authorise, then read the user's
 * profile. The profile goes to RegisterInfo as the app's requests read it: account = uid,
 * verifyCode = the platform nickname, password = the avatar URL.
 */
public class UMLoginUtils {
	public static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";

	public interface OnRequestDataListener {
		/** The platform authorised the app; the profile is being read. */
		void onAuthorized();

		/** status 200 with the profile, otherwise the SDK's code and null. */
		void onDataReceived(int status, RegisterInfo registerInfo);
	}

	/** Also told when authorisation fails or is cancelled (instead of onDataReceived). */
	public interface OnUMAuthListener extends OnRequestDataListener {
		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	public static void init(Activity activity) {
		// Hands off to ShareUtils.init, because sign-in and sharing use the same controller and
		// platform list.
		ShareUtils.init(activity);
	}

	public static void authorizeQq(Activity activity, OnRequestDataListener listener) {
		oauthLogin(activity, SHARE_MEDIA.QQ, listener);
	}

	public static void authorizeWeixin(Activity activity, OnRequestDataListener listener) {
		oauthLogin(activity, SHARE_MEDIA.WEIXIN, listener);
	}

	public static void authorizeWeibo(Activity activity, OnRequestDataListener listener) {
		oauthLogin(activity, SHARE_MEDIA.SINA, listener);
	}

	public static void oauthLogin(final Activity activity, SHARE_MEDIA platform, final OnRequestDataListener listener) {
		ShareUtils.SERVICE.doOauthVerify(activity, platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// onAuthorized is called before the second request starts, so the caller can show
				// progress while the profile is being read.
				listener.onAuthorized();
				ShareUtils.SERVICE.getPlatformInfo(activity, platform, new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// Any status other than 200, or a null map, gives null data. Status 200
						// with a map gives a filled RegisterInfo.
						listener.onDataReceived(status, status == 200 && info != null ? toRegisterInfo(info) : null);
					}
				});
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				if (listener instanceof OnUMAuthListener) {
					((OnUMAuthListener) listener).onError(e, platform);
				} else {
					// A plain listener sees the SDK's error code as the status, with null data.
					listener.onDataReceived(e.getErrorCode(), null);
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				if (listener instanceof OnUMAuthListener) {
					((OnUMAuthListener) listener).onCancel(platform);
				} else {
					// A plain listener sees a cancel as status 0 with null data.
					listener.onDataReceived(0, null);
				}
			}
		});
	}

	public static void handleSsoResult(int requestCode, int resultCode, Intent data) {
		// The controller's SSO handlers live in ShareUtils, so the platform's sign-in answer has
		// to pass through there.
		ShareUtils.handleSsoResult(requestCode, resultCode, data);
	}

	private static RegisterInfo toRegisterInfo(Map<String, Object> info) {
		RegisterInfo registerInfo = new RegisterInfo();
		// Each field takes the first of two keys that has a non-null value, because platforms name
		// the profile fields differently. For example, a map holding only openid sets the account
		// to openid's value.
		registerInfo.setAccount(first(info, "uid", "openid"));
		registerInfo.setVerifyCode(first(info, "screen_name", "nickname"));
		registerInfo.setPassword(first(info, "profile_image_url", "headimgurl"));
		return registerInfo;
	}

	private static String first(Map<String, Object> info, String... keys) {
		for (String k : keys) {
			// Values are turned into text with String.valueOf. A key holding null counts as
			// absent, and when neither key is present the result is "".
			if (info.get(k) != null) return String.valueOf(info.get(k));
		}
		return "";
	}
}
