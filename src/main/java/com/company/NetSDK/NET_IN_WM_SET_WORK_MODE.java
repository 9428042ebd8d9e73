/*
 * Carries a wall id, name, flag and mode for setting the plan mode.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置预案模式输入参数
 */
public class NET_IN_WM_SET_WORK_MODE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int wallId;
    public String name;
    public int flag;
    public int mode;
}
