/*
 * Serializable holder of one NET_DEVICEINFO_Ex that the constructor creates, so deviceInfo starts
 * non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_LOGIN_POLICY_PARAM   implements Serializable {
	private static final long serialVersionUID = 1L;

    public NET_DEVICEINFO_Ex deviceInfo;              // 设备信息

    public NET_OUT_LOGIN_POLICY_PARAM(){
    	deviceInfo = new NET_DEVICEINFO_Ex();
    }
};
