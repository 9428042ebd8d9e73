/*
 * Serializable result holder with no fields beyond the serialization id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_UPLOAD_REMOTE_FILE implements Serializable {
	
	// java 强制要序列化，添加上序列化id
	private static final long serialVersionUID = 1L;
}
