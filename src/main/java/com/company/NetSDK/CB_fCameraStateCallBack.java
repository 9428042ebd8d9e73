/*
 * Callback passing an attach handle, lCameraState and a camera-state object.
 */
package com.company.NetSDK;

public interface CB_fCameraStateCallBack {
	void onCameraStateCallBack(long lAttachHandle,long lCameraState,NET_CB_CAMERASTATE st);
}
