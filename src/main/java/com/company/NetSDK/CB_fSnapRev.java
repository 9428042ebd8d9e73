package com.company.NetSDK;

/**
 * Use RevLen as the image size, and check EncodeType before decoding.
 */
public interface CB_fSnapRev {
	/**
	 * SetSnapRevCallBack()设置回调函数<br>
	 *pBuf - 图片内存缓冲区 *RevLen - 这次收到图片的内存大小<br>
     *EncodeType - 图片的类型，jpg或bmp<br>
     *CmdSerial - 请求序列号，与请求图片时的一致
     */
	void onSnapRev(long lLoginID, byte[] pBuf, int RevLen, int EncodeType, int CmdSerial);
}
