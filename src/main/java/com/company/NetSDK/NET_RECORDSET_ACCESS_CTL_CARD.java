/*
 * Serializable card record whose constructor preallocates every array and time field, so nothing
 * is null on a new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORDSET_ACCESS_CTL_CARD implements Serializable{
    private static final long serialVersionUID = 1L;
    public int				recNo;
    public char[]			cardNo;
    public char[]			cardPassword;
    public int 				cardStatus;
    public int				cardType;

    public char[]			userName;
    public int				userType;
    public int				useTimes;
    public boolean				isValid;
    public int				doorRights[];
    /**
     * doorNum is a separate field; the doorRights array stays 32 slots long whatever doorNum
     * holds.
     */
    public int				doorNum;
    public int 				timeSections[];
    public NET_TIME		validStart;
    public NET_TIME		validEnd;
    public NET_TIME 		createTime;

    /**
     * Card number and password get 32 chars each, the user name 64, and each of the two int arrays
     * gets 32 slots.
     */
    public NET_RECORDSET_ACCESS_CTL_CARD(){
        cardNo = new char[32];
        cardPassword = new char[32];
        userName = new char[64];
        doorRights = new int[32];
        timeSections = new int[32];
        validStart = new NET_TIME();
        validEnd = new NET_TIME();
        createTime = new NET_TIME();
    }
}
