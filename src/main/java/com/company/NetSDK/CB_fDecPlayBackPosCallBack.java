/*
 * Progress callback giving a play handle, total size, downloaded size and an index.
 */
package com.company.NetSDK;

/**
 * 回放进度回调
 */
public interface CB_fDecPlayBackPosCallBack {
	void onDecPlayBackPosCallBack(long playHandle, int dwTotalSize, int dwDownLoadSize, int index);
}
