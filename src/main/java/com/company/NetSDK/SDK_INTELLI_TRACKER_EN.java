/*
 * Carries a single enable byte for intelligent tracking, which is zero until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SDK_INTELLI_TRACKER_EN
 * 智能跟踪使能
 */
public class SDK_INTELLI_TRACKER_EN implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * 是否启用
     */
    public byte         enable; 
}
