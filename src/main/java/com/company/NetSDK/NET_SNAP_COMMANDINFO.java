/*
 * Serializable wrapper of one 16-byte commandId buffer allocated by its field initializer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SNAP_COMMANDINFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public byte[] commandId = new byte[16];

    public NET_SNAP_COMMANDINFO(){

    }
}
