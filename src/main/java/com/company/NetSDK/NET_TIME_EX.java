/*
 * Serializable time holder with seven long fields and two string renderings of them.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_TIME_EX implements Serializable {
    private static final long serialVersionUID = 1L;
    public long year;
    public long month;
    public long day;
    public long hour;
    public long minute;
    public long second;
    public long millisecond;

    public NET_TIME_EX(){
    }

    /**
     * Joins the fields without zero padding and leaves out millisecond; month 3, day 9, hour 8,
     * minute 5 and second 0 render as the year followed by /3/9 8:5:0.
     */
    public String toDisplayString() {
        return year + "/" + month + "/" + day + " " + hour
                + ":" + minute + ":" + second;
    }

    @Override
    public String toString(){
        // Each label follows the previous value directly with no separator, so the output reads
        // dwYear: then the year then dwMonth: and so on; millisecond is included here.
        return "dwYear:" + year +
                "dwMonth:" + month +
                "dwDay:" + day +
                "dwHour:" + hour +
                "dwMinute:" + minute +
                "dwSecond:" + second +
                "dwMillisecond:" + millisecond;
    }
}
