/*
 * Serializable input carrying only the wall id whose collections are requested.
 */
package com.company.NetSDK;

import java.io.Serializable;

 public class SDK_IN_WM_GET_COLLECTIONS implements Serializable {
     private static final long serialVersionUID = 1L;
     public int wallId;           // 显示器Id
 }
