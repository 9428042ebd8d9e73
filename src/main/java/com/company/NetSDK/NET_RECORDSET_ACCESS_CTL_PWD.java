/*
 * Serializable password record holder with char buffers, a 32-slot int array and a time, all
 * allocated by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORDSET_ACCESS_CTL_PWD implements Serializable{
    private static final long serialVersionUID = 1L;
    public int recNo;
    public char[] userId;
    public char[] password;
    public char[] userName;
    public int type;
    public int doorRights[];
    public NET_TIME time;

    public NET_RECORDSET_ACCESS_CTL_PWD(){
        userId = new char[32];
        // Written as 32 * 2, so password and userName each get 64 chars while userId gets 32.
        password = new char[32 * 2];
        userName = new char[32 * 2];
        doorRights = new int[32];
        time = new NET_TIME();
    }
}
