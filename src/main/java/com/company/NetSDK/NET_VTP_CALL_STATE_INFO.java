/*
 * Serializable call state holder of an int state and two 128-byte buffers, callerId and calleeId.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_VTP_CALL_STATE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int    state	       ;
    public byte[]  callerId=new byte[128];
    public byte[]  calleeId=new byte[128];

    public NET_VTP_CALL_STATE_INFO(){

    }
}
