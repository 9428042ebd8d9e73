/*
 * Plain holder for health email settings: an enable flag and a send interval.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 健康邮件配置信息
 *
 */
public class CFG_HEALTHREPORT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean enabled; // 是否启用
	public int interval; // 发送间隔
}
