/*
 * Holds a single 16-byte buffer for the address obtained after connecting.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 包含在 SDKCTRL_CONNECT_WIFI_BYWPS 中
public class SDKCTRL_CONNECT_WIFI_BYWPS_OUT implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte					ipAddress[] = new byte[16];		// 连接之后获得的ip地址
}
