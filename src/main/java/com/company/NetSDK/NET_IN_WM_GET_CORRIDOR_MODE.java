/*
 * Carries a wall id, a wall name and a PGM mode value; nothing is preset.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取PGM模式状态输入参数
 */
public class NET_IN_WM_GET_CORRIDOR_MODE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int wallId;
    public String wallName; // 电视墙名称
    public int mode; // PGM模式
}
