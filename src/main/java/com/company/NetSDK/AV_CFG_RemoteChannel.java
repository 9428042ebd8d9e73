/*
 * Remote channel settings holding an enable flag, a 64-byte name buffer for UTF-8 text, and the
 * remote service channel number.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_RemoteChannel implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public boolean enable;							//	 远程通道配置是否使能，若配置为使能，则有些配置项如OSD配置等与远程设备不一致
    public byte[] name	= new byte[64];			//	 远程通道名称，UTF8编码格式
    public int channel;								//	 远程服务的通道号
}
