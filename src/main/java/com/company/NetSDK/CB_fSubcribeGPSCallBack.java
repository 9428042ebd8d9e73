/*
 * Callback receiving a login ID and one GPS_Info object.
 */
package com.company.NetSDK;

public interface CB_fSubcribeGPSCallBack {

	void onSubcribeGPSCallBack(long lLoginID, GPS_Info pBuf);
}
