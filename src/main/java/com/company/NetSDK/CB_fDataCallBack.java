package com.company.NetSDK;

/***************************************************************************
	功能																
	   	对 CLIENT_SetRealDataCallBack 扩展数据进行回调取数据。					
		调用 CLIENT_SetRealDataCallBackEx 之后，当回调数据时会调用此接口		
	参数说明															
		IRealHandle -- 监视句柄											
		DataType -- 数据类型												
			1 -- 原始音视频混合数据											
			2 -- 音频数据													
			3 -- 标准视频数据												
			4 -- yuv格式视频数据											
			5 -- pcm格式音频数据											
			6 -- h264视频数据											
		szBuffer -- 数据缓存指针											
		dwBufSize -- 数据缓存大小											
	返回值																
		成功返回1，否则返回0。130为需要去解密方可继续解码 				
****************************************************************************/
public interface CB_fDataCallBack {
	/**
	 * Check dataType before interpreting szBuffer, because the six types carry different formats.
	 * Treat dwBufSize as the valid length.
	 */
	public int  onDataCallBack(long lAttachHandle,int dataType,byte[] szBuffer,int dwBufSize);
}
