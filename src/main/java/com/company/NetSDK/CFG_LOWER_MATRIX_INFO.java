/*
 * Holds one lower wall's outputs as a count and 32 output slots, which the constructor fills so
 * that none is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LOWER_MATRIX_INFO implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   count;          // 输出个数
    public CFG_LOWER_MATRIX_OUTPUT[] outputs           = new CFG_LOWER_MATRIX_OUTPUT[32]; // 输出信息

    public CFG_LOWER_MATRIX_INFO() {
        for (int i = 0; i < 32; i++) {
        	outputs[i] = new CFG_LOWER_MATRIX_OUTPUT();
        }
    }
}
