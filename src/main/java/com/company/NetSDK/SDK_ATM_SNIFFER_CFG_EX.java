/*
 * Extended capture filter: the same addresses, ports, protocol and timeout, plus enable and filter
 * flags, a 20-byte filter rule, six extended frame configs made in the constructor, a maximum
 * frame size and a capture mode.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ATM_SNIFFER_CFG_EX implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] sourceIp = new byte[16]; // 存放ip的字符串
    public int sourcePort;                             // 用来过滤源端口
    public byte[] destIp = new byte[16]; // 存放ip的字符串
    public int destPort;                               // 用来过滤目的端口
    public int protocol;                               // 用来过滤协议类型
    public int timeout;                                // 表明当无后续帧到达或帧处理完成时帧缓存从缓冲区删除所需的时间
    public boolean enable;                             // 是否启用抓包功能
    public boolean filterEnable;                       // 是否启用抓包过滤功能
    public byte[] filter = new byte[20]; // 包过滤规则
    public SDK_SNIFFER_FRAME_EX[] frames = new SDK_SNIFFER_FRAME_EX[6];                     // sniffer帧配置
    public int maxFrameSize;                           // 单个帧最大长度
    public int captureMode;                                     // 抓包模式
    
    public SDK_ATM_SNIFFER_CFG_EX() {
    	// The bound 6 must match the frames array size.
    	for(int i = 0; i < 6; i ++) {
    		frames[i] = new SDK_SNIFFER_FRAME_EX();
    	}
    }
}
