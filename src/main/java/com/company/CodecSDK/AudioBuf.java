/*
 * Mutable buffer record: data starts null, and its length, size, timestamp and flags are separate
 * int fields.
 */
package com.company.CodecSDK;

public class AudioBuf {
    public int status;
    public byte[] data;
    public int dataLength;
    public int bufferSize;
    public int timeStamp;
    public int flags;
}
