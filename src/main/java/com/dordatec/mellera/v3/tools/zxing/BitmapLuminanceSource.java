/*
 * Adapts an Android Bitmap into a ZXing luminance source. The constructor reads every pixel once
 * and keeps only the low byte of each ARGB int, which is the blue channel. getMatrix hands back
 * that array itself, and getRow copies one row out of it.
 */
package com.dordatec.mellera.v3.tools.zxing;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource{
    private byte bitmapPixels[] ;

    protected BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        // 首先，要取得该图片的像素数组内容
        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
        // 将int数组转换为byte数组，也就是取像素值中蓝色值部分作为辨析内容
        for (int i = 0; i < data.length; i++) {
            this.bitmapPixels[i] = (byte) data[i];
        }
    }

    /**
     * 实现父类的一些重要的抽象函数，省略了其他一些非抽象函数
     *
     */
    @Override
    public byte[] getMatrix() {
        return bitmapPixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        // Row y begins at index y * width, so with width 100, row 2 copies indices 200 to 299.
        System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
        return row;
    }
}
