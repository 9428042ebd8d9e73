/*
 * Serializable wrapper holding a single pre-allocated log item and nothing else.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 日志查询时保存的日志单项
 */
public class SDK_LOG_ITEM_OLD implements Serializable {
	private static final long serialVersionUID = 1L;
	public SDK_LOG_ITEM item = new SDK_LOG_ITEM();
}
