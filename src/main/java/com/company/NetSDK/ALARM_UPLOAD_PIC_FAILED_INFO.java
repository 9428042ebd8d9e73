/*
 * Carries one integer counting failed picture re-uploads and nothing else.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ALARM_UPLOAD_PIC_FAILED_INFO implements Serializable{
    private static final long serialVersionUID = 1L;

    public int failCount;				// 重传图片失败计数信息
}
