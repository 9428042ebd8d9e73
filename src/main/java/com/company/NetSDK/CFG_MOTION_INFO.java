/*
 * Holds one motion-detection setting: channel, enable and linkage flags, a 32-by-32 mask,
 * sensitivity, threshold, type, mode and alarm handling. It also holds ten detection regions, ten
 * windows and a 7-by-6 schedule. The constructor fills all of these so that no slot is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_MOTION_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   channel;                  // 通道
    public boolean               enable;                   // 是否启用
    public int                   level;                  // 等级
    public int                   interval;             // 时间间隔
    public boolean               enableRecord;             // 是否录像
    public int                   delay;                  // 录像延时
    public boolean               enableAlarm;              // 是否报警
    public boolean               enableLog;              // 是否记录日志
    public boolean               enableSnap;              // 是否触发抓图
    public int                   duration;              // 报警持续时间
    public boolean               enableFlash;             // 是否启用闪灯
    /**
     * A 32 × 32 grid of bytes, 1024 in all, indexed as masks[row][column] by position.
     */
    public byte[][]              masks             = new byte[32][32]; // 屏蔽信息
    public int                   sensitivity;            // 灵敏度
    public int                   threshold;                 // 阈值
    public int                   type;                   // 类型
    public int                   mode;                   // 检测模式
    public CFG_ALARM_MSG_HANDLE  eventHandler      = new CFG_ALARM_MSG_HANDLE(); // 联动方式
    public CFG_DETECT_REGION[]   regions         = new CFG_DETECT_REGION[10]; // 检测区域
    public CFG_MOTION_WINDOW[]   windows             = new CFG_MOTION_WINDOW[10]; // 窗口配置
    /**
     * 7 × 6 = 42 time sections, filled in the constructor.
     */
    public CFG_TIME_SECTION[][]  schedule          = new CFG_TIME_SECTION[7][6]; // 布防时间
    
    /**
     * The field initializers run first; this body then assigns fresh objects and arrays of the
     * same sizes, so the sizes here are the ones that take effect.
     */
    public CFG_MOTION_INFO() {
        eventHandler = new CFG_ALARM_MSG_HANDLE();
        regions = new CFG_DETECT_REGION[10];
        windows = new CFG_MOTION_WINDOW[10];
        schedule = new CFG_TIME_SECTION[7][6];
    	
        for (int i=0;i<7;i++) {
    		for (int j=0;j<6;j++) {
    			schedule[i][j] = new CFG_TIME_SECTION();
    		}
    	}
        
        // regions and windows share this loop of 10, so both arrays must stay at length 10 to
        // avoid an index error or null slots.
        for (int i=0;i<10;i++) {
        	regions[i] = new CFG_DETECT_REGION();
        	windows[i] = new CFG_MOTION_WINDOW();
        }
    }
}
