/*
 * Describes one packet capture filter: 16-byte source and destination IP buffers, ports, protocol
 * and timeout ints, and six frame configs created by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ATM_SNIFFER_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * Allocated at declaration, so the buffer exists before the constructor body runs.
     */
    public byte[] sourceIp = new byte[16]; // 存放ip的字符串
    public int sourcePort;                             // 用来过滤源端口
    public byte[] destIp = new byte[16]; // 存放ip的字符串
    public int destPort;                               // 用来过滤目的端口
    public int protocol;                               // 用来过滤协议类型
    public int timeout;                                // 表明当无后续帧到达或帧处理完成时帧缓存从缓冲区删除所需的时间
    public SDK_SNIFFER_FRAME[] frames = new SDK_SNIFFER_FRAME[6];                     // sniffer帧配置
    public SDK_ATM_SNIFFER_CFG() {
    	for(int i = 0; i < 6; i ++) {
    		frames[i] = new SDK_SNIFFER_FRAME();
    	}
    }
}
