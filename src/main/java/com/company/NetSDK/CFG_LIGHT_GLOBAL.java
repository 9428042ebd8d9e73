/*
 * Holds the global light setting as a mode integer and sixteen enable flags, which default to zero
 * and false.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：补光灯全局配置
*****************************************************************/
public class CFG_LIGHT_GLOBAL implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   mode;                     // 模式
    public boolean[]             enables           = new boolean[16]; // 使能
}
