// Stand-in for the Umeng social SDK's configuration: a plain stand-in (see README).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	/** The share board's platforms are the app's own list; nothing is configured here. */
	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	/** No platform sign-in runs here, so no handler waits for a result. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
