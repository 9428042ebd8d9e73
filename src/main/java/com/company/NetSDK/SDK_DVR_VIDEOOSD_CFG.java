/*
 * Holds exactly eight video widget items, each constructed in the loop, so every slot is usable
 * without null checks.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
* 视频组件配置
*/
public class SDK_DVR_VIDEOOSD_CFG implements Serializable{
    private static final long serialVersionUID = 1L;
    public SDK_DVR_VIDEOITEM[] items;//   视频组件信息
    public SDK_DVR_VIDEOOSD_CFG(){
        items=new SDK_DVR_VIDEOITEM[8];
        for(int i=0;i<8;i++){
            items[i]=new SDK_DVR_VIDEOITEM();
        }
    }
}
