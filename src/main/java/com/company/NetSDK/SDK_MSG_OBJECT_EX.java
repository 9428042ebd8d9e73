/*
 * Motion-alarm target record with the same kinds of fields as the plain target object under
 * camel-case names, adding move type and size type and carrying brand year as an int and sub-brand
 * as a byte. Every nested object, including the 16 contour points, is allocated on construction,
 * so none is null, and there is no custom toString.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 移动侦测报警目标信息
 */
public class SDK_MSG_OBJECT_EX implements Serializable {
	private static final long serialVersionUID = 1L;
	public int             	objectId;                               // 目标的 ID
	// 目标的类型，"Human":人,"Vehicle":车。
	public byte[]          	objectType = new byte[128];
	/**
	 * Plain int; nothing here checks the 0 to 255 range.
	 */
	public int             	confidence;                             // 可信度 0~255
	// 动作状态
	public int             	action;
	public SDK_RECT         boundingBox = new SDK_RECT();           // 外接矩形
	public SDK_POINT       	center = new SDK_POINT();               // 中心点
	/**
	 * Nothing ties polygonCount to the 16-slot contour array, so values above 16 cannot be backed
	 * by points.
	 */
	public int             	polygonCount;                           // 多边形角点个数
	public SDK_POINT[]     	contour = new SDK_POINT[16];            // 多边形顶点序列, 前 polygonCount 个点有效
	/**
	 * Signed int: a color whose high byte is 0x80 or more reads negative unless converted with
	 * Integer.toUnsignedLong.
	 */
	public int             	mainColor;                              // 主要颜色(RGBA),无符号整数
	public byte[]          	text = new byte[128];                   // 有效字节数，无填充
	public byte[]          	objectSubType = new byte[64];           // 目标物的细分类型
	public boolean         	pictureEnabled;                         // stPicInfo 结构体是否有效
	public SDK_PIC_INFO    stPicInfo = new SDK_PIC_INFO();        // 小图抠图信息
	public boolean         	shotFrame;                             // 是否是抓拍帧(关键帧)
	// 颜色字段是否有效
	public boolean         	color;
	// 时间精度类型, 0: 精确到秒;1: 精确到毫秒
	public byte            	timeType;
	public NET_TIME_EX     	currentTime = new NET_TIME_EX();      	// 此帧的时间
	public NET_TIME_EX     	startTime = new NET_TIME_EX();        	// 起始时间
	public NET_TIME_EX     	endTime = new NET_TIME_EX();          	// 结束时间
	public SDK_RECT         originalBoundingBox = new SDK_RECT();   // 原始坐标
	 // 标定框,用于对所检测到的事件进行标定
    public SDK_RECT        	signBoundingBox = new SDK_RECT();
    
    public int             	currentSequence;        // 事件序号
	// 该物体对应的事件首次有效帧的序号
    public int				beginSequence;   
    // 该物体对应的事件末次有效帧的序号
    public int				endSequence;
    /**
     * A long, so offsets past Integer.MAX_VALUE bytes still fit.
     */
    public long            	beginFileOffset;       // 该物体在文件中的开始偏移,从文件开始的字节偏移
    public long            	endFileOffset;        // 该物体在文件中的结束偏移,从文件开始的字节偏移
    // 表示目标物颜色相似度
    public byte[]          	colorSimilar = new byte[8];
	// 表示人体上半身颜色相似度
    public byte[]          	upperBodyColorSimilar = new byte[8];
    // 表示人体下半身颜色相似度
    public byte[]          	lowerBodyColorSimilar = new byte[8];
    
    public int             	relativeId;							// 目标物在相关联目标Id
    // 目标物的细分类型,有效字节数，无填充
    public byte[]          	subText = new byte[20];
    public int				brandYear;     // 年款
    /**
     * Signed byte holding -128 to 127; mask with 0xFF to read 0 to 255.
     */
    public byte         	subBrand;   // 子品牌
    public int				moveType;			// 运动方向
	public int				sizeType;			// 尺寸
    
    /**
     * Fills all 16 contour slots, so none is null even past polygonCount.
     */
    public SDK_MSG_OBJECT_EX(){
		for(int i=0; i<16; i++){
			contour[i] = new SDK_POINT();
		}
	}
}
