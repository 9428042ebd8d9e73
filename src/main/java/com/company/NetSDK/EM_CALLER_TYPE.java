/*
 * Constant holder for caller type codes, defining only DEFAULT as 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对讲类
 */
public class EM_CALLER_TYPE implements Serializable
{
	private static final long serialVersionUID = 1L;
    public static final int DEFAULT =0;                  // 默认结构体  
}
