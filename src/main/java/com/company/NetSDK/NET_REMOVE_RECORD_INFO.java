/*
 * Serializable holder of one int record number, zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_REMOVE_RECORD_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int recNo;

    public NET_REMOVE_RECORD_INFO(){}
}
