/*
 * Mutable bean for one school search entry: address, area id, collect status, id, keyword, num and
 * school name. Each field has a plain getter and setter with no checks, so unset fields keep Java
 * defaults, which are null for the strings and 0 for the ints.
 */
package com.dordatec.mellera.v3.ui.group.entity;

import com.dordatec.mellera.v3.tools.annotation.NotProguard;

@NotProguard
public class SearchInfo {

    private String address;
    private String areaId;
    /**
     * No range is enforced here; any int the setter receives is stored as is.
     */
    private int collectStatus;
    private int id;
    private String keyword;
    /**
     * num is kept as text, so the setter stores whatever string it is given without parsing it.
     */
    private String num;
    private String schoolName;

    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getNum() {
        return num;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

}
