/*
 * Global traffic violation settings: three flags for linked actions plus violation code settings,
 * which the constructor creates so they can be filled in place.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TRAFFICGLOBAL_INFO  implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean				enableAlarm;			///< 是否使能车辆违章联动报警
	public boolean				enableSnapshot;			///< 是否使能车辆违章联动抓图
	public boolean				enableRecord;			///< 是否使能车辆违章联动录像
	public VIOLATIONCODE_INFO	violationCode;			///< 使能车辆类别联动动作
	public CFG_TRAFFICGLOBAL_INFO(){
		violationCode = new VIOLATIONCODE_INFO();
	}
}
