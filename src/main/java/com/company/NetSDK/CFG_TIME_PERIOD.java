/*
 * A time span made of two CFG_TIME values; the constructor creates both, so neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TIME_PERIOD  implements Serializable{
    private static final long serialVersionUID = 1L;
    public CFG_TIME start;         // 时间段起始时间
    public CFG_TIME end;           // 时间段结束时间
    public CFG_TIME_PERIOD() {
        this.start = new CFG_TIME();
        this.end = new CFG_TIME();
    }
}
