/*
 * Serializable rectangle of four int edges, all zero on construction; nothing checks their order.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECT implements Serializable{
    private static final long serialVersionUID = 1L;
    public int				left;
    public int				top;
    public int				right;
    public int				bottom;

    public NET_RECT(){

    }

}
