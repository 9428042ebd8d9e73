/*
 * Holds up to eight power fault items, and count gives how many of the slots are in use.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_POWERFAULT_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;
    public CFG_POWERFAULT_ONE[] items;   // 每一项
    public int                  count;   // 有效项数
    /**
     * Fills all eight slots here, so entries past count still exist but hold defaults.
     */
    public CFG_POWERFAULT_INFO() {
        this.items = new CFG_POWERFAULT_ONE[8];
		for (int i = 0; i < this.items.length; i++) {
            this.items[i] = new CFG_POWERFAULT_ONE();
		}
	}
}
