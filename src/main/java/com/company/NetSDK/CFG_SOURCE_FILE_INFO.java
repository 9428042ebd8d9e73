/*
 * Holds the type of a source file and a 260-byte name buffer, which the constructor allocates
 * zero-filled.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_SOURCE_FILE_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int         	fileType;                ///< 源文件类型
	public byte[]                 fileName;                ///< 源文件名称
	public CFG_SOURCE_FILE_INFO(){
		fileName = new byte[260];
	}
}
