/*
 * Callback giving the login ID, device IP string and port of a lost connection.
 */
package com.company.NetSDK;

/**
 * 断线
 */
public interface CB_fDisConnect {
	void onDisConnect(long lLoginID, String pchDVRIP, int nDVRPort);
}
