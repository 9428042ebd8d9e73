/*
 * Stores a rectangle as four integer corner coordinates, top-left and bottom-right, rather than
 * origin plus size.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class RECT implements Serializable {
    private static final long serialVersionUID = 1L;
	
	public int				left;				// 左上角横坐标
	public int				top;  			// 左上角纵坐标
	public int				right;  		// 右下角横坐标 	
	public int				bottom;   	// 右下角纵坐标 	
}
