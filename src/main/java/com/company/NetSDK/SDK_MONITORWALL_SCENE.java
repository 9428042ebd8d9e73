/*
 * Scene record that builds its whole object tree from four counts: a wall with uiBlockCount blocks
 * each holding uiOutputCount outputs, and uiSplitCount split scenes each constructed with
 * uiWindowsCount. For example, arguments (2, 3, 4, 5) yield 3 blocks of 4 outputs and 2 split
 * scenes, each built with 5.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 监视墙场景信息
 */
public class SDK_MONITORWALL_SCENE implements Serializable {
    private static final long serialVersionUID = 1L;
    public int sceneId; // 场景Id
    public byte[] name = new byte[128]; // 名称
    public byte[] description = new byte[128]; // 描述
    public SDK_MONITORWALL wall;                         // 屏幕墙信息
    public int splitCount; // 分屏场景数
    public SDK_SPLIT_SCENE[] splits;// 分屏场景

    public SDK_MONITORWALL_SCENE(int uiSplitCount, int uiBlockCount, int uiOutputCount, int uiWindowsCount){
        wall = new SDK_MONITORWALL(uiBlockCount, uiOutputCount);
        splitCount = uiSplitCount;
        splits = new SDK_SPLIT_SCENE[uiSplitCount];
        for(int i=0; i<uiSplitCount; ++i){
            splits[i] = new SDK_SPLIT_SCENE(uiWindowsCount);
        }
    }
}
