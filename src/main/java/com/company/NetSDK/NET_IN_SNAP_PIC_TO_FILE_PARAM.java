/*
 * Snap-to-file input: snapshot parameters created up front and a 260-byte full file path.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SNAP_PIC_TO_FILE_PARAM  implements Serializable {
	private static final long serialVersionUID = 1L;
	public SNAP_PARAMS snapParams = new SNAP_PARAMS();
	public byte[] filePath = new byte[260];	///<文件全路径名
	
}
