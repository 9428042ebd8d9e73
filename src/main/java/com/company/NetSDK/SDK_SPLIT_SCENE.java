/*
 * Holds one scene: an index, flags, two 128-byte text buffers and a list of windows whose elements
 * the constructor creates, so no slot is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * INFO:场景
 */
public class SDK_SPLIT_SCENE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int sceneIndex; // 场景编号
    public int sceneFlags;
    public byte[] nameBuffer; // 场景名称
    public byte[] descriptionBuffer; // 描述
    public int windowCount; // 当前场景窗口数目
    public SDK_SPLIT_WINDOW[] windows; // 窗口属性列表
    /**
     * dim sets both windowCount and the array length, so the two start equal; dim 0 gives an empty
     * list and a negative dim throws NegativeArraySizeException.
     */
    public SDK_SPLIT_SCENE(int dim)
    {
        this.nameBuffer=new byte[128];
        this.descriptionBuffer=new byte[128];
        this.windowCount=dim;
        this.windows = new SDK_SPLIT_WINDOW[dim];
        for (int i = 0; i < this.windows.length; i++) {
            this.windows[i] = new SDK_SPLIT_WINDOW();
        }
    }
}
