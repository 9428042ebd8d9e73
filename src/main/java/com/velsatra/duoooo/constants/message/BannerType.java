/*
 * Two banner codes without labels: firstType is 0 and secondType is 1.
 */
package com.velsatra.duoooo.constants.message;

public  class BannerType {
    public static final short firstType = 0;
    public static final short secondType = 1;
}
