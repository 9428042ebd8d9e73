/*
 * Empty input object for a file-mark query; it declares nothing besides its serialization version.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 获取文件标签信息 */
public class NET_IN_GET_MARK_INFO  implements Serializable {
	private static final long serialVersionUID = 1L;
}
