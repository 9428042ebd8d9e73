/*
 * Holds one shooting-score rule, with channel, names, alarm handling, a 7-by-10 schedule, a
 * detection region, interval, level and a score range. Only the constructor allocates
 * eventHandler, schedule and region, so it must run before any of them is used.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：报靶功能配置
*****************************************************************/
public class CFG_IVS_SHOOTINGSCORERECOGNITION_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                   // 是否启用
    public int                   channel;                  // 通道号
    public byte[]                name              = new byte[128]; // 规则名称
    public byte[][]              names             = new byte[16][128]; // 多个名称
    public CFG_ALARM_MSG_HANDLE  eventHandler;                         // 数据处理属性
    public CFG_TIME_SECTION[][]  schedule;            // 布防时间
    public CFG_REGION            region;                   // 区域信息
    public int                   interval;        // 检测间隔
    public int                   level;               // 级别
    /**
     * Nothing here checks that minScore is not larger than maxScore, and both default to zero.
     */
    public int                   minScore;                 // 最小环数
    public int                   maxScore;                 // 最大环数

    /**
     * The field initializer for names has already run when this body starts, and the body assigns
     * a new array of the same size; the other three objects are created only here.
     */
    public CFG_IVS_SHOOTINGSCORERECOGNITION_INFO() {
    	names = new byte[16][128];
        eventHandler = new CFG_ALARM_MSG_HANDLE();
        schedule = new CFG_TIME_SECTION[7][10];
        region = new CFG_REGION();
    	
        // Fills all 70 schedule slots; Java leaves object array elements null, so without this
        // loop every schedule[i][j] would be null.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 10; j++) {
            	schedule[i][j] = new CFG_TIME_SECTION();
            }
        }
    }
}
