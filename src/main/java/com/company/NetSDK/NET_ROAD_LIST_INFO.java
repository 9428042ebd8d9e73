/*
 * Serializable list holder with a 32-byte name and a 2048 by 256 byte table, which is 524288 bytes
 * per instance; count is a separate field from the table length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_ROAD_LIST_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public byte[] name;
    public byte[][] roadList;
    public int count;

    public NET_ROAD_LIST_INFO(){
        this.name = new byte[32];
        this.roadList = new byte[2048][256];
    }
}
