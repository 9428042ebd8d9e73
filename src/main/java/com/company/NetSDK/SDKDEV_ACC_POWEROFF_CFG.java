/*
 * Holds an enable flag, a delay value and a handler object. The constructor creates the handler so
 * it starts non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 依赖于 SDK_MSG_HANDLE_EX
// ACC关闭后延时断电配置
public class SDKDEV_ACC_POWEROFF_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public boolean				enabled;		// 是否使能
	public int		            delay;			// 延时
	public SDK_MSG_HANDLE_EX	handle;			//不支持报警事件
	
	public SDKDEV_ACC_POWEROFF_CFG() {
		this.handle = new SDK_MSG_HANDLE_EX();
	}
}
