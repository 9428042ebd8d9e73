/*
 * Record source settings holding an enable flag, a 64-byte name, a stream type code, a stream
 * index, a zero-based channel and a source type code. All fields are public with no validation.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_RecordSource implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public boolean enable;					//	 使能
    public byte[] name = new byte[64];		//	 名称
    public int streamType;					//	 码流类型 0-所有码流，1-主码流，2-辅码流1，3-辅码流2，4-辅码流3
    public int index;						//	 码流索引号
    public int channel;						//	 从0开始，门口机是0，其他参照实际通道
    public int type;						//	 录像来源类型 0：主控，1：解码器，2：录像局
}
