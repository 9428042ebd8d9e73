/*
 * One scene unit: two time periods, flags, a scene type and a channel.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TIME_PERIOD_SCENE_UNIT  implements Serializable{
    private static final long serialVersionUID = 1L;
    public CFG_TIME_PERIOD first;						///< 第一时间段
    public CFG_TIME_PERIOD second;						///< 第二时间段
    public int			flags;							///< 标记位
    public int			sceneType;						///< 场景类型
    public int channel;
    /**
     * Creates both periods, and they in turn create their start and end times, so the whole chain
     * can be filled in place.
     */
    public CFG_TIME_PERIOD_SCENE_UNIT() {
        this.first = new CFG_TIME_PERIOD();
        this.second = new CFG_TIME_PERIOD();
    }
}
