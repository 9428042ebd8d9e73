package com.company.NetSDK;

import java.io.Serializable;

// 包含在 SDKCTRL_CONNECT_WIFI_BYWPS 中
public class SDKCTRL_CONNECT_WIFI_BYWPS_IN implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte						ssid[] = new byte[36];				// SSID
	public byte						pin[] = new byte[16];				// PIN
	public byte						password[] = new byte[16];			// 密码
	/**
	 * A timeout of 0 means the device keeps retrying the connection forever.
	 */
	public int 						timeout ;							//连接时间  0代表永远都在循环连接
}
