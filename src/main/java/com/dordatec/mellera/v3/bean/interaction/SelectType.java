/*
 * Defines three int constants with the values 1, 2 and 3.
 */
package com.dordatec.mellera.v3.bean.interaction;

public class SelectType {
    public final static int typeOne = 1;
    public final static int typeTwo = 2;
    public final static int typeThree = 3;
}
