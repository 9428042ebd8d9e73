/*
 * Callback receiving a command value and one NET_CALLBACK_DATA payload object.
 */
package com.company.NetSDK;

/**
 * 报警订阅回调（不解析dwAlarmType为EVENT_IVS_ALL类型的事件）
 */
public interface CB_fMessDataCallBack {

	void onMessDataCallBack( long  lCommand, NET_CALLBACK_DATA pObj);
}
