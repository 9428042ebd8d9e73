/*
 * One power fault item: enable flags, a type, linked alarm handling and a rectangle area.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_POWERFAULT_ONE  implements Serializable{
    private static final long serialVersionUID = 1L;
   public boolean enable;      // 使能
   public int     type;       // 类型
   public boolean alarmEnable;// 报警开关使能
   public CFG_ALARM_MSG_HANDLE    alarmHandle; // 报警联动
   public CFG_RECT    area;

   /**
    * Creates the alarm handle and the rectangle so both can be filled in place.
    */
   public CFG_POWERFAULT_ONE(){
        this.alarmHandle = new CFG_ALARM_MSG_HANDLE();
		this.area = new CFG_RECT();
   }
}
