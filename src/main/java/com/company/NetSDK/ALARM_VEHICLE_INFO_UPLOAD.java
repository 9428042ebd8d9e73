package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_VEHICLE_INFO_UPLOAD implements Serializable{
    private static final long serialVersionUID = 1L;

    public byte   type;						// 设备类型，1 Vehicle 机动车类型，2 NoVehicle 非机动车类型
    /**
     * Each of the three text fields is a fixed 32-byte buffer rather than a String.
     */
    public byte[] plateNumber 		= new byte[32];	// 号牌号码
    public byte[] vehicleColor 		= new byte[32];	// 车身颜色   
    public byte[] vehicleType 		= new byte[32];	// 车辆类型
    public SDKDEVTIME devTime    	= new SDKDEVTIME();		// 设备端时间
}
