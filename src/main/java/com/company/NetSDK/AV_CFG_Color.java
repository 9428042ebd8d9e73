/*
 * Four plain int colour components, red, green, blue and alpha, with no range checks.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_Color implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int red;
    public int green;
    public int blue;
    public int alpha;
}
