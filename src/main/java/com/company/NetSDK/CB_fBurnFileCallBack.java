package com.company.NetSDK;

/**
 * Progress callback. nWritePathIndex and nWriteState describe the current upload.
 */
public interface CB_fBurnFileCallBack {
	// 刻录文件上传回调  (外层接口)
	// lAttachHandle AttachDeviceBurnFile返回的句柄，用于停止上传
	// nWritePathIndex已刻录大小
	// nWriteState上传状态
	void onBurnFileCallBack(long lAttachHandle,long lBurn, int nWritePathIndex, int nWriteState);
}
