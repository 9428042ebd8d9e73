/*
 * Scene type and channel, together with an int array whose length the caller sets.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_SCENE_INFO implements Serializable{
    private static final long serialVersionUID = 1L;
    public int sceneType;					///< 场景类型
    public int   channel;                    ///< 对应通道的ID
    public int		size;					///< 数组大小
    public int   values[];                   ///< 数据值
    /**
     * size and values.length match at construction; a negative size throws
     * NegativeArraySizeException.
     */
    public CFG_SCENE_INFO(int size) {
        this.size = size;
        this.values = new int[size];
    }
}
