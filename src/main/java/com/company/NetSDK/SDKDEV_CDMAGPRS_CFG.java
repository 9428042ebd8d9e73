package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_CDMAGPRS_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public boolean                	enabled;//是否启用
	public int                 		networkType;       //网络类型
	public int                 		channel;                    //通道号: //模块所在通道号
	public byte                 	mode;                   //模块类型: //0-MC8630
									//1- MC8630E
									//2- MG3750B
									//3- MU509
									//4- CM511
									//5- ME3760
									//6- EM770
									//7- MG323
									//8- H218
	public boolean               	autoConnect;                //是否自动连接网络
	/**
	 * 0 disables the heartbeat. dialRetry below also gives 0 a special meaning: retry forever
	 * without giving up.
	 */
	public int                 		keepAliveInterval;           //心跳间隔时间:
									//0-不触发
	public byte                 	dialRetry;                  //拨号重试次数: //取值范围0~10，为0时表示始终重试，不放弃
	public boolean              	roaming;              //是否允许联网
	public byte                 	simType;                 //SIM CARD类型: //0-GSM
									//1-CDMA
									// 2-WCDMA
									// 3-TD-CDMA
									// 4-GEFORCE
	public byte                 	priority;                   //网络优先级: //0-手动
									//1-WiFi
									//2-有限流量（网络剩余流量>0）
									//3-3G
									//4-无限流量（无流量限制）
	public byte                 	signalLevel;                //信号等级: //0-信号很差
									//1-信号差
									//2-信号较好
									//3-信号好
	public byte                 	authType;               //认证类型: //0-自动
									//1-PAP
									//2-CHAP
	public byte                 	protocol;               //连接协议: //0-始终连接
									//1-DHCP
									//2-PPP
	public byte						apn[] = new byte[128];             //APN            （注：需要将该参数加密）
	/**
	 * apn, dialNumber, userName and password are 128-byte buffers that the comments say must be
	 * encrypted.
	 */
	public byte						dialNumber[] = new byte[128];             //拨号号码       （注：需要将该参数加密）
	public byte						userName[] = new byte[128];             //用户名     （注：需要将该参数加密）
	public byte						password[] = new byte[128];             //密码         （注：需要将该参数加密）
	/**
	 * Address fields are 16 bytes, enough for a dotted IPv4 string plus a terminating byte.
	 */
	public byte						ipAddress[] = new byte[16];          //IP地址
	public byte						netmask[] = new byte[16];            //子网掩码
	public byte						gateway[] = new byte[16];             //网关
	/**
	 * dns has no initializer here. The constructor allocates it at 128 bytes.
	 */
	public byte						dns[];            //DNS地址
	/**
	 * Seven rows of six time sections. The constructor fills all 42.
	 */
	public SDK_3G_TIMESECT					timeSections[][] = new SDK_3G_TIMESECT[7][6];
	public byte						pin[] = new byte[32];				//cdma  pin用于连接的pin码
	public byte						macAddress[] = new byte[16];		// mac地址
	
	public	SDKDEV_CDMAGPRS_CFG() {
		this.dns = new byte[128];
		this.pin = new byte[32];
		this.macAddress = new byte[16];
		for(int i = 0; i < 7;i++) {
			for(int j = 0;j < 6;j++) {
				this.timeSections[i][j] = new SDK_3G_TIMESECT();
			}
		}
	}
}
