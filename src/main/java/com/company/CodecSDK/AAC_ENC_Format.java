/*
 * Mutable holder of the sample rate, channel count and bit rate as ints.
 */
package com.company.CodecSDK;

public class AAC_ENC_Format {
    public int sampleRate;
    public int channelCount;
    public int bitRate;
}
