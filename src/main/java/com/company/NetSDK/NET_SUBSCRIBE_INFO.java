/*
 * Serializable subscription holder whose constructor allocates 256 event id slots, a 16-byte name
 * and a 64-byte reserved buffer; the int fields start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SUBSCRIBE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int channel;
    public int type;
    public int flag;
    public int[] eventIds;
    public byte[] name;
    public byte[] reserved;
    public NET_SUBSCRIBE_INFO(){
        this.eventIds = new int[256];
        this.name = new byte[16];
        this.reserved = new byte[64];
    }
}
