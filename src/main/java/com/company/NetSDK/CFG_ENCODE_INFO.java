/*
 * Holds one channel's encode configuration: three four-slot format arrays plus cover, OSD and
 * colour objects, all allocated by the constructor so none start null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * DVR 编码配置信息
 *
 */
public class CFG_ENCODE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public CFG_ENCODE_INFO() {
		// The bound comes from mainFormats but also indexes extraFormats and snapFormats, so all
		// three must stay length four; a shorter one would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < mainFormats.length; i++) {
			this.mainFormats[i] = new CFG_VIDEOENC_OPT();
			this.extraFormats[i] = new CFG_VIDEOENC_OPT();
			this.snapFormats[i] = new CFG_VIDEOENC_OPT();
		}
		this.videoCover = new CFG_VIDEO_COVER();
		this.channelOsd = new CFG_OSD_INFO();
		this.timeOsd = new CFG_OSD_INFO();
		this.color = new CFG_COLOR_INFO();

	}

	public char[] name = new char[64];			// 通道名称
	public int channel;			// 通道号
	public int streamCount;		// 码流类型
	public int encodeMode;		// 编码模式
	public int width;			// 分辨率
	public int height;			// 分辨率
	public int frameRate;		// 帧率
	public int bitRate;			// 码流
	public int keyFrameInterval;// 关键帧间隔
	public CFG_VIDEOENC_OPT[] mainFormats = new CFG_VIDEOENC_OPT[4]; // 主码流
	public CFG_VIDEOENC_OPT[] extraFormats = new CFG_VIDEOENC_OPT[4];
	public CFG_VIDEOENC_OPT[] snapFormats = new CFG_VIDEOENC_OPT[4];
	public CFG_VIDEO_COVER videoCover;
	public CFG_OSD_INFO channelOsd;
	/**
	 * A separate instance from channelOsd, so changing one does not affect the other.
	 */
	public CFG_OSD_INFO timeOsd;
	public CFG_COLOR_INFO color;
}
