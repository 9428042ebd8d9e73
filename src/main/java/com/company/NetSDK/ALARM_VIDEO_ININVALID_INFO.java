/*
 * Serializable holder for a single video channel number, with no logic.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_VIDEO_ININVALID_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int channel;		   	  //通道
}
