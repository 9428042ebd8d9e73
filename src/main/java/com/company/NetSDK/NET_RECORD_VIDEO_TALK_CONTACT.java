/*
 * Serializable contact record made of int fields, many fixed-size byte buffers and one time
 * object.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORD_VIDEO_TALK_CONTACT implements Serializable {
    private static final long serialVersionUID = 1L;
    public int	id;
    public int	type;
    public byte[] deviceId;
    public byte[] deviceName;
    public byte[] mac = new byte[16];
    public byte[] ip = new byte[32];
    public byte[] address = new byte[64];
    public byte[] alias = new byte[40];
    public byte[] owner = new byte[64];
    public byte[] phone1 = new byte[32];
    public byte[] phone2 = new byte[32];
    public byte[] email = new byte[64];
    public int	level;
    public byte[] remark = new byte[64];
    public int	status;
    public byte[] account = new byte[64];
    public byte[] password = new byte[64];
    public byte[] photoUrl = new byte[64];
    public byte[] url = new byte[64];
    public NET_TIME time;
    public int	port;
    public byte[] extra = new byte[64];
    public int  channel;
    /**
     * The field initializers for mac through extra run before this body, which then adds the
     * 32-byte deviceId and deviceName and the time. Once construction ends, every byte buffer is
     * non-null, with sizes from 16 to 64 bytes.
     */
    public NET_RECORD_VIDEO_TALK_CONTACT(){
        deviceId = new byte[32];
        deviceName = new byte[32];
        time = new NET_TIME();
    }
}
