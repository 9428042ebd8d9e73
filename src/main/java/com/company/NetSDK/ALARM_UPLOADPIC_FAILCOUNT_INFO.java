/*
 * Serializable holder for a single failure count, with no other fields or logic.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_UPLOADPIC_FAILCOUNT_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int failCount;
}
