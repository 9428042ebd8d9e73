/*
 * Serializable backlight settings holder of int fields and a rectangle; the constructor creates
 * the rectangle, so rect is non-null initially.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_VIDEOIN_BACKLIGHT_INFO implements Serializable{
	  private static final long serialVersionUID = 1L;
	  public int channel;
	  public NET_RECT rect;
	  public int mode;
	  public int enabled;
	  public int level;
	  public int sensitivity;

      public NET_VIDEOIN_BACKLIGHT_INFO(){
          rect = new NET_RECT();
      }

}
