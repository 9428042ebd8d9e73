/*
 * Holds settings for a cover overlay on video: on/off flags, foreground and background colours,
 * and a rectangle.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_VideoWidgetCover implements Serializable{

    private static final long serialVersionUID = 1L;

	public boolean enable;
    public boolean preview;
    public boolean fill;
    public boolean border;
    public boolean transparent;
    public boolean flicker;

    public AV_CFG_Color frontColor;
    public AV_CFG_Color backColor;
    
    public AV_CFG_Rect rect;

    /**
     * Builds the colour and rect objects up front so callers can set their fields without null
     * checks.
     */
    public AV_CFG_VideoWidgetCover(){
        frontColor = new AV_CFG_Color();
        backColor = new AV_CFG_Color();
        rect = new AV_CFG_Rect();
    }
}
