/*
 * Recording settings for a channel: enable and stream values, pre-record and length values, a
 * weekly schedule and a holiday schedule.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 录像
 *
 */
public class CFG_RECORD_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;

	public int         channel;            // 通道号
	public boolean            enable;             // 是否启用
	public int         streamType;         // 录像码流

	public boolean            redundancy;         // 冗余录像是否启用
	public int         preRecord;          // 预录时间

	public boolean			audio;              // 连带音频， true：启用， false：禁用
	public int			    recordLength;		//手动录像或事件录像时长
    /*正常录像*/
	public CFG_TIME_SECTION[][] schedule;        ///< 时间表
    /*节假日录像*/
    public CFG_TIME_SECTION[] holidaySchedule;   ///< 节假日时间表
	/**
	 * Allocates a 7 by 6 schedule and a 6-slot holiday schedule, then fills each cell, so the two
	 * tables hold 42 plus 6, or 48, sections in all.
	 */
	public CFG_RECORD_INFO(){
        schedule = new CFG_TIME_SECTION[7][6];
        holidaySchedule=new CFG_TIME_SECTION[6];
        for(int i=0;i<7;i++)
        {
            for(int j=0;j<6;j++)
            {
                this.schedule[i][j]=new CFG_TIME_SECTION();
            }
        }
        // The holiday row has the same width of six sections as each schedule row.
        for(int i=0;i<6;i++)
        {
            this.holidaySchedule[i]=new CFG_TIME_SECTION();
        }
	}

}
