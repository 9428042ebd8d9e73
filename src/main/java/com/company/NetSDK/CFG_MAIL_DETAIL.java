/*
 * Holds mail details as three integers, an index, a size and a count, all zero by default.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
* 邮件详细信息
*/
public class CFG_MAIL_DETAIL implements Serializable {
    private static final long serialVersionUID = 1;
    public int                   index;
    public int                   size;                       // 邮箱容量
    public int                   count;                     // 邮件总数
}
