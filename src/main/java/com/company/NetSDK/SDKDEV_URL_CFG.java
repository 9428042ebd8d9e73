/*
 * Configures one URL target: an enable flag, a type, a file interval and a port, plus four fixed
 * byte buffers for user, server, path and remark.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_URL_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public boolean enable;              //  是否启用 
    public short type;             //  URL类型
    public int interval;           //  产生文件间隔（分钟）
    public byte[]  userName;     //  配置人
    public int serverPort;        //  Ftp服务器端口 
    public byte[]  serverUrl;          // 服务器地址(URL or IP) 
    public byte[]  filePath;              // 文件名称:字符串形式，路径名称
    public byte[]  description;           //  备注:字符串形式
    
    public SDKDEV_URL_CFG() {
    	// Sizes are fixed here: 16 bytes for the user name, 128 each for server and path, and 48
    	// for the remark.
    	userName = new byte[16];
    	serverUrl = new byte[128];
    	filePath = new byte[128];
    	description = new byte[48];
    }
}
