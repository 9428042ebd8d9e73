package com.company.NetSDK;

import java.io.Serializable;

/**
 * Holds one video abnormality event. Unlike the traffic events it has no plate, vehicle or
 * commInfo fields.
 */
public class DEV_EVENT_VIDEOABNORMALDETECTION_INFO implements Serializable
{
	/**
	 * Fixed serialization id. Changing it breaks older serialized data.
	 */
	private static final long serialVersionUID = 1L;
	public int channel;   //事件产生的通道号
	public int type;   //视频检测事件类型，定义 0:对比度异常1:偏色2:鬼影3:Scene Change4:模糊5:条纹6:噪声7:亮度异常8:雪花噪声9:死点10:静帧11:抖动12:低帧率13:图像缺失
	public byte level;  //级别，1-3有效
	public byte status;  //0为事件结束，1为事件开始
	public byte mode;  //表示实时检测或离线检测，0表示实时检测，1表示离线检测
	public int width;   //原始图片宽度
	public int height;   //原始图片高度
	public int sequence;   //图片序列号
	public double duration;  //事件持续时间
	public NET_TIME_EX eventTime = new NET_TIME_EX();   //绝对到达当前帧的时间
	public SDK_EVENT_FILE_INFO fileInfo = new SDK_EVENT_FILE_INFO();   //snap文件信息
	public byte[] filePath = new byte[260];  //抓拍的图片路径
	public byte[] reserved = new byte[128];   //保留字节
}
