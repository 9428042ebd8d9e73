/*
 * Holds one detector's settings as public fields that callers read and write directly. Every array
 * is allocated at its fixed size when the object is built, and the constructor then puts a fresh
 * object in each coil slot, so no entry of coilConfigs is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class DETECTOR_INFO implements Serializable {
    /**
     * Fixed at 1, so Java serialization still reads streams written before a compatible field
     * change.
     */
    private static final long serialVersionUID = 1L;
    public int nIndex; // 索引值
    public int nType;
    public int nChannel; // 通道号
    public int nFlags; // 属性位
    public double dSensitivity; // 灵敏度
    public int nLevel; // 级数
    public int nCount;
    /**
     * Has three slots, the same length as coilCounts and as the first dimension of sampleData.
     */
    public COILCONFIG_INFO[] coilConfigs = new COILCONFIG_INFO[3];// 线圈配置信息
    public int[] coilCounts = new int[3];
    public int nWidth;
    public int nHeight;
    public int nMode;
    public int nPriority;
    public int nDelay;
    public int[] thresholds = new int[2];
    public int[] offsets = new int[2];
    public int nMinSize; // 最小尺寸
    public int nMaxSize; // 最大尺寸
    public byte[][] sampleData = new byte[3][256];
    public int nStatus; // 状态
    public boolean bEnable;
    public boolean bReverse; // 是否反转
    public int[] resultCodes = new int[2];
    public int nTimeout;
    public int nInterval;
    public int[] extraCodes = new int[2];
    public int nRetry; // 重试次数
    public int nX;
    public int nY;
    public int nZ;
    public boolean bValid;
    public byte[] rawBuffer = new byte[33];

    public DETECTOR_INFO() {
        // The bound is coilConfigs.length, so resizing the array above needs no change here.
        for (int i = 0; i < coilConfigs.length; i++) {
            coilConfigs[i] = new COILCONFIG_INFO();
        }
    }
}
