/*
 * Holds the IoT record-linkage setting as an enable flag and a duration, which default to false
 * and zero; no unit for duration is fixed here.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：物联网录像联动配置
*****************************************************************/
public class CFG_IOT_RECORD_HANDLE_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                            // 是否启用录像联动
    public int                   duration;                       // 录像时长
}
