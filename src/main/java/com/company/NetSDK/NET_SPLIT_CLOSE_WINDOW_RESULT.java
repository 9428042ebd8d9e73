/*
 * Serializable holder of a single boolean success flag, false until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPLIT_CLOSE_WINDOW_RESULT implements Serializable{
    private static final long serialVersionUID = 1L;
    public boolean	success  ;
    
    
    public NET_SPLIT_CLOSE_WINDOW_RESULT(){
        
    }
}
