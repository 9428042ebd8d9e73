package com.company.NetSDK;

/**
 * 升级回调
 */
public interface CB_fUpgradeCallBack {
	/**
	 * lLoginID XG_UPGRADE_INFO结构中的lLoginID<br>
	 * lUpgradechannel 升级通道号<br>
	 * nTotalSize 升级包总的大小, 单位为B<br>
	 * nSendSize 已经发送升级包的大小, 当发送完后，nSendSize即等于nTotalSize<br>
     */
	void onUpgradeCallBack(long lLoginID, long lUpgradechannel,int nTotalSize,int nSendSize);
}
