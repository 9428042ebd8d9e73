/*
 * Holds one int screen switch number, 0 until a caller sets it.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:切换屏幕信息
 */
public class SDK_SWITCH_SCREEN_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int screenNo; //  屏幕切换号
}
