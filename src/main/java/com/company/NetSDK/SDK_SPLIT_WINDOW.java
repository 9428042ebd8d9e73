/*
 * One window of a scene: flags, id, a 128-byte name, Z order, a rectangle and the source shown in
 * it, with nested objects created in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:窗口
 */
public class SDK_SPLIT_WINDOW implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean enabled; // 该窗口是否启用
    public int windowId; // 窗口id
    public byte[] nameBuffer; // 窗口名称
    public boolean visible; // 窗口是否可见
    public int zOrder; // 窗口Z序
    public SDK_RECT rect; // Rect
    public SDK_SPLIT_WND_SOURCE source;    // 输入源
    /**
     * Each window gets its own SDK_RECT and SDK_SPLIT_WND_SOURCE, so changing one window's rect or
     * source never touches another's.
     */
    public SDK_SPLIT_WINDOW()
    {
        this.nameBuffer=new byte[128];
        this.rect=new SDK_RECT();
        this.source=new SDK_SPLIT_WND_SOURCE();
    }
}
