/*
 * Callback giving a type, a success flag, a login ID and an attach handle.
 */
package com.company.NetSDK;

public interface CB_fSubDisConnect {
	void onSubDisConnect(int type, boolean succ, long loginID, long lAttachHandle);
}
