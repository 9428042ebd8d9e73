/*
 * Serializable condition holder with four int fields and a byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RADIOMETRY_CONDITION implements Serializable {
    private static final long serialVersionUID = 1L;
    public int channel;
    public int type;
    public int flag;
    public int count;
    public byte[] data;

    public NET_RADIOMETRY_CONDITION() {
        super();
        // The buffer is 64 bytes from construction, so a new instance never has a null data array.
        this.data = new byte[64];
    }
}
