/*
 * Carries an add count, a type byte and 128 CROSSING_INFO entries. The constructor always creates
 * all 128, independent of count.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 依赖于 CROSSING_INFO
// 路口信息设置
public class ROUTE_CROSSING_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public	int					count;							// 添加个数
	public	byte				type;							// result 0-不覆盖 1-顺延
	public  CROSSING_INFO[]		crossings = new CROSSING_INFO[128];		// 路口信息
	
	public ROUTE_CROSSING_INFO() {
		for(int i = 0;i<128;i++) {
			crossings[i] = new CROSSING_INFO();
		}
	}
}
