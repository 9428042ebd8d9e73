/*
 * Holds one extended switch alarm input: an enable flag, a 64-byte channel name, a sensor type and
 * linkage handling. It adds a toString that prints these fields for logging.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

/*****************************************************************
* 功能：开关量报警输入扩展
*****************************************************************/
public class CFG_LOCAL_EXT_ALARME_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public boolean               enable;                      // 是否启用
    public byte[]                channelName       = new byte[64]; // 报警输入通道名称
    public int                   sensorType;           // 传感器类型
    public CFG_ALARM_MSG_HANDLE  eventHandler      = new CFG_ALARM_MSG_HANDLE(); // 联动方式

    /**
     * Builds the text by string concatenation; the labels differ from the field names, and
     * sensorType is printed before channelName.
     */
    @Override
    public String toString() {
        return "CFG_LOCAL_EXT_ALARME_INFO{" +
                "bEnable=" + enable +
                ", nSensorType=" + sensorType +
                ", szAlarmChannelName=" + Arrays.toString(channelName) +
                ", stuEventHandler=" + eventHandler +
                '}';
    }
}
