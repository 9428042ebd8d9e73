/*
 * Holds a screen name in a fixed 256-byte zeroed buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_AIO_SCREEN implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] screenName; // 屏幕名称

    public NET_OUT_AIO_SCREEN() {
        this.screenName = new byte[256];
    }
}
