/*
 * Callback giving login ID, device IP and port, auto-login flag, device info and error code.
 */
package com.company.NetSDK;

/**
 * 登录设备成功
 */
public interface CB_fHaveLogin {
	void onHaveLogin(long loginID, String pchDVRIP, int nDVRPort, boolean bAutoLogin, NET_DEVICEINFO_Ex lpDeviceInfo ,int errorCode  );
}
