/*
 * Input for comparing two face images, each paired with a snapshot id string.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 比对两张图片输入参数
 */
public class NET_MATCH_TWO_FACE_IN implements Serializable {
    private static final long serialVersionUID = 1L;
    public NET_IMAGE_COMPARE_INFO firstImage;
    public NET_IMAGE_COMPARE_INFO secondImage;
    public String firstSnapId;
    public String secondSnapId;

    public NET_MATCH_TWO_FACE_IN() {
        // Both image objects are created here, while the two id strings start null.
        this.firstImage = new NET_IMAGE_COMPARE_INFO();
        this.secondImage = new NET_IMAGE_COMPARE_INFO();
    }
}
