/*
 * Holds a date and time as six separate long fields and prints them; nothing is validated or
 * normalised, so a month of 13 is kept as given.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 时间
 */
public class NET_TIME implements Serializable {
    private static final long serialVersionUID = 1L;
    public long year;                   // 年
    public long month;                  // 月
    public long day;                    // 日
    public long hour;                   // 时
    public long minute;                 // 分
    public long second;                 // 秒

    @Override
    public String toString() {
        // The labels carry dw prefixes that differ from the field names.
        return "NET_TIME{dwYear=" + year +
                ", dwMonth=" + month +
                ", dwDay=" + day +
                ", dwHour=" + hour +
                ", dwMinute=" + minute +
                ", dwSecond=" + second + "}";
    }
}
