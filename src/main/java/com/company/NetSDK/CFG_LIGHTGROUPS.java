/*
 * Holds one group of lights: enable and auto flags, a group id, a rectangle region, a mode, and
 * eight light attributes with a separate count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：一组灯光配置
*****************************************************************/
public class CFG_LIGHTGROUPS implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                         // 是否启用
    public boolean               enableAuto;                // 是否自动
    public int                   groupId;                         // 补光灯组 ID
    public CFG_RECT              region            = new CFG_RECT(); // 适用区域
    public int                   mode;                 // 补光模式
    public CFG_LIGHTATTRIBUTE[]  attributes        = new CFG_LIGHTATTRIBUTE[8]; // 灯光属性
    /**
     * count is kept apart from the fixed eight-slot array; this class does not clamp it to 8.
     */
    public int                   count;              // 灯光属性个数

    /**
     * Fills all eight attribute slots so that attributes[i] is never null after construction.
     */
    public CFG_LIGHTGROUPS() {
        for (int i = 0; i < 8; i++) {
            attributes[i] = new CFG_LIGHTATTRIBUTE();
        }
    }
}
