/*
 * Callback receiving a command, a login ID, a mission info object and user data.
 */
package com.company.NetSDK;

/**
 * 综合回调
 */
public interface CB_fMissionInfoCallBack {

	void onMissionInfoCallBack(long lCommand,int lLoginID,Object pMissionInfo,Object pUserData);
}
