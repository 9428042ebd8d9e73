package com.company.NetSDK;

import java.io.Serializable;

public class MEDIAFILE_FACE_DETECTION_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int								channel;					// 通道号
	public int								index;						// 索引值
	// 不带http前缀的文件路径名
	public byte[]							picPath					= new byte[128];
	public NET_TIME						startTime				= new NET_TIME();
	public NET_TIME						endTime					= new NET_TIME();
	// 0: 未知,1:男性,2:女性
	public byte								sex;
	// 年龄
	public byte								age;
	//0: 未知,1:无眼镜,2:戴眼镜
	public byte								glasses;
	//0: 未知,1:微笑 ,2:大笑,3:哭,4:恶心,5:生气,6:惊慌 ,7:吃惊,8:害怕,9:难过
	public byte								expression;
	/**
	 * The four edges are separate ints; nothing here enforces left <= right or top <= bottom.
	 */
	public int								left;						// bounding box 左边边界坐标
	public int								right;					//bounding box 右边边界坐标
	public int								top;						// bounding box 上边边界坐标
	public int								bottom;					// bounding box 下边边界坐标
	public int								width;					//大脑分析用数据图像的宽度
	public int								height;					// 大脑分析用数据图像的高度
	public int[]							scores					= new int[2];
	public int								type;
	public NET_TIME_EX[]						times					= new NET_TIME_EX[2];
	{
		// Allocates both NET_TIME_EX entries so neither is null; scores likewise has exactly two
		// slots.
		for (int i = 0; i < times.length; i++) {
			times[i] = new NET_TIME_EX();
		}
	}
}
