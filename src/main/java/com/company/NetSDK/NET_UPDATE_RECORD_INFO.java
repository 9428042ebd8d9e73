/*
 * Serializable wrapper whose field initializer builds one full traffic list record, including its
 * 16 authority objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_UPDATE_RECORD_INFO  implements Serializable {
    private static final long serialVersionUID = 1L;
    public NET_TRAFFIC_LIST_RECORD record = new NET_TRAFFIC_LIST_RECORD();

    public NET_UPDATE_RECORD_INFO(){
    
    }
}
