/*
 * Serializable query holder that nests a time, a point and a reading object alongside plain int
 * fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RADIOMETRY_QUERY implements Serializable {
    private static final long serialVersionUID = 1L;
    public int type;
    public NET_TIME beginTime;
    public byte[] name;
    public SDK_POINT point;
    public int channel;
    public NET_RADIOMETRYINFO info;
    public int count;

    /**
     * The constructor fills every reference field, so callers can write into a new instance
     * without null checks; name is a 64-byte buffer.
     */
    public NET_RADIOMETRY_QUERY() {
        this.beginTime = new NET_TIME();
        this.name = new byte[64];
        this.point = new SDK_POINT();
        this.info = new NET_RADIOMETRYINFO();
    }
}
