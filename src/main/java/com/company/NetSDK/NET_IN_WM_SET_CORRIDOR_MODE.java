/*
 * Carries a wall id, name, mode and enable flag for setting the PGM mode.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置PGM模式输入参数
 */
public class NET_IN_WM_SET_CORRIDOR_MODE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int wallId;
    public String name;
    public int mode;
    public boolean enable;
}
