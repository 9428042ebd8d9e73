/*
 * Constant holder for caller protocol codes; only DEFAULT, value 0, exists.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_CALLER_PROTOCOL_TYPE implements Serializable
{
	private static final long serialVersionUID = 1L;
    public static final int DEFAULT =0;                  // 默认TCP返回   
}
