/*
 * A general schedule with an enable flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 时间表（通用）
 *
 */
public class CFG_TIME_SCHEDULE implements Serializable{
	private static final long serialVersionUID = 1L;
    public boolean enable;
    public CFG_TIME_SECTION[][] schedule;
    /**
     * Unlike the 7-row schedules in CFG_RECORD_INFO and CFG_SHELTER_INFO, this one has 8 rows of 6
     * sections, 48 cells, all filled here.
     */
    public CFG_TIME_SCHEDULE() {
        this.schedule = new CFG_TIME_SECTION[8][6];
        for(int i=0;i<8;i++)
            for(int j=0;j<6;j++)
                this.schedule[i][j]=new CFG_TIME_SECTION();
    }
}
