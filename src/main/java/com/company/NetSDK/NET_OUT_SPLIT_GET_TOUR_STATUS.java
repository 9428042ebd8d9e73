/*
 * Holds a count and a tour-status array sized to that count, every slot filled at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SPLIT_GET_TOUR_STATUS implements Serializable {
	private static final long serialVersionUID = 1L;
	public int reserved;
	public int count;
	public NET_WINDOW_TOUR_STATUS_INFO[] tourStatuses;
	public NET_OUT_SPLIT_GET_TOUR_STATUS(int count) {
        this.count = count;
        // Zero yields an empty array; a negative count throws NegativeArraySizeException before
        // any element exists.
        this.tourStatuses = new NET_WINDOW_TOUR_STATUS_INFO[count];
        for (int i = 0; i < count; i++) {
            this.tourStatuses[i] = new NET_WINDOW_TOUR_STATUS_INFO();
        }
    }
}
