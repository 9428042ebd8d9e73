/*
 * Holds a card number in a fixed 36-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EVENT_CARD_INFO implements Serializable
{
	private static final long serialVersionUID = 1L;
    public byte[] cardData = new byte[36]; // 卡号
}
