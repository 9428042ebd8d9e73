/*
 * Serializable holder of a channel id, a window index and a 128-byte name buffer from its field
 * initializer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPLIT_WINDOW_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;
    public int nChannelId;
    public int nWindowIndex;
    public byte[] szWindowName = new byte[128];
    
    public NET_SPLIT_WINDOW_INFO(){
    }
}
