/*
 * Carries no fields; only the serialization version id is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 订阅分屏轮巡状态输出参数
 */
public class NET_OUT_ATTACH_SPLIT_TOUR implements Serializable {
    private static final long serialVersionUID = 1L;
}
