/*
 * Holds one motion window as a left and top position plus a rectangle, which is allocated at
 * declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_MOTION_WINDOW implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   left;            // 左边位置
    public int                   top;               // 上方位置
    public CFG_RECT              rect              = new CFG_RECT(); // 检测区域
}
