/*
 * Describes a remote log server: a 64-byte address buffer allocated in the constructor, an int
 * port and a byte protocol code.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_SYSLOG_REMOTE_SERVER implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public byte[]    serverAddress; // 日志文件存放服务器端ip或域名
    public int            port;          // 远程服务器端口
    public byte      protocol; // 传输方式  0:UDP 1:TCP
    public SDKDEV_SYSLOG_REMOTE_SERVER() {
    	serverAddress = new byte[64];
    }
    
}
