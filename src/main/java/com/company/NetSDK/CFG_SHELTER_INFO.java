/*
 * Anti-occlusion settings for a channel: a type, an enable flag, alarm handling and a weekly
 * schedule.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_SHELTER_INFO implements Serializable{
	private static final long serialVersionUID = 1L;

	public int				channel;          //通道号
	public int				shelterType;      //防遮挡类型
	public boolean          enable;           //是否启用防遮挡

    public CFG_ALARM_MSG_HANDLE alarmHandle;   //防遮挡报警处理
	public CFG_TIME_SECTION[][]  schedule;  // 时间表
	/**
	 * Creates the alarm handle and fills the 7 by 6 schedule, 42 sections, so every cell can be
	 * set directly.
	 */
	public CFG_SHELTER_INFO(){
        alarmHandle = new CFG_ALARM_MSG_HANDLE();
		schedule= new CFG_TIME_SECTION[7][6];
		for(int i=0; i<7; i++){
			for(int j=0; j<6; j++){
				schedule[i][j] = new CFG_TIME_SECTION();
			}
		}
	}
}
