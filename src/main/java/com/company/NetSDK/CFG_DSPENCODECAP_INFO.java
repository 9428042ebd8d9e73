package com.company.NetSDK;

import java.io.Serializable;

/**
 *  单板编码能力
 *
 */
public class CFG_DSPENCODECAP_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_DSPENCODECAP_INFO()
	{
		// At 256 by 256, this allocates 65,536 bytes for every instance, the largest buffer in
		// this class.
		this.matrix = new byte[256][256];
	}
	public int channelCount;		// 通道个数
	public int maxWidth;			// 最大宽
	public int maxHeight;		// 最大高
	public int maxFrameRate;		// 最大帧率
	public int streamCount;		// 码流数
	public int maxBitrate;		// 最大码流
	public int minBitrate;		// 最小码流
	/**
	 * The three codec fields are Java bytes, so each is limited to -128..127.
	 */
	public byte mainCodec;		// 主码流编码算法
	public byte subCodec;		// 辅码流编码算法
	public byte audioCodec;		// 音频码流编码算法
	public int[] codecs = new int[32];	// 各码流编码算法
	public byte[] codecNames = new byte[256];		// 编码压缩算法名称
	public byte[] profiles = new byte[256];    // 支持的Profile
	public byte[] resolutions = new byte[256];   // 分辨率
	public byte[] levels = new byte[256];     // 编码算法的level值
	public byte[][] matrix;    // 分辨率对应最大帧率的表格
}
