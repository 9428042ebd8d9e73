/*
 * Carries a string device id and an int state value; both start unset.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * VTP关注分机状态输入参数
 */
public class NET_IN_VTP_CALL_STATE_ATTACH implements Serializable {
    private static final long serialVersionUID = 1L;
    public String deviceId;
    public int state;
}
