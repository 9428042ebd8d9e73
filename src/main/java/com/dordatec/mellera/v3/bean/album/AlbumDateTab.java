package com.dordatec.mellera.v3.bean.album;

import java.io.Serializable;
import java.util.HashMap;

public class AlbumDateTab implements Serializable {
    private static final long serialVersionUID = 1L;
    private int count;
    private String date;
    private HashMap<Integer,Boolean> checkedMap;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes made through either
     * reference are seen by both.
     */
    public void setCheckedMap(HashMap<Integer,Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    public String getDate() {
        return date;
    }

    public HashMap<Integer,Boolean> getCheckedMap() {
        return checkedMap;
    }
}
