// Stand-in for the Umeng social SDK's sign-in result handler: a plain stand-in (see README).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
