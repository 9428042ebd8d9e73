package com.company.NetSDK;

/**
 * Callback passing an attach handle, a data type code and a NET_CB_DEVCOMMDATA object.
 */
public interface CB_fAttachDevCommCB {
	// dwDataType取值于EM_DEV_COMM_CMD
	void onAttachDevCommCB(long lAttachHandle, long dwDataType, NET_CB_DEVCOMMDATA pBuff);
}
