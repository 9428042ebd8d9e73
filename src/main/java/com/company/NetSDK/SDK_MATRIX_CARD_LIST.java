/*
 * Holds a fixed 128-slot card array that the constructor fills completely; cardCount is a separate
 * field that starts at 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_MATRIX_CARD_LIST implements Serializable {
	private static final long serialVersionUID = 1L;
	public int                    cardCount;                      // 加密卡数量
	public SDK_MATRIX_CARD[] cards = new SDK_MATRIX_CARD[128]; // 矩阵加密卡列表

	public SDK_MATRIX_CARD_LIST(){
		for(int i=0; i<cards.length; i++){
			cards[i] = new SDK_MATRIX_CARD();
		}
	}
}
