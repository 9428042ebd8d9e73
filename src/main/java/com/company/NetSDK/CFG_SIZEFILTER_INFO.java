/*
 * Object size filter settings: enable flags for each kind of filter and for its linked actions,
 * with the sizes, boxes and limits that each filter uses. Each flag sits next to the values it
 * goes with, such as enableRatio with referenceSize and calibrationSize, or enableWidth with
 * scaleX. The constructor builds every nested object, so no reference field starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_SIZEFILTER_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;
    public boolean				enableFilter;			//< 是否配置过滤器
    public boolean				enableAlarm;			//< 联动报警使能
    public boolean				enableSnapshot;		//< 联动抓拍使能
    public boolean				enableRecord;			//< 联动录像使能
    public boolean				enableObject;			//< 是否配置区域
    public boolean				enableMinimum;			
    public CFG_CALIBRATEBOX_INFO[]		minSizeBoxes;		// 尺寸过滤器最小尺寸框
    public CFG_SIZE				minSize;				// 尺寸过滤器最小尺寸
    public int					filterMode;				// 过滤器工作模式

    public boolean				enableMaximum;			//< 是否启用最大窗口
    public CFG_SIZE				maxSize;				// 尺寸过滤器最大尺寸
    public CFG_CALIBRATEBOX_INFO[]		maxSizeBoxes;		// 尺寸过滤器最大尺寸框

    public boolean				enableRatio;			//< 是否启用缩放模式
    public CFG_SIZE				referenceSize;			// 参考尺寸
    public CFG_SIZE				calibrationSize;		// 标定物尺寸

    public boolean				enableSpeed;			//< 是否启用车速预估
    public CFG_SIZE				currentSize;			// 当前标定系数
    public CFG_SIZE				targetSize;				// 限速

    public boolean				enableCount;			//< 是否启用人数统计
    public int					filterType;				// 过滤类型

    public boolean				enableClassify;		    //< 是否启用分类参数
    public double				minLength;				// 最小长度
    public double				maxLength;				// 最大长度
    /**
     * sizeType and unit are single bytes, unlike the other numeric settings.
     */
    public byte					sizeType;				// 物体分类特征类型
    public byte					unit;					// 单位
    
    public boolean				enableDirection;		//< 是否启用方向过滤器
    public CFG_CALIBRATEBOX_INFO[]		calibrateBoxes;	// 方向过滤器检测框
    public boolean				enableDuration;		    //< 是否使能滞留过滤器
    public boolean				enableWidth;			//< 是否使能宽度尺寸过滤器
    public float				scaleX;					// 对应宽度 X 区域
    public boolean				enableHeight;			//< 是否使能高度尺寸过滤器
    public float				scaleY;					// 对应高度 Y 区域
    public boolean				enableArea;			    //< 是否使能面积过滤器
    public boolean				enableAspect;			//< 是否启用长宽比过滤器
    public boolean				enableCalibrate;		//< 是否使能自适应标定
    public int					sizeMask;				// 尺寸掩码
    /**
     * Creates six CFG_SIZE objects and three box arrays of ten slots, then fills all 30 boxes in
     * one loop, since each array has the same length of ten.
     */
    public CFG_SIZEFILTER_INFO(){
        this.minSizeBoxes = new CFG_CALIBRATEBOX_INFO[10];
        this.minSize = new CFG_SIZE();
        this.maxSize = new CFG_SIZE();
        this.referenceSize = new CFG_SIZE();
        this.calibrationSize = new CFG_SIZE();
        this.currentSize = new CFG_SIZE();
        this.targetSize = new CFG_SIZE();
        this.maxSizeBoxes= new CFG_CALIBRATEBOX_INFO[10];
        this.calibrateBoxes = new CFG_CALIBRATEBOX_INFO[10];
        // The loop bound 10 is a literal, so it must change along with the three array lengths
        // above.
        for(int i=0;i<10;i++) {
            this.minSizeBoxes[i] = new CFG_CALIBRATEBOX_INFO();
            this.maxSizeBoxes[i] = new CFG_CALIBRATEBOX_INFO();
            this.calibrateBoxes[i] = new CFG_CALIBRATEBOX_INFO();
        }
    }

}
