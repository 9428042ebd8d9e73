/*
 * Describes which elevator settings are supported: an elevator ID, a floor count and a bit mask of
 * the settings that apply.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 电梯属性配置
 * 
 */
public class SDKDEV_ELEVATOR_ATTRI_CFG implements Serializable {
	private static final long serialVersionUID = 1L;
	public int        	     elevatorId;                  //电梯ID
	public int         	     floorCount;                  //楼层数，为0则不支持楼层配置
	/**
	 * Test each setting with a mask. If the first listed flag is bit 0, a value of 5 (bits 0 and 2
	 * set) marks the first and third settings as supported and the second and fourth as not.
	 */
	public int           	 attributeFlags;              //按位标记为1，表示支持该配置，按位置标记为0表示不支持配置
	                                                      //第一个按位表示电梯属性
	                                                      //第二个按位表示电梯运行方向
	                                                      //第三个按位表示自动关门
	                                                      //第四个按位表示自动开门楼层
	public SDKDEV_ELEVATOR_ATTRI_CFG() {
		
	}
}
