/*
 * Serializable holder for one school bus shown as a map marker: its position, display name, plate
 * number, teacher contact, passenger counts, bus id and whether it has set off. Being
 * Serializable, it can travel in Intent extras or Bundles. MarkerItemDialog reads the name, plate,
 * teacher fields and bus id from it.
 */
package com.dordatec.mellera.v3.ui.inout.entity;

import java.io.Serializable;

/**
 * <p>地图点的坐标,备注信息,  出发状态 , 按钮状态 实体
 */

public class MarkerInfo implements Serializable {

       private double latitude ;   //纬度
    private double longitude ;   //经度
    private String name ;    //昵称
    private String busNum;    //校车的车牌号

    private String teacherName ;    //老师
    /**
     * An empty phone number greys out the call button in MarkerItemDialog.
     */
    private String teacherPhone ;    //老师手机

    /**
     * totalNum, upNum, busId and start are not set by the six-argument constructor; they stay
     * 0 or false until their setters run.
     */
    private int totalNum ;

    private int upNum ;         //车上人数
    private int busId;         //校车id

    private boolean start ;  //是否已出发

      /**
       * Leaves the strings null and the numbers zero until setters fill them.
       */
      public MarkerInfo() {
          super();
      }


    /**
     * The String arguments come as name, teacherName, teacherPhone, busNum, which is not the order
     * the fields are declared in, and callers can swap them without any compile error.
     */
    public MarkerInfo(double latitude, double longitude, String name , String teacherName, String teacherPhone , String busNum ) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.teacherName = teacherName;
        this.teacherPhone = teacherPhone;
        this.busNum = busNum;
    }


    public String getName() {
        return name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public void setBusNum(String busNum) {
        this.busNum = busNum;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getBusNum() {
        return busNum;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getUpNum() {
        return upNum;
    }

    /**
     * Passed to the listener when the dialog's bus detail link is tapped.
     */
    public int getBusId() {
        return busId;
    }

    public boolean isStart() {
        return start;
    }
}
