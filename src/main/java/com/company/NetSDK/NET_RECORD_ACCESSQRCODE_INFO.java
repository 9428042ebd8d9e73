/*
 * Serializable holder whose field initializers give a 128-byte qrCode buffer and non-null begin
 * and end times; channel and type start at zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORD_ACCESSQRCODE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int channel;
    public int type;
    public byte[] qrCode = new byte[128];
    public NET_TIME beginTime = new NET_TIME();
    public NET_TIME endTime = new NET_TIME();

    public NET_RECORD_ACCESSQRCODE_INFO(){}
}
