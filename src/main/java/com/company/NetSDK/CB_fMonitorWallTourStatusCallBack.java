/*
 * Callback receiving a login ID, a token and a tour status info object.
 */
package com.company.NetSDK;

/**
 * 电视墙轮巡状态
 */
public interface CB_fMonitorWallTourStatusCallBack {

	void onMonitorWallTourStatusCallBack(long lLoginID, long lToken, NET_WM_TOUR_STATUS_INFO pTourStatus );
}
