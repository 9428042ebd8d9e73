/*
 * One storage point: name, path and backup path buffers, plus flags, reserved space, quota, type
 * and path mode.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_STORAGEPOINT_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public byte[]			name; 		            ///< 存储点名字
	public byte[]			path; 		            ///< 存储路径
	public byte[]			backupPath;             ///< 备份路径
	public boolean			enable;                 ///< 是否启用
	public boolean			overwrite;              ///< 支持旧文件覆盖
	public int				reservedSpace;          ///< 存储保留空间
	public int  			quota;             		///< 存储配额
	public int  			type;					///< 存储点类型
	/**
	 * pathType is a single byte.
	 */
	public byte				pathType;			///< 路径选择模式
	/**
	 * Allocates the path, the name and the backup path as 256-byte buffers, 768 bytes per point in
	 * total.
	 */
	public CFG_STORAGEPOINT_INFO(){
		path = new byte[256];
		name = new byte[256];
		backupPath = new byte[256];
	}
}
