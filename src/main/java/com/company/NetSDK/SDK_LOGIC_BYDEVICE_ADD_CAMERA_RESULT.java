/*
 * Serializable result of adding a camera: an error code plus the new logical camera id.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_LOGIC_BYDEVICE_ADD_CAMERA_RESULT implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public int resultCode; // 错误码
    public int cameraId; // 逻辑摄像机Id
}
