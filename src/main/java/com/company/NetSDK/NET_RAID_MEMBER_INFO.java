/*
 * Serializable pair of an int index and an online flag, which start at zero and false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RAID_MEMBER_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int index;
    public boolean online;

    public NET_RAID_MEMBER_INFO(){}
}
