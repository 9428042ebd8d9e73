/*
 * Serializable tag record with many int fields, byte buffers and an extended time object.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RFIDELETAG_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int index;
    public int channel;
    public byte[] cardNo;
    public byte[] cardName;
    public int cardType;
    public byte[] mac;
    public byte[] key;
    public NET_TIME_EX time;
    public int status;
    public int code;
    public int total;
    public int count;
    public int retry;
    public int timeout;
    public int result;
    public int reason;
    public int reserved1;
    public int reserved2;
    public byte[] reserved;
    public byte[] extra;
    /**
     * Allocates every reference field: 16 bytes each for cardNo, mac, key and extra, 32 for
     * cardName and 8 for reserved. The time field is a NET_TIME_EX rather than a NET_TIME.
     */
    public NET_RFIDELETAG_INFO() {
        this.cardNo = new byte[16];
        this.cardName = new byte[32];
        this.mac = new byte[16];
        this.key = new byte[16];
        this.time = new NET_TIME_EX();
        this.reserved = new byte[8];
        this.extra = new byte[16];
    }

}
