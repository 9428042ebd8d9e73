/*
 * Serializable wrapper around one 32-byte status array that the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORD_STATUS implements Serializable{
    private static final long serialVersionUID = 1L;
    public byte[] status;

    public NET_RECORD_STATUS(){
        status = new byte[32];
    }
}
