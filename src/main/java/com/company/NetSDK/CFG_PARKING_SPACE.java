/*
 * One parking space: an index, a status, a main region and sixteen further regions.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_PARKING_SPACE  implements Serializable{
    private static final long serialVersionUID = 1L;
    public int					index;					///< 索引
    public int					status;					///< 车位状态
    public CFG_REGION			region;					///< 车位区域
    public CFG_REGION[]			regions;				///< 车位角度
    /**
     * Fills the main region and all sixteen array slots with new CFG_REGION objects, and each of
     * those allocates its own twenty points.
     */
    public CFG_PARKING_SPACE()
    {   this.region=new CFG_REGION();
        this.regions=new CFG_REGION[16];
        for(int i=0;i<this.regions.length;i++)
        {
            this.regions[i]=new CFG_REGION();
        }
	}
}
