/*
 * Callback passing an attach handle, lBus and an opaque user-data object.
 */
package com.company.NetSDK;

public interface CB_fBusStateCallBack {
	void onBusStateCallBack(long lAttachHandle, long lBus, Object pUserData);
}
