/*
 * Four receive codes, 0 to 3, named only by number and with no labels.
 */
package com.velsatra.duoooo.constants.message;

/**
 * 接收类型常量
 */
public class ReceiveType {
    public static final short receiveZero = 0;
    public static final short receiveOne = 1;
    public static final short receiveTwo = 2;
    public static final short receiveThree = 3;
}
