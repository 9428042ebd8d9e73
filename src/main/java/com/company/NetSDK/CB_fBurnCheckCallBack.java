/*
 * Callback passing an attach handle, lBurn and a burn-check state object.
 */
package com.company.NetSDK;

public interface CB_fBurnCheckCallBack {
	void onBurnCheckCallBack(long lAttachHandle,long lBurn, NET_CB_BURN_CHECK_STATE st);
}
