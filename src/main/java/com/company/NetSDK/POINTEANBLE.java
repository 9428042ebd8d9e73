/*
 * Two byte-sized settings for one point, enable and mode, both zero initially.
 */
package com.company.NetSDK;

import java.io.Serializable;

//预置点叠加
public class POINTEANBLE implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public byte				enable;					// 启用
	public byte				mode;						// 预置点配置
}
