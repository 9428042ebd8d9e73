/*
 * Pairs a short algorithm id with a one-byte type code, with no logic.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALGO_PARAM_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

	public short algoId;    //算法类型
	public byte algoType;   //智能类型
}
