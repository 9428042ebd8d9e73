/*
 * Callback receiving a login ID, a channel handle, a byte buffer and its size.
 */
package com.company.NetSDK;

/**
 * 透明通道数据回调
 */
public interface CB_fTransComCallBack {
		void onTransComCallBack(long lLoginID, long lTransCom, byte[] pBuffer, int dwBufSize);
}
