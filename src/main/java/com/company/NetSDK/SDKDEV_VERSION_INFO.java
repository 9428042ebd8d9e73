/*
 * Describes a device's identity and capacity: a chip type byte, seven text buffers allocated in
 * the constructor, a protocol version, and counts of video channels, alarm inputs and outputs,
 * disks and audio channels.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_VERSION_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public byte chipType;                    // 芯片类型
    public byte[] deviceName;     // 设备名称
    public byte[]    serialNumber;     // 出厂序列号(产品系列号)
    public int  protocolVersion;            // 协议版本
    public byte[] softwareVersion;  // 软件版本
    public byte[]  buildDate;        // 软件版本生成日期
    public byte[]    hardwareVersion;  // 硬件版本
    public byte[]    webVersion;       // WEB版本
    public byte[]    kernelVersion;    // 内核版本

    public int channelCount;                 // 视频通道数
    public int alarmInCount;                 // 报警输入路数
    public int alarmOutCount;                // 报警输出路数
    public int diskCount;                    // 磁盘个数
    public int audioChannelCount;            // 音频通道数
    public SDKDEV_VERSION_INFO() {
    	// Sizes are 48 bytes for the name, 32 for the serial number, and 128 for every version
    	// buffer and the build date.
    	deviceName  = new byte[ 48 ];
    	serialNumber =  new byte[ 32 ];
    	softwareVersion = new byte[ 128 ];
    	buildDate= new byte[ 128 ];
    	hardwareVersion = new byte[ 128 ];
    	webVersion = new byte[128];
    	kernelVersion = new byte[ 128 ];
    }
}
