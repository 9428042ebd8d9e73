/*
 * Keeps a point count, a 16-byte name and 80 POINTEANBLE entries, all created in the constructor.
 * The count does not decide how many entries are allocated.
 */
package com.company.NetSDK;

import java.io.Serializable;

//预置点配置，依赖于 POINTEANBLE
public class POINTCFG implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int count;//记录点数量
	public byte name[] = new byte[16];//球机协议名字
	public POINTEANBLE points[] = new POINTEANBLE[80];
	
	public POINTCFG() {
		for(int i = 0;i<80;i++) {
			points[i] = new POINTEANBLE();
		}
	}
}
