/*
 * Holds one int similarity score from the two-image comparison.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 比对两张图片输出参数
 */
public class NET_MATCH_TWO_FACE_OUT implements Serializable {
    private static final long serialVersionUID = 1L;
    public int similarity; // 相似度
}
