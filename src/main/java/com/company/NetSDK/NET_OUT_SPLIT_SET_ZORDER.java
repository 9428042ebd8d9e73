/*
 * Holds a count and a z-order array of count entries, each prefilled by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_SET_ZORDER implements Serializable {
	private static final long serialVersionUID = 1L;
	public int reserved;
	public int count;
	public SDK_WND_ZORDER[] zOrders;
	public NET_OUT_SPLIT_SET_ZORDER(int count) {
        this.count = count;
        // A negative count throws NegativeArraySizeException; zero gives an empty array.
        this.zOrders = new SDK_WND_ZORDER[count];
        for (int i = 0; i < count; i++) {
            this.zOrders[i] = new SDK_WND_ZORDER();
        }
    }
}
