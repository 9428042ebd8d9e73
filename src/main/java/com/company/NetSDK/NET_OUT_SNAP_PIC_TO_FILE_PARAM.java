/*
 * Holds a picture byte buffer whose length is the constructor argument, which is also stored in
 * size.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SNAP_PIC_TO_FILE_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;
    public int size;

    public byte[] picData;//buffer
    public int reserved;
    public NET_OUT_SNAP_PIC_TO_FILE_PARAM(int picBuf) {
        this.size = picBuf;
        // A negative argument throws NegativeArraySizeException.
        this.picData = new byte[this.size];
    }
}
