/*
 * Progress callback giving a handle, total and downloaded sizes, an index and the current record
 * file info.
 */
package com.company.NetSDK;

public interface CB_fTimeDownLoadPosCallBack {
	void onTimeDownLoadPosCallBack(long playHandle,  int dwTotalSize, int dwDownLoadSize, int index,NET_RECORDFILE_INFO recordfileinfo);
}
