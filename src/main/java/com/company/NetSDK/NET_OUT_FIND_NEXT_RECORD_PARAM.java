/*
 * Serializable holder of two ints and an Object array, which this class leaves null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_FIND_NEXT_RECORD_PARAM   implements Serializable {
	private static final long serialVersionUID = 1L;
    public int         recordCount;
    public int         recordIndex;
    public Object[]    values;//具体缓冲由用户分配及释放（超多缓冲）
};
