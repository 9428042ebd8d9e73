/*
 * Pairs a 32-byte plate number buffer with a time, both created at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_BLACKLIST_SNAP_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] plateNumber = new byte[32];
    public NET_TIME time = new NET_TIME();                             // 时间
}
