/*
 * Serializable holder whose constructor records capacity and allocates that many
 * NET_FACERECONGNITION_GROUP_INFO objects; groupCount stays zero until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_FIND_GROUP_INFO implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int capacity; // 组的最大容量
	public int groupCount; // 返回的人员库信息个数
	public NET_FACERECONGNITION_GROUP_INFO[] groups;
	
	public NET_OUT_FIND_GROUP_INFO(int capacity) {
		this.capacity = capacity;
		groups = new NET_FACERECONGNITION_GROUP_INFO[this.capacity];
		// A negative capacity throws NegativeArraySizeException at the allocation above; zero
		// leaves groups empty.
		for(int i = 0; i < this.capacity; ++i) {
			groups[i] = new NET_FACERECONGNITION_GROUP_INFO();
		}
	}
}
