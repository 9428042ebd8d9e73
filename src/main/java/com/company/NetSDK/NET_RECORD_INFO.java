/*
 * Serializable record description with int fields and two time objects; the constructor creates
 * both time objects, so beginTime and endTime are non-null on a new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORD_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int channel;
    public NET_TIME	beginTime;
    public NET_TIME endTime;
    public int length;
    public int recordType;
    public int fileType;
    public int streamType;

    public NET_RECORD_INFO(){
        this.beginTime = new NET_TIME();
        this.endTime = new NET_TIME();
    }

}
