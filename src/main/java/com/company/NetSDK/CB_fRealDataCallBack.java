/*
 * Callback receiving a real-play handle, a data type code, a byte buffer and its size.
 */
package com.company.NetSDK;

public interface CB_fRealDataCallBack {
	void onRealDataCallBack(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize);
}
