/*
 * Progress callback giving a play handle, total size and downloaded size.
 */
package com.company.NetSDK;

public interface CB_fDownLoadPosCallBack {
	void onDownLoadPosCallBack(long playHandle,  int dwTotalSize, int dwDownLoadSize);
}
