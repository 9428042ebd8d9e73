/*
 * Picture metadata like SDK_PIC_INFO but with a 64-byte path buffer and no point.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

public class SDK_PIC_INFO_EX3 implements Serializable {
    // java 强制要序列化，添加上序列化id
    private static final long serialVersionUID = 1L;

    public int offset;               //  在文件中的偏移量
    public int fileLength;             //  不含文件头的长度
    public short width;                 //  图像宽度
    public short height;                //  图像高度
    public byte[] filePath = new byte[64];            // 文件路径
    public byte detected;               //  是否被探测过

    @Override
    public String toString() {
        // Arrays.toString prints filePath as all 64 byte values, for example "[0, 0, ...]" when
        // nothing has been filled, not as text.
        return "SDK_PIC_INFO_EX3{" +
                "dwOffSet=" + offset +
                ", dwFileLenth=" + fileLength +
                ", wWidth=" + width +
                ", wHeight=" + height +
                ", szFilePath=" + Arrays.toString(filePath) +
                ", bIsDetected=" + detected +
                '}';
    }
}
