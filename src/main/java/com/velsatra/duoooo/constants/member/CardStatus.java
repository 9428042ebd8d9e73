/*
 * Three numeric card status codes, 1 to 3, with no label lookup.
 */
package com.velsatra.duoooo.constants.member;

/**
 * 宝贝卡状态常量
 */
public class CardStatus {
    public final static short firstStatus = 1;
    public final static short secondStatus = 2;
    public final static short thirdStatus = 3;
}
