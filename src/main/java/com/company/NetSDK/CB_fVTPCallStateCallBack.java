/*
 * Callback receiving a login ID and one VTP call-state info object.
 */
package com.company.NetSDK;

/**
 * VTP呼叫状态回调
 */
public interface CB_fVTPCallStateCallBack {

	void onVTPCallStateCallBack(long lLoginID, NET_VTP_CALL_STATE_INFO pCallState);
}
