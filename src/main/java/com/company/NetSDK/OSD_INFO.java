package com.company.NetSDK;

import java.io.Serializable;

// 依赖于 BLACK_REGION_INFO
// 依赖于 OSD_ATTR_SCHEME
// 依赖于 OSD_CUSTOM_INFO
// 依赖于 OSD_CUSTOM_SORT
public class OSD_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public int type; // 叠加类型 0:普通文字叠加 1:图片叠加
	public int x; //坐标
	public int y;
	public byte alignment; //对齐,1:居左 2:居中 3:居右
	public int channel; //通道号
	
	public BLACK_REGION_INFO blackRegion; //黑名单区域信息
	public OSD_ATTR_SCHEME attrScheme; // 属性叠加方案	
	public OSD_CUSTOM_SORT[] customSorts = new OSD_CUSTOM_SORT[8]; // 元素选择
	public OSD_CUSTOM_INFO customInfo; // 行显示配置
	public byte[] text = new byte[256]; // 存文字
	
	/**
	 * Builds the whole tree up front. 8 sorts × 8 elements gives 64 OSD_CUSTOM_ELEMENT objects, or
	 * 64 × 320 = 20480 bytes of buffers.
	 */
	public OSD_INFO() {
		blackRegion = new BLACK_REGION_INFO();
		attrScheme = new OSD_ATTR_SCHEME();
		customInfo = new OSD_CUSTOM_INFO();
		for(int i = 0;i < 8;i++) customSorts[i] = new OSD_CUSTOM_SORT();
	}
}
