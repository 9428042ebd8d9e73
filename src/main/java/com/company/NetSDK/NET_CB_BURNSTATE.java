package com.company.NetSDK;

import java.io.Serializable;

/** 
 * 刻录状态回调信息
 *
 */
public class NET_CB_BURNSTATE implements Serializable{

	private static final long	serialVersionUID	= 1L;
	// 设备名
	public String deviceName;
    // 路径名（唯一标示），如"/mnt/dvr/sda0"
    // 回调具体文件信息的“dwState” 为 2 时，此处为该文件名
    public String path;
    // 刻录状态:0--发现新设备  1--开始刻录 2--刻录文件信息 3--刻录成功 4--刻录失败
    public int state;
    // 进度，需要根据状态来判断
    public int progress;
    // 错误描述（当刻录失败时，用户自定义描述信息）
    public String message;
    /**
     * message is described as set on failure (state 4); errorCode sits beside it.
     */
    public int errorCode; // 错误码
    		
}
