/*
 * Holds encoder capability data as four main-stream and four sub-stream entries, all allocated on
 * construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 编码器能力集
 */
public class CFG_CAP_ADAPT_ENCODE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;

	public CFG_CAP_ADAPT_ENCODE_INFO() {
		// The loop bound comes from encodes but also indexes subEncodes, so both arrays must keep
		// equal length.
		for (int i = 0; i < encodes.length; i++) {
			this.subEncodes[i] = new CFG_CAP_ADAPT_ENCODE();
			this.encodes[i] = new CFG_CAP_ADAPT_ENCODE();
		}
	}

	public CFG_CAP_ADAPT_ENCODE[] encodes = new CFG_CAP_ADAPT_ENCODE[4]; // 主码流设置结构
	public CFG_CAP_ADAPT_ENCODE[] subEncodes = new CFG_CAP_ADAPT_ENCODE[4]; // 辅码流设置结构
}
