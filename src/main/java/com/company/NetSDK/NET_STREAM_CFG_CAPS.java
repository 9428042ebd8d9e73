/*
 * Serializable stream capability holder whose constructor builds every array and fills both
 * resolution arrays with fresh objects.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_STREAM_CFG_CAPS implements Serializable{
    private static final long serialVersionUID = 1L;
    public int streamType;
    public int compression;
    public int qualities;
    public int frameRates;
    public int bitRateType;
    public int encodeMode;
    public int codecs;
    public int[] bitRates;
    public SDK_RESOLUTION_INFO[] resolutions;
    public boolean audioEnabled;
    public int maxWidth;
    public int maxHeight;
    public SDK_RESOLUTION_INFO[][] resolutionsByType;
    public int[] audioTypes;
    public byte[] extraCaps;
    public int[] extra;
    
    /**
     * bitRates and audioTypes get 64 ints each, extraCaps gets 4 bytes and extra gets 16 ints; the
     * int fields and audioEnabled stay zero and false.
     */
    public NET_STREAM_CFG_CAPS(){
        this.bitRates = new int[64];
        this.resolutions = new SDK_RESOLUTION_INFO[64];
        this.resolutionsByType = new SDK_RESOLUTION_INFO[16][64];
        this.audioTypes = new int[64];
        this.extraCaps = new byte[4];
        this.extra = new int[16];
        // Filling both resolution arrays creates 64 + 16 × 64 = 1088 SDK_RESOLUTION_INFO objects
        // per instance, so no slot is null but each construction allocates all of them.
        for (int index = 0; index < this.resolutions.length; ++index) {
            this.resolutions[index] = new SDK_RESOLUTION_INFO();
        }
        for (int row = 0; row < this.resolutionsByType.length; ++row) {
            for (int column = 0; column < this.resolutionsByType[row].length; ++column) {
                this.resolutionsByType[row][column] = new SDK_RESOLUTION_INFO();
            }
        }
    }
}
