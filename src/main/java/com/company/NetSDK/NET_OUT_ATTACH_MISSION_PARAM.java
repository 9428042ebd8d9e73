/*
 * Holds a single 64-bit mission number as the subscription output.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅任务输出参数
 */
public class NET_OUT_ATTACH_MISSION_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
    public long missionId; // 任务编号
}
