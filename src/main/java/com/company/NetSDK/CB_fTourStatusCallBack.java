/*
 * Callback receiving a login ID, a token and a split-tour status info object.
 */
package com.company.NetSDK;

/**
 * 分割轮巡回调
 * 查询分割轮巡状态
 * CLIENT_LoadDeviceSplitTourStatus
 */
public interface CB_fTourStatusCallBack {

	void onTourStatusCallBack(long lLoginID, long lToken, NET_SPLIT_TOUR_STATUS_INFO pTourStatus );
}
