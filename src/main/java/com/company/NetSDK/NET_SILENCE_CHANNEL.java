/*
 * Serializable holder of two ints and an eight-slot int array that the constructor allocates.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SILENCE_CHANNEL implements Serializable{
    private static final long serialVersionUID = 1L;
    public int channel;
    public int mode;
    public int[] channels;

    public NET_SILENCE_CHANNEL(){
        this.channels = new int[8];
    }
}
