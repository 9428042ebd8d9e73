/*
 * Holds one uniform-scene setting for a channel as plain serializable fields. It has a 128-byte
 * name buffer, eight scene-name buffers with a separate sceneCount, and eight lanes that the
 * constructor builds in advance.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_INTELLI_UNIFORM_SCENE implements Serializable {
    private static final long serialVersionUID = 1;
    public int                  channel;                                      // 通道
    public byte[]               name              = new byte[128];                            // 名称
    public byte[][]             sceneNames        = new byte[8][128];  // 对应场景的名字
    public int                  sceneCount;                   // 场景个数
    public CFG_LANE[]           lanes             = new CFG_LANE[8]; // 车道信息

    public CFG_INTELLI_UNIFORM_SCENE() {
    	// The bound comes from lanes.length, so resizing the array keeps every slot non-null; each
    	// CFG_LANE itself builds 120 polylines, so one scene allocates 960.
    	for (int i = 0; i < lanes.length; i++) {
    		lanes[i] = new CFG_LANE();
		}
    }
}
