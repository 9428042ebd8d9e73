/*
 * Reports upgrade status: an int state, a long firmware size, and two 64-byte text buffers that
 * the constructor allocates for device type and version.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_UPGRADE_STATE_INFO  implements Serializable {
    private static final long serialVersionUID = 1L;

    public int state;              // 状态
    public long fileSize;             // 固件总大小
    public byte[] deviceType;        // 设备类型
    public byte[] version;           // 软件版本号
    
    public SDKDEV_UPGRADE_STATE_INFO() {
    	deviceType = new byte[64];
        version = new byte[64];
    }
}
