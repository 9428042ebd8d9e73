/*
 * Describes a video widget: window rectangle, visibility, X and Y position, and transparency. Only
 * the rect object needs allocation.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
* 视频组件信息
*/
public class SDK_DVR_VIDEO_WIDGET implements Serializable{
    private static final long serialVersionUID = 1L;
    public RECT rect;	 //组件窗口
    public boolean visible;//是否可见
    public int positionX;   //X坐标
    public int positionY;	 //Y坐标
    public boolean transparent; //是否透明
    public SDK_DVR_VIDEO_WIDGET(){
        rect=new RECT();
    }
}
