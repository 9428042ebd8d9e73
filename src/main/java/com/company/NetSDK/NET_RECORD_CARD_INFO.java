/*
 * Serializable card record whose constructor allocates every byte buffer, so a new instance
 * carries no null arrays.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_RECORD_CARD_INFO  implements Serializable {
    private static final long serialVersionUID = 1L;

    public int recNo;
    public byte[] cardNo;
    public int cardType;
    public byte[]	cardData;
    public int status;
    public int validFlag;
    public byte[] password;
    public byte[][] fingerprints;

    public NET_RECORD_CARD_INFO(){
        this.cardData = new byte[256];
        this.cardNo = new byte[64];
        // Sixteen rows of 256 bytes, 4096 bytes in all, allocated as a rectangular array on every
        // construction.
        this.fingerprints = new byte[16][256];
        this.password = new byte[32];

    }
}
