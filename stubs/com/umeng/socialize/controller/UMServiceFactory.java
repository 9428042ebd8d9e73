// Stand-in for the Umeng social SDK's service factory: a plain stand-in (see README).
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
