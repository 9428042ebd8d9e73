/*
 * Empty input object for fetching the ring-out file list; it declares only its serialization
 * version.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取环出文件入参 */
public class NET_IN_GET_RINGFILELIST implements Serializable {
	private static final long serialVersionUID = 1L;
}
