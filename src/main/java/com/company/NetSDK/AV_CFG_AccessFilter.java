/*
 * Access filter settings with an enable flag, a channel, an index, a timeout and two byte tables
 * for card and user filters.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class AV_CFG_AccessFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean enable;
    public int channel;
    public int index;
    public int timeout;
    public byte[][] cardFilters;
    public byte[][] userFilters;

    public AV_CFG_AccessFilter() {
        // Each table is 1024 rows of 96 bytes, 98,304 bytes, so the two tables take about 192 KB
        // per instance.
        this.cardFilters = new byte[1024][96];
        this.userFilters = new byte[1024][96];
    }
}
