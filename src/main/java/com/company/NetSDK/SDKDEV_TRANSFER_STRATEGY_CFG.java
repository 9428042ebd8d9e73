/*
 * Pairs an enable flag with an int strategy type; both default to false and zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_TRANSFER_STRATEGY_CFG  implements Serializable {
	private static final long serialVersionUID = 1L;
    public boolean enable;             // 是否启用
    public int strategy;          // 策略类型
}
