package com.company.NetSDK;

import java.io.Serializable;

/**
 * Both limits are Java shorts, so each holds at most 32767 in the chosen unit.
 */
public class SDKDEV_SPEED_LIMIT_CFG implements Serializable {
    private static final long serialVersionUID = 1L;

    // 字段含义为:
    // upperLimit 限速上限,单位为:单位
    // lowerLimit 限速下限,单位为:单位,
    //    例如upperLimit为100, lowerLimit为0, 那么大于等于100的速度
    //    都被认为是超速，因此大于等于100代表100以及所有超过100的速度值.
    //   lowerLimit为0则代表没有下限
    public short upperLimit;
    public short lowerLimit;

    //限速单位，枚举法，0-迈，1-公里/时，2-英里/时.
    public byte unit;
}
