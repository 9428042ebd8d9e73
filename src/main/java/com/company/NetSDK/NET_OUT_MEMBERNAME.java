/*
 * Serializable holder whose constructor builds count NET_ARRAY members, each with a zeroed buffer
 * of the given length.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MEMBERNAME implements Serializable { 
	private static final long serialVersionUID = 1L; 
	public int type; // 成员类型，0-组员 1-副管理员 4-管理员
    public int count; // 输出结果个数
    public NET_ARRAY[] members;
    public int id; // 组ID
    public int length; // 成员信息大小
    
    public NET_OUT_MEMBERNAME(int count, int length) {
    	this.count = count;
    	this.members = new NET_ARRAY[count];
    	for(int i = 0; i < count; i++) {
    		members[i] = new NET_ARRAY();
    		// For example, count 3 and length 16 give three members with 16-byte buffers; this
    		// object's own length field stays zero.
    		members[i].length = length;
    		members[i].data = new byte[length];
    	}
    }
}
