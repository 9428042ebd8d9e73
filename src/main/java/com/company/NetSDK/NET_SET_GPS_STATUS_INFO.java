/*
 * Serializable GPS status holder of doubles, ints, a time object and two fixed arrays.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SET_GPS_STATUS_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
	 public int    nChannelId    ;
    public double dbStarLongitude;
    public double dbEndLongitude ;
    public double dbStarLatitude ;
    public double dbEndLatitude  ;
    public double dbSpeed        ;
    public double dbAngle        ;
    public int    nHeight        ;
    public int    nDistance      ;
    public int  nLongitudeDegree ;
    public int  nSatelliteNum    ;
    public int  nStatus          ;
    public NET_TIME stuTimeNow    ;
    public int[]  nSatelliteID     ;

    public byte[]	        szExed    ;
    /**
     * Allocates 128 satellite id slots, a 1024-byte szExed buffer and the time, so none of them is
     * null; the doubles and ints start at zero.
     */
    public NET_SET_GPS_STATUS_INFO(){
        this.nSatelliteID = new int[128];
        this.stuTimeNow = new NET_TIME();
        this.szExed = new byte[1024];
    }
}
