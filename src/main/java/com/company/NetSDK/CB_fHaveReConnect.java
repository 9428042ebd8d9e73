/*
 * Callback giving the login ID, device IP and port of a restored connection.
 */
package com.company.NetSDK;

public interface CB_fHaveReConnect {
	void onHaveReConnect(long lLoginID, String pchDVRIP, int nDVRPort);
}
