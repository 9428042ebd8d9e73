/*
 * Serializable holder for a single disk index, with no other fields or logic.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_STORAGE_BREAK_DOWN_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int diskIndex;	//	磁盘号
}
