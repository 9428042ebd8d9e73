/*
 * Holds light adjustment settings: a mode, a time-strategy switch, a brightness level, an auto
 * flag and four per-level entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_ADJUST_LIGHT_COLOR implements Serializable{

    private static final long serialVersionUID = 1L;

	public int mode;/* 0:按亮度策略调整模式 1:按时间策略调整模式 */
    public boolean enable;/* 是否使能按时间策略调整模式 */
    public int level;/* 亮度调整级别 范围0~3 */
    public boolean auto;                                           /* 是否自动对光模式 */
    public ADJUST_LEVEL_SEP[] levels = new ADJUST_LEVEL_SEP[4];	  /* 对光模式支持的对光级别 0-在亮度调整模式是白天对应的对光级别 1-在亮度调整模式是黄天对应的对光级别 2-在亮度调整模式是晚上对应的对光级别 3-在亮度调整模式是二次增强对应的对光级别 */

    /**
     * Fills all four levels slots; the loop bound must match the array length of 4 set in the
     * field initializer, or construction throws.
     */
    public CFG_ADJUST_LIGHT_COLOR(){
    	for (int i = 0; i < 4; i++) {
			levels[i] = new ADJUST_LEVEL_SEP();
		}
    }
}
