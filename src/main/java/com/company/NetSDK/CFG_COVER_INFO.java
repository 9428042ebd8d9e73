/*
 * Describes one image cover block; the constructor allocates its rectangle and colour objects so
 * both are non-null once constructed.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 图像覆盖信息
 *
 */
public class CFG_COVER_INFO implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_COVER_INFO()
	{
		this.rect = new CFG_RECT();
		this.color = new CFG_RGBA();
	}
	public boolean enabled;		// 是否使能
	public boolean preview;		// 是否仅在预览时有效
	public boolean blend;		// 是否是叠加
	public int blockType;		// 遮盖类型
	public int level;			// 马赛克等级
	public CFG_RECT rect;		// 属性区域大小
	public CFG_RGBA color;	// 实色覆盖颜色
    /**
     * Unlike the flags above, this value is an int rather than a boolean.
     */
    public int encodeBlend;     // 是否叠加到编码中
}
