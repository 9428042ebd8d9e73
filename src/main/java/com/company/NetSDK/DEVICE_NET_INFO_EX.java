package com.company.NetSDK;

import java.io.Serializable;

/**
 * The byte buffers total 994 bytes per instance, all allocated at construction.
 */
public class DEVICE_NET_INFO_EX implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte bType; // 设备类型
	public byte bProtocol; // 通信协议类型
	public byte bFlag; // 状态标志
	public boolean bEnable; // 是否启用
	public int nPort; // 端口号
	public int nSubPort; // 子端口号
	public byte bSecureMode; // 安全模式
	public byte bRetryMode; // 重试模式
	public boolean bUseSsl; // 是否使用SSL
	public int nTimeout; // 超时时间
	public int nRetry; // 重试次数
	public int nSpeed; // 速度
	public int nMtu; // 最大传输单元
	public int nWindow; // 窗口大小
	public int nQos; // QoS等级
	public boolean bKeepAlive; // 是否保持连接
	/**
	 * Java serialization writes the userName and password bytes exactly as held here.
	 */
	public byte[] ipAddress = new byte[64]; // IP地址
	public byte[] userName = new byte[64]; // 用户名
	public byte[] password = new byte[64]; // 密码
	public byte[] serverAddr = new byte[40]; // 服务器地址
	public byte[] serialNumber = new byte[32]; // 序列号
	public byte[] deviceModel = new byte[88]; // 设备型号
	public byte[] deviceVersion = new byte[48]; // 设备版本
	public byte[] extendInfo = new byte[128]; // 扩展信息
	public byte[] vendorName = new byte[32]; // 厂商名称
	public byte[] cloudAddress = new byte[128]; // 云地址
	public byte[] mailAddress = new byte[64]; // 邮件地址
	public byte[] dnsAddress = new byte[16]; // DNS地址
	public byte[] gatewayAddress = new byte[16]; // 网关地址
	public byte[] reserved1 = new byte[64]; // 保留1
	public byte[] reserved2 = new byte[64]; // 保留2
	public byte[] reserved3 = new byte[64]; // 保留3
	/**
	 * 18 bytes, unlike the other three reserved blocks of 64.
	 */
	public byte[] reserved4 = new byte[18]; // 保留4
}
