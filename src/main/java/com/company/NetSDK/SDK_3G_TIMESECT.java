/*
 * Describes one time window by begin and end hour, minute and second, each a byte, plus an enable
 * byte; nothing here checks ranges or that begin precedes end.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_3G_TIMESECT implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte enable;                                        //是否启用
    public byte beginHour;                                     //开始小时
    public byte beginMinute;                                   //开始分钟
    public byte beginSecond;                                   //开始秒
    public byte endHour;                                       //结束小时
    public byte endMinute;                                     //结束分钟
    public byte endSecond;                                     //结束秒
}
