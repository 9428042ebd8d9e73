/*
 * Holds three separate upload enable switches and one time-section schedule. The constructor
 * creates the schedule, so it is never null on a new object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_FTP_UPLOAD_CFG_INNER
 * FTP上传配置项
 */
public class SDK_FTP_UPLOAD_CFG_INNER implements Serializable {
    private static final long serialVersionUID = 1L;
	public boolean            enableA;                       // 是否启用上传
	public boolean            enableB;                       // 是否启用上传
	public boolean            enableC;                       // 是否启用上传
	public SDK_TSECT          schedule;                      // 时间段
	public SDK_FTP_UPLOAD_CFG_INNER() {
		schedule = new SDK_TSECT();
	}
}
