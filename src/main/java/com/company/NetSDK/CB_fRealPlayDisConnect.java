/*
 * Callback receiving a real-play handle and an int user value on disconnect.
 */
package com.company.NetSDK;

public interface CB_fRealPlayDisConnect {
	void onRealPlayDisConnect(long lRealHandle,int dwUser);
}
