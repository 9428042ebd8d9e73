/*
 * Lost-focus detection config: an enable flag, a 7 by 6 grid of SDK_TSECT entries and a handler
 * object, all created by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 失焦检测
 */
public class SDK_LOST_FOCUS_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean              Enable;                       // 是否启用
    public SDK_TSECT[][]        MapCol = new SDK_TSECT[7][6]; // 检测的区域
    public SDK_MSG_HANDLE       MessageHandle;                // 处理方式

    public SDK_LOST_FOCUS_CFG(){
        MessageHandle = new SDK_MSG_HANDLE();
        // Object array elements start null in Java, so all 42 cells are filled here; the bounds 7
        // and 6 are hard-coded and must match the array size.
        for(int i=0; i<7; i++){
            for(int j=0; j<6; j++){
                MapCol[i][j] = new SDK_TSECT();
            }
        }
    }
}
