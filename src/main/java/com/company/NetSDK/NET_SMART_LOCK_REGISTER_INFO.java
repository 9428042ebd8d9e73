/*
 * Serializable holder of a channel number, a 16-byte lockId and a 32-byte password buffer, both
 * sized by field initializers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SMART_LOCK_REGISTER_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int channel;
    public byte[] lockId = new byte[16];
    public byte[] password = new byte[32];

    public NET_SMART_LOCK_REGISTER_INFO(){
    }
}
