/*
 * Holds up to 16 infrared adapter boards, each created on construction; count is a separate field
 * not tied to the array.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 红外转接板列表信息
 *
 */
public class CFG_INFRARED_BOARD_GROUP implements Serializable{
	private static final long serialVersionUID = 1L;
	public CFG_INFRARED_BOARD_GROUP()
	{
		for(int i=0;i<this.boards.length;i++)
			this.boards[i] = new CFG_INFRARED_BOARD();
	}
	public CFG_INFRARED_BOARD[] boards = new CFG_INFRARED_BOARD[16];
    public int count;//转接板个数
}
