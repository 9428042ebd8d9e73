package com.company.NetSDK;

import java.io.Serializable;

// 依赖于 SDK_VIDEOENC_OPT
// 依赖于 SDK_COLOR_CFG
public class SDKDEV_CHANNEL_CFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte						channel;				// 通道号，0、1
	public byte						enabled;					// 1=启用，0=不启用
	public byte						name[];					// 通道名称
	/**
	 * Picture values are 0–100, so they fit a signed byte without masking.
	 */
	public byte						hue;						// 色度/* [0,100] */
	public byte						brightness;				// 亮度/* [0,100] */
	public byte						contrast;				// 对比度/* [0,100] */
	public byte						saturation;				// 饱和度/* [0,100] */
	/**
	 * Per the comment, index 0 is the snapshot stream and 1 is normal recording. The array has 3
	 * slots.
	 */
	public SDK_VIDEOENC_OPT					mainStream[];			// 主码流，0 抓图码流， 1 普通录像Data Format，支持分辨率的个数 个(720P, D1, VGA, QVGA, 录像) ，各分辨率的录像支持帧率的个数 个(30fps,25fps,15fps... )
	public SDK_VIDEOENC_OPT					extraStream[];		// 辅码流，录像(分辨率， 帧率) 
	public SDK_COLOR_CFG					colors[];				// 彩色（0），白天（1）亮度/对比度/饱和度/色度
	public SDK_ENCODE_WIDGET					mainWidget;				// 主码流CH*T*(W)*(H)	/*主码流叠加的控件，常量 0 表示空白，1 表示黑色，2 表示白色 int iBGTransparent; int iFrmColor； 黑名单边框颜色*/
	public SDK_ENCODE_WIDGET					extraWidget;				// 扩展流CH*T*(W)*(H)	/*辅助码流叠加的控件，常量 0 表示空白，1 表示黑色 int iBGTransparent; int iFrmColor； 黑名单边框颜色*/
	public SDK_ENCODE_WIDGET					widgets[];			// 重叠标志 5	/*叠加的控件 ,现五个，扩展只能扩展日期/通道控件*/
	
	/**
	 * Allocates every nested array so no slot is null: 3 main and 3 extra stream options, 2 color
	 * configs and 1 widget.
	 */
	public	SDKDEV_CHANNEL_CFG() {
		name = new byte[32];
		mainStream = new SDK_VIDEOENC_OPT[3];
		extraStream = new SDK_VIDEOENC_OPT[3];
		colors = new SDK_COLOR_CFG[2];
		mainWidget = new SDK_ENCODE_WIDGET();
		extraWidget = new SDK_ENCODE_WIDGET();
		widgets = new SDK_ENCODE_WIDGET[1];
		for(int i = 0; i < 3;i++) {
			this.mainStream[i] = new SDK_VIDEOENC_OPT();
		}
		for(int i = 0; i < 3;i++) {
			this.extraStream[i] = new SDK_VIDEOENC_OPT();
		}
		for(int i = 0; i < 2;i++) {
			this.colors[i] = new SDK_COLOR_CFG();
		}
		for(int i = 0; i < 1;i++) {
			this.widgets[i] = new SDK_ENCODE_WIDGET();
		}
	}
}
