/*
 * Holds one event record with no arrays of objects. name is sized by its initializer, and the
 * constructor creates utcTime, sceneObject and fileinfo, so every reference field is non-null on a
 * new instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 吸烟/火警/烟雾/热度预警事件
 */
public class DEV_EVENT_SMOKE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int channel; /*通道*/
    public double timestamp; /*事件发生时间戳*/
    public int eventType; /*事件类型*/
    public byte status; /*
	                         * 按位禁用,
	                         * Bit0-没有可用的预置点，Bit1-存在可用的预置点，Bit2-
	                         * 支持预置点，Bit3-不支持预置点预置点有效。主要用于高级规则跟快球结合 
	                         * 时，规则发生变化时，联动此规则相关联的快球的预置点编号存在或不存在
	                         * 。仅预置点可用时才进行联动
	                         */
    public byte flag; /* 高级规则事件扩展，按位表示  0-没有对应的智能事件动作，1-进入，2-离开(事件结束)*/
    public int level; /* 火点级别0~3，表示告警最大危险的火点级别*/
    public int count; /* 总共的火点数*/
    public byte name[] /* 规则名称*/ = new byte[128];
    public NET_TIME_EX utcTime; /* 事件发生的时间   */
    public SDK_MSG_OBJECT sceneObject; /*装载场景线程结构体*/
    /**
     * Spelled fileinfo here, while the other event classes use fileInfo, so shared code cannot
     * refer to this field by one name across these classes.
     */
    public SDK_EVENT_FILE_INFO fileinfo; /*上传抓图ID  RealLoadPicture下载图片*/
    
    public  DEV_EVENT_SMOKE_INFO(){
        this.utcTime = new NET_TIME_EX();
        this.sceneObject = new SDK_MSG_OBJECT();
        this.fileinfo = new SDK_EVENT_FILE_INFO();
    }
}
