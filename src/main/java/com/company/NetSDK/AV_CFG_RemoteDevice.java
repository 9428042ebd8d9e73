package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_RemoteDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    // 是否使能
    public boolean enable;
    // 远程设备名称
    public byte[] name = new byte[64];
    // 用户名
    public byte[] username = new byte[32];
    // 密码
    public byte[] password = new byte[32];
    // 通信端口
    public int port;
    // 通信协议 0:TCP 1:UDP 2:Multicast
    public int protocol;
    // IP / DNS地址
    public byte[] address = new byte[64];
    // 网关
    public byte[] gateway = new byte[64];
    // 设备序列号
    public byte[] serialNumber = new byte[32];
    // 设备类型（Axx, Dxx, IPC, NVR....）
    public byte[] model = new byte[16];
    // 设备版本 格式为:YYMMDDCC(年年月日日Cc)
    public byte[] version = new byte[32];
    // 设备的详细描述
    public byte[] description = new byte[128];
    // 设备地址说明
    public byte[] location = new byte[128];

    // 远程设备类型@see EM_REMOTE_DEVICE_TYPE
    public int deviceType;
    // MAC地址
    public byte[] macAddress = new byte[64];

    // 连接方式,RTSP专用
    public byte[] path = new byte[260];
    // 端口
    public int netPort;
    // HTTP端口
    public int httpPort;
    // 远程设备通道个数
    public int channelCount;
    // 远程码流个数
    public int streamCount;
    // 远程视频输入个数
    public int videoInputCount;
    // 远程视频输入
    public CFG_RemoteDeviceVideoInput[] videoInputs;

    /**
     * The argument sets both videoInputCount and the array length; a negative value makes the
     * array creation throw NegativeArraySizeException, and 0 gives an empty array.
     */
    public AV_CFG_RemoteDevice(int VideoInputCount) {
        videoInputCount = VideoInputCount;
        videoInputs = new CFG_RemoteDeviceVideoInput[videoInputCount];
        // Fills every slot so no video input is null; changing videoInputCount later does not
        // resize the array.
        for (int i = 0; i < videoInputCount; ++i) {
            videoInputs[i] = new CFG_RemoteDeviceVideoInput();
        }
    }
}
