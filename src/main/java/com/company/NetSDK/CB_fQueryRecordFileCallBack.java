/*
 * Callback receiving a login ID, a record file info object, a channel count and a result count.
 */
package com.company.NetSDK;

public interface CB_fQueryRecordFileCallBack {
	void onQueryRecordFileCallBack(long loginID, NET_RECORDFILE_INFO pChannelRecordFileInfo, int nChannelCount, int nResultCount);
}
