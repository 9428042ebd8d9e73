package com.company.NetSDK;

/**
 * Callback passing an attach handle, a command value and a NET_CB_CANDATA object.
 */
public interface CB_fAttachCANCB {
	void onAttachCANCB(long lAttachHandle, long lCommand, NET_CB_CANDATA pBuff);
}
