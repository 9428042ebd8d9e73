/*
 * Serializable holder for a date tab: a year kept as text, the selected month as an int, and a map
 * from Integer keys to Boolean check flags. The map is stored by reference and is null until set,
 * so later changes the caller makes to it show through getCheckedMap.
 */
package com.dordatec.mellera.v3.bean.album;

import java.io.Serializable;
import java.util.HashMap;

public class AlbumDateTab implements Serializable {
    private static final long serialVersionUID = 1L;
    private int selectedMonth;
    private String year;
    private HashMap<Integer,Boolean> checkedMap;

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public void setSelectedMonth(int selectedMonth) {
        this.selectedMonth = selectedMonth;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setCheckedMap(HashMap<Integer,Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    public String getYear() {
        return year;
    }

    public HashMap<Integer,Boolean> getCheckedMap() {
        return checkedMap;
    }
}
