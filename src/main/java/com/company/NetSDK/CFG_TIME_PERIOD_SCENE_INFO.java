/*
 * A table of scene units whose size the caller sets.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TIME_PERIOD_SCENE_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;
    public int unitCount;
    public int size;
    public CFG_TIME_PERIOD_SCENE_UNIT[] units;

    /**
     * Fills every slot with a new unit, and each unit creates two periods; unitCount starts at
     * zero and is not tied to size here.
     */
    public CFG_TIME_PERIOD_SCENE_INFO(int size) {
        this.size = size;
        this.units = new CFG_TIME_PERIOD_SCENE_UNIT[size];
        for (int i = 0; i < size; i++) {
            this.units[i] = new CFG_TIME_PERIOD_SCENE_UNIT();
        }
    }
}
