/*
 * Serializable location record holding province, city and area names with their ids, plus a street
 * and a level. Its constants name a table and its column keys. They also define two level schemes:
 * ints 0 to 2 and string codes "1" to "3", with LEVEL_COUNT giving the three levels.
 */
package com.dordatec.mellera.v3.bean.score;

import java.io.Serializable;

public class ProvinceCityArea implements Serializable {
    protected static final long serialVersionUID = 1L;

    public static final String TAG = "ProvinceCityArea";

    public static final String TABLE_NAME = "province_city_area";
    public static final String KEY_PROVINCE = "provice";
    public static final String KEY_CITY = "city";
    public static final String KEY_AREA = "area";

    /**
     * The int levels start at 0, while the string level codes further down start at "1". The city,
     * for example, is int 1 but code "2".
     */
    public static final int LEVEL_PROVINCE = 0;
    public static final int LEVEL_CITY = 1;
    public static final int LEVEL_AREA = 2;

    public static final String LEVEL_CODE_PROVINCE = "1";
    public static final String LEVEL_CODE_CITY = "2";
    public static final String LEVEL_CODE_AREA = "3";
    public static final String KEY_LEVEL = "level";

    public static final int LEVEL_COUNT = 3;

    public static final String KEY_CLASS_NAME = "class_name";

    /**
     * These fields are protected, so subclasses such as ReceivingAddress can read and write them
     * directly without going through the setters.
     */
    protected String province;
    protected String city;
    protected String area;
    private String street;
    protected int provinceId;
    protected int cityId;
    protected int areaId;
    /**
     * Nothing here limits level to the LEVEL_ constants. setLevel stores any int.
     */
    private int level;

    public String getProvince() {
        return province;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCityId() {
        return cityId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getArea() {
        return area;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getStreet() {
        return street;
    }

    public int getLevel() {
        return level;
    }

}
