/*
 * Serializable traffic list record of int fields, two byte buffers, two times and an authority
 * array.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_TRAFFIC_LIST_RECORD  implements Serializable {
    private static final long serialVersionUID = 1L;
    public int    recNo        ;
    public byte[] plateNo = new byte[16];
    public byte[] vehicleInfo = new byte[32];
    public int    channel            ;
    public int    direction          ;
    public int    type               ;
    public int    result             ;
    public int    speed              ;
    public int    vehicleType        ;
    public NET_TIME beginTime = new NET_TIME();
    public NET_TIME endTime = new NET_TIME();
    public NET_AUTHORITY_TYPE[] authorities = new NET_AUTHORITY_TYPE[16];
    
    /**
     * The field initializer runs before this loop and creates the 16-slot array; the loop fills
     * each slot so none is null.
     */
    public  NET_TRAFFIC_LIST_RECORD(){
        for (int i = 0; i < authorities.length; i++){
            authorities[i] = new NET_AUTHORITY_TYPE();
        }
    }
}
