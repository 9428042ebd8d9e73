/*
 * Alarm-source target record: id, type and text buffers, confidence, geometry (bounding box,
 * center and up to 16 contour points), color and similarity bytes, three time objects, sequence
 * numbers and file offsets. Every nested object is allocated inline or in the constructor, so none
 * is null after construction, and toString lists each field for logging.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 报警源目标信息
 */
public class SDK_MSG_OBJECT implements Serializable {
	private static final long serialVersionUID = 1L;
	public int             nObjectID;            // 目标的 ID
	// 目标的类型，"Human":人,"Vehicle":车。
	public byte[]          szObjectType = new byte[128];
	/**
	 * Stored in a plain int, so nothing here enforces the 0 to 255 range.
	 */
	public int             nConfidence;              // 可信度 0~255
	// 动作状态
	public int             nAction;
	public SDK_RECT        BoundingBox = new SDK_RECT();          	// 外接矩形
	public SDK_POINT       Center = new SDK_POINT();             	// 中心点
	/**
	 * Nothing here checks this count against the 16 slots of Contour, so a value above 16 names
	 * points the array cannot hold.
	 */
	public int             nPolygonNum;              	// 多边形角点个数
	// 多边形顶点序列, 前 nPolygonNum 个点有效
	public SDK_POINT[]     Contour = new SDK_POINT[16];
	/**
	 * Held in a signed int, so a color whose top byte is 0x80 or more reads negative;
	 * Integer.toUnsignedLong gives the unsigned value.
	 */
	public int             rgbaMainColor;            // 主要颜色(RGBA),无符号整数
	// 有效字节数，无填充
	public byte[]          szText = new byte[128];
	// 目标物的细分类型
	public byte[]          szObjectSubType = new byte[64];
	// 车辆子品牌
	public short         wSubBrand;
	public boolean         bPicEnble;                  // stPicInfo 结构体是否有效
	public SDK_PIC_INFO    stPicInfo = new SDK_PIC_INFO();        // 小图抠图信息
	public boolean         bShotFrame;           // 是否是抓拍帧(关键帧)
	// 颜色字段是否有效
	public boolean         bColor;
	// 时间精度类型, 0: 精确到秒;1: 精确到毫秒
	public byte            byTimeType;
	public NET_TIME_EX     stuCurrentTime = new NET_TIME_EX();      // 此帧的时间
	public NET_TIME_EX     stuStartTime = new NET_TIME_EX();        // 起始时间
	public NET_TIME_EX     stuEndTime = new NET_TIME_EX();           // 结束时间
	public SDK_RECT        stuOriginalBoundingBox = new SDK_RECT(); // 原始坐标
	 // 标定框,用于对所检测到的事件进行标定
    public SDK_RECT        stuSignBoundingBox = new SDK_RECT();
    public int             dwCurrentSequence;        // 事件序号
    // 该物体对应的事件首次有效帧的序号
    public int			   dwBeginSequence;
    // 该物体对应的事件末次有效帧的序号
    public int			   dwEndSequence;
    /**
     * A long, so offsets beyond Integer.MAX_VALUE bytes still fit.
     */
    public long            nBeginFileOffset;         // 该物体在文件中的开始偏移,从文件开始的字节偏移
    public long            nEndFileOffset;           // 该物体在文件中的结束偏移,从文件开始的字节偏移
    /**
     * Java bytes are signed, so a similarity above 127 reads negative, both here and in toString,
     * unless masked with 0xFF.
     */
    public byte[]          byColorSimilar = new byte[8];    // 表示目标物颜色相似度
     // 表示人体上半身颜色相似度
    public byte[]          byUpperBodyColorSimilar = new byte[8];
    // 表示人体下半身颜色相似度
    public byte[]          byLowerBodyColorSimilar = new byte[8];
    public int             nRelativeID;
    // 目标物的细分类型,有效字节数，无填充
    public byte[]          szSubText = new byte[20];
    public short         wBrandYear;   // 年款

    /**
     * Fills all 16 Contour slots so no contour point is null, even beyond nPolygonNum.
     */
    public SDK_MSG_OBJECT(){
        for(int i=0; i<16; i++){
            Contour[i] = new SDK_POINT();
        }
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation. Byte buffers go through Arrays.toString and
        // print as signed number lists, not as text. Nested objects use their own toString. The
        // short and byte fields are widened to int, which keeps their sign, so a byTimeType of -1
        // prints as -1. rgbaMainColor prints as a signed int.
        return "SDK_MSG_OBJECT{" +
                "nObjectID=" + nObjectID +
                ", szObjectType=" + Arrays.toString(szObjectType) +
                ", nConfidence=" + nConfidence +
                ", nAction=" + nAction +
                ", BoundingBox=" + BoundingBox +
                ", Center=" + Center +
                ", nPolygonNum=" + nPolygonNum +
                ", Contour=" + Arrays.toString(Contour) +
                ", rgbaMainColor=" + rgbaMainColor +
                ", szText=" + Arrays.toString(szText) +
                ", szObjectSubType=" + Arrays.toString(szObjectSubType) +
                ", wSubBrand=" + (int) wSubBrand +
                ", bPicEnble=" + bPicEnble +
                ", stPicInfo=" + stPicInfo +
                ", bShotFrame=" + bShotFrame +
                ", bColor=" + bColor +
                ", byTimeType=" + (int) byTimeType +
                ", stuCurrentTime=" + stuCurrentTime +
                ", stuStartTime=" + stuStartTime +
                ", stuEndTime=" + stuEndTime +
                ", stuOriginalBoundingBox=" + stuOriginalBoundingBox +
                ", stuSignBoundingBox=" + stuSignBoundingBox +
                ", dwCurrentSequence=" + dwCurrentSequence +
                ", dwBeginSequence=" + dwBeginSequence +
                ", dwEndSequence=" + dwEndSequence +
                ", nBeginFileOffset=" + nBeginFileOffset +
                ", nEndFileOffset=" + nEndFileOffset +
                ", byColorSimilar=" + Arrays.toString(byColorSimilar) +
                ", byUpperBodyColorSimilar=" + Arrays.toString(byUpperBodyColorSimilar) +
                ", byLowerBodyColorSimilar=" + Arrays.toString(byLowerBodyColorSimilar) +
                ", nRelativeID=" + nRelativeID +
                ", szSubText=" + Arrays.toString(szSubText) +
                ", wBrandYear=" + (int) wBrandYear +
                "}";
    }
}
