package com.company.NetSDK;

import java.io.Serializable;

/**
 * 商品重量上传信息
 */
public class ALARM_GOODS_WEIGHT_UPLOAD_INFO implements Serializable {

	/**
	 * All fields are ints with no time field; weight holds no fractional part of the unit.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * @说明 通道号从0开始
	 */
	public int channelId;
	/**
	 * @说明 重量值
	 */
	public int weight;
	/**
	 * @说明 重量单位： 0：未知单位 1：千克
	 */
	public int unit;
	/**
	 * @说明 数据状态：0保留，1正常数据，2充电时数据无效
	 */
	public int status;
	/**
	 * @说明 数据数量
	 */
	public int count;

}
