/*
 * Pairs an input object holding the request settings with an output object that receives the
 * result. The constructor creates both, so neither field starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 依赖于 SDKCTRL_CONNECT_WIFI_BYWPS_IN
// 依赖于 SDKCTRL_CONNECT_WIFI_BYWPS_OUT
public class SDKCTRL_CONNECT_WIFI_BYWPS implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public SDKCTRL_CONNECT_WIFI_BYWPS_IN			input;	// 请求WPS连接WIFI之前的已知条件
	public SDKCTRL_CONNECT_WIFI_BYWPS_OUT			output;	// 请求WPS返回的数据
	
	public SDKCTRL_CONNECT_WIFI_BYWPS() {
		input = new SDKCTRL_CONNECT_WIFI_BYWPS_IN();
		output = new SDKCTRL_CONNECT_WIFI_BYWPS_OUT();
	}
}
