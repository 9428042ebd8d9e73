/*
 * Reports a virtual camera's state: channel, state, type, video size and frame rate as ints, plus
 * name, source URL, description and front-end device id buffers of 64, 128, 128 and 48 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDKDEV_VIRTUALCAMERA_STATE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

    public int channel;                      // 通道
    public int state;                        // 状态
    public byte[] name;           // 名称
    public byte[] sourceUrl;
    public byte[]    description;       // 描述       
    public int type;                         //资源类型
    public byte[]    deviceId;          // 前端设备id
    public int width;                        // 视频宽
    public int height;                       // 视频高
    public int frameRate;                    // 视频帧率
    public SDKDEV_VIRTUALCAMERA_STATE_INFO() {
    	 name = new byte[ 64 ];
         sourceUrl = new byte[ 128 ];
         description = new byte[128];
         deviceId = new byte[ 48 ];
    }
}
