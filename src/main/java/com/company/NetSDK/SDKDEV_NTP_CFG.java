/*
 * Holds NTP settings: an enable flag, a time zone index, an update interval in hours, a timeout in
 * milliseconds, a mode, and primary and backup server strings.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NTP配置
 * 
 */
public class SDKDEV_NTP_CFG implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean			enabled;              //是否支持NTP
	public int				timeZone;             //时区[0 0 - 23]
	public int              updateInterval;		  //时间更新间隔 单位：小时
	public int              timeout;              // 获取主机别名映射等待时间 单位：毫秒
	public int				mode;				  //模式[0 手动时间 1 自动设置]
	public byte[]			serverAddress;        //IP或者域名        
	public byte[]			backupServer;         //备份服务器地址  


	
	public SDKDEV_NTP_CFG() {
		// The primary buffer is 32 bytes and the backup buffer 128, so a long host name may fit
		// only in the backup.
		serverAddress = new byte[32];
		backupServer = new byte[128];
	}
}
