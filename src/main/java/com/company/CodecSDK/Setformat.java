/*
 * Mutable pair of int settings, frame size and bits per sample, both zero by default.
 */
package com.company.CodecSDK;

public class Setformat {
    public int frameSize;
    public int bitsPerSample;
}
