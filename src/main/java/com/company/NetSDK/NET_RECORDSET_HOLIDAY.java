/*
 * Serializable holiday record with no explicit constructor; the field initializers run in the
 * implicit default constructor and give a 32-byte name, two non-null times and 32 group slots.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORDSET_HOLIDAY implements Serializable {
    private static final long serialVersionUID = 1L;
    public int recNo;
    public boolean enabled;
    public byte[] name = new byte[32];
    public NET_TIME startTime = new NET_TIME();
    public NET_TIME endTime = new NET_TIME();
    public int holidayType;
    public int groups[] = new int[32];
}
