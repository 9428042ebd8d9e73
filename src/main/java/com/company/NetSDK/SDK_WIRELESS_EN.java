package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:无线功能使能
 */
public class SDK_WIRELESS_EN implements Serializable {
    private static final long serialVersionUID = 1L;
    public char enableChar; // 使能
}
