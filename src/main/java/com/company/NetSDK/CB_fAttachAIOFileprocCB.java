package com.company.NetSDK;

/**
 * Callback delivering an AIO file-process value and a byte buffer with its length.
 */
public interface CB_fAttachAIOFileprocCB {
	// pBuff为存放的信息，dwBuflen为pBuff的长度
	void onAttachAIOFileprocCB(long lAttachHandle, NET_CB_AIOFILEPROC emFileproc, byte[] pBuff, int dwBuflen);
}
