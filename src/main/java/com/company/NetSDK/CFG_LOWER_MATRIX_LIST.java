/*
 * Holds a list of lower walls as a count and sixteen matrix entries, each already built.
 */
package com.company.NetSDK;

import java.io.Serializable;

/*****************************************************************
* 功能：下层电视墙列表
*****************************************************************/
public class CFG_LOWER_MATRIX_LIST implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   count;
    public CFG_LOWER_MATRIX_INFO[] matrices          = new CFG_LOWER_MATRIX_INFO[16]; // 下层电视墙信息

    /**
     * Each CFG_LOWER_MATRIX_INFO builds 32 outputs, so this loop creates 16 × 32 = 512 outputs in
     * all.
     */
    public CFG_LOWER_MATRIX_LIST() {
        for (int i = 0; i < 16; i++) {
        	matrices[i] = new CFG_LOWER_MATRIX_INFO();
        }
    }
}
