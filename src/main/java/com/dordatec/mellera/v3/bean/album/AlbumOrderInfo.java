package com.dordatec.mellera.v3.bean.album;

import java.io.Serializable;

/**
 * 相册套餐订单
 */
public class AlbumOrderInfo implements Serializable {
    /**
     * Key strings. They must match exactly wherever these values are stored and later looked up.
     */
    public static final String ORDER_ALBUM_INFO_KEY = "OrderAlbumInfo";
    public static final String REFUSE_REASON_KEY = "refuse_reason";
    public static final String TYPE_KEY = "type";
    public static final String ALBUM_ID_KEY = "album_id";
    public static final String ALBUM_NAME_KEY = "album_name";
    public static final String PACKAGE_NUM_KEY = "package_num";
    public static final String ORDER_NO_KEY = "ORDER_NO";
    /**
     * Number of orders fetched per page.
     */
    public static final int PAGE_SIZE = 20;

    private static final long serialVersionUID = 1L;
    /**
     * orderId is a numeric identifier, while orderNo is a separate string order number. Do not use
     * one in place of the other.
     */
    private long orderId;//订单ID
    private String orderNo;//订单号
    /**
     * Times are kept as the raw strings received and are never parsed here, so any comparison or
     * ordering has to convert them first.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String payTime;//付款时间
    private String createTime;//创建时间
    private String refuseReason;//拒绝原因
    private String albumName;//相册名
    private String albumId;//相册ID
    /**
     * Held as a String, whereas AlbumPackage keeps its count as an int.
     */
    private String packageNum;//套餐数量
    private int type;//类型

    /**
     * The package is stored by reference, so changes to it are visible through this order.
     */
    private AlbumPackage albumPackage;//订单对应套餐

    public long getOrderId() {
        return orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setAlbumPackage(AlbumPackage albumPackage) {
        this.albumPackage = albumPackage;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getType() {
        return type;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public AlbumPackage getAlbumPackage() {
        return albumPackage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getAlbumName() {
        return albumName;
    }

}
