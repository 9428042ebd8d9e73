/*
 * Wiper settings with a mode, timing values and a weekly schedule of time sections.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RAINBRUSH_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean				enable;					///< 是否使能
	/**
	 * mode is a byte here, while the other numbers are ints.
	 */
	public byte					mode;					///< 雨刷工作模式
	public int					interval;				///< 间隔时间
	public boolean				autoMode; 				///< 是否细分自动模式
	public int					duration;				///< 雨刷持续时间

	public CFG_TIME_SECTION[][]	schedule;	            ///< 雨刷定时时间表
    /**
     * Builds a 7 by 6 grid, seven rows of six sections, and fills every cell so each
     * schedule[i][j] exists after construction.
     */
    public CFG_RAINBRUSH_INFO() {
        this.schedule=new CFG_TIME_SECTION[7][6];
        for(int i=0;i<7;i++)
        {
            for(int j=0;j<6;j++)
			{
                this.schedule[i][j]=new CFG_TIME_SECTION();
			}
        }
    }
}
