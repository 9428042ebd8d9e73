/*
 * Same arguments as the plain real-data callback, plus one extra int param.
 */
package com.company.NetSDK;

public interface CB_fRealDataCallBackEx {
	void onRealDataCallBackEx(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize, int param);
}
