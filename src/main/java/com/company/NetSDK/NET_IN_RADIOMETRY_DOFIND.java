/*
 * Fetch-step input for a radiometry search: the handle, the record count wanted and the start
 * index.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_RADIOMETRY_DOFIND  implements Serializable {
	private static final long serialVersionUID = 1L;
	public int findHandle; //查找句柄
	public int findCount; //期望查找的记录数 
	public int startIndex; //从查找到的数据中要获取的起始索引号
}
