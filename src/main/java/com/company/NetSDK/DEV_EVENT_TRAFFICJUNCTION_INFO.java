/*
 * Holds one vehicle event record that combines alarm data, direction and lane bytes, two separate
 * NET_TIME_EX values (utcTime and startTime), scene and vehicle objects, file and resolution
 * information, extended car data and a block of EVENT_CARD_INFO entries. Every reference field is
 * created by its initializer. The constructor only fills the cards slots, since allocating an
 * array of objects leaves every element null. cardCount is kept apart from cards, which is
 * allocated with 16 entries regardless of cardCount.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 * 交通路口事件信息(DEV_EVENT_TRAFFICJUNCTION_INFO)
 */
public class DEV_EVENT_TRAFFICJUNCTION_INFO implements Serializable {
    /**
     * Fixed at 1, so Java serialization compares streams by this value. On reading, fields the
     * stream lacks stay at 0 or null, because neither the field initializers nor this class's
     * constructor run during deserialization.
     */
    private static final long serialVersionUID = 1L;
	/**
	 * 通道号
	 */                                       
	public int				  channel;
	/**
	 * 事件发生时间戳
	 */                                        
	public double               timestamp; 
	/**
	 *  事件类型
	 */
	public int				  eventType;
	/**                               
	 * 停车/逆行持续时间,单位:秒       
	 */                               
	public int                duration ;
	/**                             
	 * 告警级别                     
	 */
	public int                level; 	
	/**                             
	 * 目标个数                     
	 */                             
	public int				  count;
	/**                             
	 * 逆行平均速度                 
	 */                             
	public int			      speed;
	/**                             
	 * 按位禁用                     
	 * Bit0-没有可用的预置点，
	 * Bit1-存在可用的预置点，
	 * Bit2-支持预置点，
	 * Bit3-不支持预置点
	 * 预置点有效。主要用于高级规则跟快球结合时，
	 * 规则发生变化时，联动此规则相关联的
	 * 快球的预置点编号存在或不存在。
	 * 仅预置点可用时才进行联动 	 
	 */                             
	public byte				  status;   
	/**                             
	 * 高级规则事件扩展             
	 * 按位表示                     
	 * 0-没有对应的智能事件动作
	 * 1-进入                       
	 * 2-离开(事件结束)             
	 */                             
	public byte				  flag;  
	/**                             
	 * 面积                         
	 */                             
	public int                  size;
	/**                             
	 * 车辆行驶方向                 
	 */                             
	public byte			      direction;
	/**                             
	 * 车辆所在车道                 
	 */                             
	public byte			      lane;
                          
	/**
	 * 规则名称
	 */
	public byte                 name[] = new byte[128];
	/**
	 * 事件发生的UTC时间
	 */
	public NET_TIME_EX             utcTime = new NET_TIME_EX();                 
	/**
	 * 装载场景线程结构体
	 */                                 
	public SDK_MSG_OBJECT          sceneObject = new SDK_MSG_OBJECT();                        
	/**
	 * 逆行开始时间                 
	 */                                 
	public NET_TIME_EX             startTime = new NET_TIME_EX();                                      
	/**
	 * 录像文件的相关信息     
	 */
	public SDK_EVENT_FILE_INFO    fileInfo = new SDK_EVENT_FILE_INFO();                               
						   
	/**
	 * 违章车辆信息                 
	 */                                 
	public SDK_MSG_OBJECT         vehicleObject = new SDK_MSG_OBJECT();                               
                              
	/**
	 * 分辨率信息
	 */                              
	public SDK_RESOLUTION_INFO      resolution = new SDK_RESOLUTION_INFO();                              
	/** 
	 * 保留字节                     
	 */                               
	public byte              reserved[] = new byte[128];
	/**
	 * 车辆扩展信息     
	 */
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO trafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO();
	/**
	 * 卡口事件被加密的IC卡数量        
	 */                               
	public int						 cardCount;  
    /**
	 * 卡口事件IC卡信息,和cardCount共同使用        
	 */                            
	public EVENT_CARD_INFO[]      cards = new EVENT_CARD_INFO[16];
	/**
	 * Runs after the initializers, when cards already has 16 null slots.
	 */
	public DEV_EVENT_TRAFFICJUNCTION_INFO() {
		// The bound 16 repeats the allocation size; a different number would leave null slots or
		// throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 16; i++) {
			// Each card is a distinct EVENT_CARD_INFO, so entries can be filled independently of
			// one another.
			this.cards[i] = new EVENT_CARD_INFO();
		}
	}
};
