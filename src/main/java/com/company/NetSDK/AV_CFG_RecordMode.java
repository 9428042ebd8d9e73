/*
 * Pairs a zero-based channel with a recording mode code, as plain fields with no validation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_RecordMode implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public int channel;						//	 从0开始，门口机是0，其他参照实际通道
    public int mode;						//	 录像模式 0：自动 1：手动 2：关闭
}
