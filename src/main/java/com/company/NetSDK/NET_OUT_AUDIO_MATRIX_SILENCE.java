/*
 * Declares no data fields, so an instance carries nothing but its type.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 音频矩阵静音输出参数
 */
public class NET_OUT_AUDIO_MATRIX_SILENCE implements Serializable {
    private static final long serialVersionUID = 1L;
}
