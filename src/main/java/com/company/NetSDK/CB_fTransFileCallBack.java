package com.company.NetSDK;

/**
 * 透明通道数据回调
 */
public interface CB_fTransFileCallBack {
	//透明通道升级回调
	// nTransType  1----We8000uUpgradeSk
	//            2----8600tTVUpgrade
	//            3----PdspUpgrade
	//            4----HwExpandUpgrade, 手表卡
	//            5----ExpandModule, 扩容模块
	//            6----BootModule, boot模块
	//            7----dwLogIP
	//            8----dwLogUSB
	//            9----dwCardManage
	//            10---dwCardManageUpdate
	//            11---dwLogParm
	//            12---dwVedioLastPic
	//            13---dwImportPtotolHeader
	//            14---dwPlug
	// nTransFileState 0----send ok
	//                  1----send failed
	void onTransFileCallBack(long lLoginID, int nTransType, int nTransFileState, int nSendPkgSize, int nTotalSize);
}
