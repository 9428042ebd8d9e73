/*
 * Carries a logistics company name and a tracking number through plain accessors, with no checks
 * on either value.
 */
package com.dordatec.mellera.v3.bean.score;

public class OrderLogistics {
    private String logisticsCompany;
    private String trackingNumber;

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

}
