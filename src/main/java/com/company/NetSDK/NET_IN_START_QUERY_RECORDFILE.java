/*
 * Combines a callback object with record filters: channel, record type, start and end time, file
 * name, count, cache flag and stream type.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 开始查询录像文件操作参数
 */
public class NET_IN_START_QUERY_RECORDFILE implements Serializable {
    private static final long serialVersionUID = 1L;
    public CB_fQueryRecordFileCallBack callback;
    public int channel;
    public int recordType;
    /**
     * Both times start null, because no constructor here creates NET_TIME objects.
     */
    public NET_TIME startTime;
    public NET_TIME endTime;
    public String fileName;
    public int count;
    public boolean useCache;
    public int streamType;
    public long userData;
}
