/*
 * A staff: a float height, a type and two edge points.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_STAFF  implements Serializable{
    private static final long serialVersionUID = 1L;
    public float height;    // 标杆高度
    public CFG_POLYLINE leftLine;   // 左侧edge的两点
    public CFG_POLYLINE rightLine;  // 右侧edge的两点
    public int type;     //标杆类型
    /**
     * Creates both edge points so their x and y can be set directly.
     */
    public CFG_STAFF() {
        this.leftLine = new CFG_POLYLINE();
        this.rightLine = new CFG_POLYLINE();
    }
}
