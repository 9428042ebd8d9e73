/*
 * Holds one detection module's setting as a large flat set of public fields. These are flags,
 * byte-sized values with companion enable flags, size limits, scales and ratios, and fixed arrays
 * of polygons, regions, calibration boxes, size filters and special-detect entries. The
 * constructor fills every object array, so callers can write into any slot without a null check.
 * Seven CFG_SIZE fields are allocated at declaration. Primitive fields all start at zero or false.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_MODULE_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * A signed Java byte, so values above 127 read back as negatives unless they are masked with
     * 0xFF.
     */
    public byte                  moduleType;                 // 模组类型
    public boolean               enableType;
    public byte[]                name              = new byte[128]; // 别名
    public int                   channel;                  // 所属通道
    public boolean               enableTrack;              // 是否开启跟踪功能
    public boolean               enableSnap;              // 是否开启抓图功能
    public boolean               enableFace;
    public boolean               enableBlock;
    public boolean               enableHeat;
    public boolean               enableCap;
    public boolean               enablePlate;
    public boolean               enableRelay;
    public boolean               enableFilter;             // 是否开启大小滤波
    public boolean               enableTrigger;
    public boolean               enableOsd;
    public boolean               enableLight;
    public int                   minSize;
    public int                   maxSize;
    public int                   minWidth;
    public int                   maxWidth;
    public int                   minHeight;
    public int                   maxHeight;
    public int                   frameRate;                // 帧率
    public int                   sampleRate;            // 抽帧频率
    /**
     * mode, color, style, rule, sensitivity and level each sit beside an enable flag; nothing in
     * this class reads or links either member of such a pair.
     */
    public byte                  mode;                        // 模式
    public boolean               enableMode;
    public byte                  color;                      // 颜色
    public boolean               enableColor;
    public byte                  style;                   // 风格
    public boolean               enableStyle;
    public byte                  rule;
    public boolean               enableRule;
    public byte                  sensitivity;              // 灵敏度
    public boolean               enableSensitivity;
    public byte                  level;
    public boolean               enableLevel;
    public boolean               enableNight;
    public float                 scaleX;
    public float                 scaleY;
    /**
     * Filled by the constructor's loop bounded by 16, which must match this size.
     */
    public CFG_OBJECT_SIZEFILTER_INFO[] sizeFilters        = new CFG_OBJECT_SIZEFILTER_INFO[16]; // 大小过滤器
    public CFG_SIZE              filterSize        = new CFG_SIZE();                  // 过滤器尺寸
    public byte[][]              patterns          = new byte[16][128]; // 模板名称
    public int                   delay;
    public boolean               enableMatch;
    public boolean               enableRetry;
    public double                ratioX;
    public double                ratioY;
    public int                   maxCount;
    /**
     * 128 integer offsets that start at zero; maxCount is a separate field and is not checked
     * against this length here.
     */
    public int[]                 offsets           = new int[128]; // 偏移值
    public CFG_SIZE              refSize           = new CFG_SIZE();                   // 参考尺寸
    public byte[]                code              = new byte[16];
    /**
     * polygons and areas are filled together in one loop of 20, so both arrays must keep the same
     * length or the loop will throw or leave slots null.
     */
    public CFG_POLYGON[]         polygons        = new CFG_POLYGON[20]; // 多边形区域
    public CFG_POLYGON[]         areas            = new CFG_POLYGON[20];    // 区域
    public boolean               enableRegion;
    public boolean               enableArea;
    public int                   channelCount;         // 通道数量
    public int                   threshold;                 // 阈值
    /**
     * Ten regions, filled by their own loop of 10.
     */
    public CFG_REGION[]         regions   = new CFG_REGION[10];           // 区域
    public boolean               enableCalibrate;
    public CFG_CALIBRATEBOX_INFO[] calibrateBoxes = new CFG_CALIBRATEBOX_INFO[10]; // 标定盒
    public CFG_SIZE               targetSize       = new CFG_SIZE();              // 目标尺寸
    public CFG_SIZE               pixelSize        = new CFG_SIZE();               // 像素尺寸
    public CFG_SIZE               imageSize        = new CFG_SIZE();               // 图像尺寸
    public CFG_SIZE               detectSize       = new CFG_SIZE();
    public CFG_SIZE               trackSize        = new CFG_SIZE();
    public boolean               enableLine;
    public boolean               enableShadow;
    public boolean               enableDual;
    public boolean               enableZoom;
    public CFG_CALIBRATEBOX_INFO[] detectBoxes      = new CFG_CALIBRATEBOX_INFO[10]; // 检测标定盒
    public CFG_CALIBRATEBOX_INFO[] trackBoxes       = new CFG_CALIBRATEBOX_INFO[10]; // 跟踪标定盒
    public CFG_SPECIALDETECT_INFO[] specialDetects   = new CFG_SPECIALDETECT_INFO[10]; // 特殊检测设置
    public boolean               enableMask;

    /**
     * Creates 20 + 20 + 10 + 30 + 16 + 10 = 106 nested objects on top of the seven CFG_SIZE fields
     * from the initializers.
     */
    public CFG_MODULE_INFO() {
        for (int i = 0; i < 20; i++) {
            polygons[i] = new CFG_POLYGON();
            areas[i] = new CFG_POLYGON();
        }
        for (int i = 0; i < 10; i++) {
            regions[i] = new CFG_REGION();
        }
        // One loop fills calibrateBoxes, detectBoxes and trackBoxes, so all three must stay at
        // length 10.
        for (int i = 0; i < 10; i++) {
        	calibrateBoxes[i] = new CFG_CALIBRATEBOX_INFO();
            detectBoxes[i] = new CFG_CALIBRATEBOX_INFO();
            trackBoxes[i] = new CFG_CALIBRATEBOX_INFO();
        }
        for (int i = 0; i < 16; i++) {
            sizeFilters[i] = new CFG_OBJECT_SIZEFILTER_INFO();
        }
        // specialDetects gets its own loop of 10, and this bound must change with the array size.
        for (int i = 0; i < 10; i++) {
            specialDetects[i] = new CFG_SPECIALDETECT_INFO();
        }
    }
}
