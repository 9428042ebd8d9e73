/*
 * Serializable holder of many fields: ints for length, count, offset and others, two NET_TIME
 * values, fixed-size char, int and byte arrays, several byte and int type codes, and a summary
 * array. Field initializers allocate the time objects and arrays, and the constructor fills all 32
 * summary slots with new NET_FILE_SUMMARY_INFO objects so none is null. Scalar fields stay zero
 * until assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_MEDIA_QUERY_FILE implements Serializable { 
	private static final long serialVersionUID = 1L;
	public int                      length; // 结构体长度
    public int                      fileCount; // 查询文件个数
    public int                      offset; // 起始位置
    public NET_TIME               startTime = new NET_TIME(); // 起始时间
    public NET_TIME               endTime = new NET_TIME(); // 结束时间
    public char[]                     filePath = new char[260]; // 附加路径
    public int[]                     fileIndexes = new int[256]; // 需要下载的文件序号，只针对按序号下载有效
    public byte                     type; // 录像类型(EM_QUERY_RECORD_TYPE)
    public int                      codec; // 编码模式(EM_QUERY_RECORD_CODER_TYPE)
    public byte                      flags; // 简单组匹配,不支持条件查询，则需要自己过滤
    public int                  channel; // 图像通道
    public byte                    alarmType; // 报警类型，0-所有、1-外部、2-动态检测、3-卡打开、4-卡关闭
    public int[]                    fileIds = new int[128]; // 录像文件ID
    public byte[]                 extraInfo = new byte[512]; // 扩展参数 byte 0: 查询录像文件是否带时间属性(1:带时间信息查询，0或不填为普通查询);
	
    public int                    streamType; // 码流类型:0-主码流;1-辅码流1;2-辅码流2;3-抓图流
    public int                        resolution; // 录像文件图片分辨率(EM_NET_RECORD_IMAGE_SIZE)
    public int                         quality; // 录像文件图片质量(EM_NET_IMAGE_QUALITY)
    
    public int 						  partition;//分区
    
    /**
     * diskNumber is a byte, so it can hold only -128 to 127.
     */
    public byte diskNumber;
    
    /**
     * 按综合查询时获取到的文件信息
     */
    public NET_FILE_SUMMARY_INFO[] fileSummaries; //32个
    
    /**
     * Runs after the field initializers, so the other arrays already exist when the summaries are
     * filled.
     */
    public NET_OUT_MEDIA_QUERY_FILE() {
    	fileSummaries=new NET_FILE_SUMMARY_INFO[32];
    	for(int i=0;i<32;i++){
    		fileSummaries[i]= new NET_FILE_SUMMARY_INFO();
    	}
    }
    
}
