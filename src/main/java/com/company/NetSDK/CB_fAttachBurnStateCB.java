package com.company.NetSDK;

/**
 * Callback passing an attach handle, lBurn, a burn-state code and a state object.
 */
public interface CB_fAttachBurnStateCB {
	void onAttachBurnStateCB(long lAttachHandle,long lBurn, long emBurnSate,  NET_OUT_BURN_GET_STATE st);
}
