/*
 * Serializable file description with no explicit constructor; field initializers give a 260-byte
 * filename and non-null start and end times, while the byte and int fields start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SYNOPSISFILE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public byte     streamType;
    public byte     fileType;
    public int    ch;
    public byte     filename[] = new byte[260];
    public int    offset;
    public int    length;
    public NET_TIME startTime = new NET_TIME();
    public NET_TIME endTime = new NET_TIME();
    public int    flags;
}
