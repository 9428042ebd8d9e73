/*
 * One speed level: a two-slot speed range, a 16-byte plate buffer and a 64-byte description
 * buffer, all allocated by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_OVERSPEED_INFO  implements Serializable{
    private static final long serialVersionUID = 1L;
    public int[] speedRange;        // 等级车速范围
    public byte[] plateNumber;   // 车牌号码
    public byte[] description; // 描述信息
    public CFG_OVERSPEED_INFO()
    {
        this.speedRange = new int[2];
        this.plateNumber = new byte[16];
        this.description = new byte[64];

    }
}
