/*
 * Delivery address built on ProvinceCityArea, adding an address id, recipient name, phone, detail
 * line and a default marker. The default marker is stored twice, as the int isDefault and the
 * boolean defaultAddress. Each has its own setter, and neither updates the other.
 */
package com.dordatec.mellera.v3.bean.score;

import java.io.Serializable;

public class ReceivingAddress extends ProvinceCityArea implements Serializable {
    public static final int FIRST_GROUP_1 = 1;
    public static final int FIRST_GROUP_2 = 2;
    public static final int FIRST_GROUP_0 = 0;

    public static final int SECOND_GROUP_1 = 1;
    public static final int SECOND_GROUP_2 = 2;
    public static final int SECOND_GROUP_3 = 3;

    public static final int THIRD_GROUP_0 = 0;
    public static final int THIRD_GROUP_1 = 1;

    public static final int FOURTH_GROUP_0 = 0;
    public static final int FOURTH_GROUP_1 = 1;

    public static final int FIFTH_GROUP_0 = 0;
    public static final int FIFTH_GROUP_1 = 1;

    private static final long serialVersionUID2 = 1L;

    /**
     * The value "address_id" matches PayResult.KEY_ADDRESS_ID.
     */
    public static final String KEY_ADDRESS_DETAIL = "addressDetail";
    public static final String KEY_ADDRESS_ID = "address_id";
    public static final int SIXTH_GROUP_0 = 0;
    public static final int SIXTH_GROUP_1 = 1;
    public static final int SEVENTH_GROUP_0 = 0;

    private int addressId;
    private String name;
    private String phone;
    private String detail;
    /**
     * Independent of defaultAddress. Callers that set one must also set the other if both are to
     * agree.
     */
    private int isDefault;
    private boolean defaultAddress;

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getAddressId() {
        return addressId;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

}
