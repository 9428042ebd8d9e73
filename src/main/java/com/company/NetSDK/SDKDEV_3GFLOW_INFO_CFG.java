/*
 * Two integer flow figures, total and used, both zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 设置3G流量数据结构
public class SDKDEV_3GFLOW_INFO_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int					totalFlow;				// 总流量
	public int					usedFlow;				// 已使用流量
}
