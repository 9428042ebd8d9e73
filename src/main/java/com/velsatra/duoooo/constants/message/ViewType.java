/*
 * Viewed flag codes: unviewedType is 0 and viewedType is 1.
 */
package com.velsatra.duoooo.constants.message;

public class ViewType {
    public final static short unviewedType = 0;
    public final static short viewedType = 1;

}
