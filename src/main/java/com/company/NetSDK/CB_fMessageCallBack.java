/*
 * Callback returning a boolean, given a command, login ID, payload object, device IP and port.
 */
package com.company.NetSDK;

public interface CB_fMessageCallBack {
	boolean onMessageCallBack(  int lCommand,  long lLoginID, Object pData, String pchDVRIP,  int nDVRPort);
}
