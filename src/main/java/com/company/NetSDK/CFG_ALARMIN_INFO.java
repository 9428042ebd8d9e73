/*
 * Holds the full configuration of one alarm input channel: identity, enable flag, name, type,
 * event handling, a weekly arming schedule, device ID, electrical behaviour codes, delays, slot
 * and security levels. The constructor builds every nested object and the whole schedule grid so
 * callers can fill fields directly without null checks. toString gathers every field into one line
 * for logging, with byte buffers shown as number lists.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

public class CFG_ALARMIN_INFO implements Serializable{

    private static final long serialVersionUID = 1L;

	public int channelId;                                    /* 输入通道号 */
    public boolean enable;  									/* 此外部告警输入通道是否打开 */
    public byte[] channelName;                              /* 通道名称 */
    public int alarmType;                                   /* 告警输入的类型 */
    public CFG_ALARM_MSG_HANDLE eventHandler;              /* 报警事件处理 */
    public CFG_TIME_SECTION[][] timeSection;         /* 布撤防时间段 数组索引表示星期0-星期日 1-星期一 2-星期二 依次类推; 每天最多可设6个时间段 */
    public boolean devIdValid;                                   /* 设备名称是否有效 */
    public byte[] devId;                                    /* 设备名称 */
    public int pole;                                        /* 报警极性是否取反，详见枚举emIoScheme */
    public int sense;                                       /* 有源报警高低电平有效，详见枚举emIoSense */
    public int ctrl;                                        /* 非对应控制的动作，详见枚举emIoCtrlSendCt */
    public int disDelay;                                    /* 报警解除延时 */
    public int defenceAreaType;                             /* 防区布撤用的防区类型，详见枚举emIoDefenceAreaType */
    public int enableDelay;                                 /* 报警撤防延时 */
    public int slot;                                        /* 槽位信息 */
	public int level1;                                        /* First安防级别 */
	public boolean level2Valid;                                  /* 是否启用Second安防级别 */
    public int level2;                                      /* Second安防级别 */

    public CFG_ALARMIN_INFO(){
        channelName = new byte[64];
        eventHandler = new CFG_ALARM_MSG_HANDLE();
        // The first index is the weekday and the second is one of six periods for that day, so
        // timeSection[1][0] is Monday's first period.
        timeSection = new CFG_TIME_SECTION[7][6];
        devId = new byte[128];
        
        // Creates all 42 cells (7 × 6), so no schedule slot is null when it is filled or printed.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 6; j++) { 
            	timeSection[i][j] = new CFG_TIME_SECTION(); 
            }
        }
    }

	/**
	 * Labels use prefixed names rather than the Java field names, and the name and device ID
	 * buffers print as byte number lists, not text.
	 */
	@Override
	public String toString() {
		return "CFG_ALARMIN_INFO{nChannelID="+ 						channelId+ 
				", bEnable="+ 								enable+ 
				", szChnName="+ 							Arrays.toString(channelName)+ 
				", nAlarmType="+ 							alarmType+ 
				", stuEventHandler="+ 						eventHandler+ 
				", stuTimeSection="+ 						Arrays.toString(timeSection)+ 
				", abDevID="+ 								devIdValid+
				", szDevID="+ 								Arrays.toString(devId)+ 
				", nPole="+ 								pole+ 
				", emSense="+ 								sense+ 
				", emCtrl="+ 								ctrl+ 
				", nDisDelay="+ 							disDelay+ 
				", emDefenceAreaType="+ 					defenceAreaType+ 
				", nEnableDelay="+ 							enableDelay+ 
				", nSlot="+ 								slot+ 
				", nLevel1="+ 								level1+ 
				", abLevel2="+ 								level2Valid+ 
				", nLevel2="+ 								level2+ "}";
	}
}
