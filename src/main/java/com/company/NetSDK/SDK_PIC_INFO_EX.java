/*
 * Picture location given as an offset and a fixed 260-byte path buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_PIC_INFO_EX implements Serializable {
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
	
    public int offset;               //  在文件中的偏移量
	public byte[] filePath = new byte[260];			// 文件路径
}
