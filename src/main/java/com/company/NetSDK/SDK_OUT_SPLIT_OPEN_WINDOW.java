package com.company.NetSDK;

import java.io.Serializable;

/**
 * Has no constructor, so both ints start at 0.
 */
public class SDK_OUT_SPLIT_OPEN_WINDOW implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
	public int windowId;        	//  窗口Id, 唯一标识, 以后该窗口的操作以此为参数
	public int channel;         	//  窗口对用的通道
}
