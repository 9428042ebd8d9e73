/*
 * Carries a wall id, a wall name and a mode value, all left at their defaults.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取预案模式输入参数
 */
public class NET_IN_WM_GET_WORK_MODE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int wallId;
    public String name; // 电视墙名称
    public int mode; // 模式
}
