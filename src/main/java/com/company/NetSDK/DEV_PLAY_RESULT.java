/*
 * Carries the outcome of opening or stopping a stream: a result code plus the playback handle.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 播放或停止播放返回结果参数
 */
public class DEV_PLAY_RESULT implements Serializable
{
	private static final long serialVersionUID = 1L;
	public int result;  //0-success;1-failed  【注】在打开数据流接口中，结果成功失败都需返回，以便于停止播放使用，否则返回“错误的句柄”
	public long handle; // 码流播放返回句柄，编解码数据时的对象句柄。
}
