/*
 * Describes one lane: index, type, direction, up to eight names, detection settings, a speed range
 * and flow statistics. It also has six families of polylines for entry, exit, stop, speed, queue
 * and guide lines. The constructor fills all six so that no slot is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LANE implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   index;                   // 车道索引
    public int                   laneType;              // 车道类型
    public int                   direction;            // 车道方向
    public byte[][]              names             = new byte[8][128]; // 车道名称
    public int                   signalType;            // 类型
    public int                   priority;                 // 优先级
    public boolean               enable;                   // 车道是否有效
    public int                   sensitivity;            // 灵敏度
    public int                   threshold;                 // 阈值
    /**
     * Each of the six polyline arrays holds 20 entries, and each has its own loop below with the
     * literal 20, so a new size must be changed in two places.
     */
    public CFG_POLYLINE[]        entryLines        = new CFG_POLYLINE[20]; // 车道入口线
    public CFG_POLYLINE[]        exitLines         = new CFG_POLYLINE[20]; // 车道出口线

    /**
     * A one-byte array, not a byte field, so readers must index flags[0].
     */
    public byte[]                flags             = new byte[1]; // 车道标志
    public int                   enterInterval;              // 检测触发周期
    public int                   enterExitTimeout;              // 停留超时时间
    public int                   triggerModes;             // 事件触发模式
    public boolean               enableSpeed;             // 是否启用测速
    public boolean               enableCount;             // 是否启用统计
    /**
     * minSpeed and maxSpeed default to zero and are not checked against each other or against
     * enableSpeed here.
     */
    public int                   minSpeed;                 // 最小速度
    public int                   maxSpeed;                 // 最大速度
    public CFG_POLYLINE[]        stopLines         = new CFG_POLYLINE[20]; // 停车线
    public CFG_POLYLINE[]        speedLines        = new CFG_POLYLINE[20]; // 测速线
    public int                   flowThreshold;        // 车流量阈值
    /**
     * Allocated at declaration, so a new lane always carries a flow-statistics object.
     */
    public CFG_TRAFFIC_FLOWSTAT_DIR_INFO flowStat      = new CFG_TRAFFIC_FLOWSTAT_DIR_INFO(); // 车流量统计
    public boolean               enableStop;                   // 是否启用停车抓图
    public CFG_POLYLINE[]        queueLines        = new CFG_POLYLINE[20]; // 排队检测线
    public CFG_POLYLINE[]        guideLines        = new CFG_POLYLINE[20]; // 引导线

    /**
     * Six loops of 20 each create 6 × 20 = 120 CFG_POLYLINE objects per lane, and all of them are
     * built even when a lane never uses them.
     */
    public CFG_LANE() {
        for (int i = 0; i < 20; i++) {
            entryLines[i] = new CFG_POLYLINE();
        }
        for (int i = 0; i < 20; i++) {
            exitLines[i] = new CFG_POLYLINE();
        }
        for (int i = 0; i < 20; i++) {
            stopLines[i] = new CFG_POLYLINE();
        }
        for (int i = 0; i < 20; i++) {
            speedLines[i] = new CFG_POLYLINE();
        }
        for (int i = 0; i < 20; i++) {
            queueLines[i] = new CFG_POLYLINE();
        }
        for (int i = 0; i < 20; i++) {
            guideLines[i] = new CFG_POLYLINE();
        }
    }
}
