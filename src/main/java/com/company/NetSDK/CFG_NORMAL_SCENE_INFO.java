/*
 * Groups two points and three float sizes for a scene; both points are created with the object, so
 * callers can set their x and y directly.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NORMAL_SCENE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public CFG_POLYGON calibrationArea = new CFG_POLYGON();//车速标定区域
    public CFG_POLYGON detectArea = new CFG_POLYGON();//检测区域
    public float width;                    ///< 宽度
    public float height;                    ///< 高度
    public float length;                    ///< 长度
}
