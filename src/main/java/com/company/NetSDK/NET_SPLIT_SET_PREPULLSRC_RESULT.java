/*
 * Serializable holder of a success flag and a channel number, false and zero at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPLIT_SET_PREPULLSRC_RESULT implements Serializable{
    private static final long serialVersionUID = 1L;
    public boolean	success  ;
    public int    	channel  ;
    public NET_SPLIT_SET_PREPULLSRC_RESULT(){
    }
}
