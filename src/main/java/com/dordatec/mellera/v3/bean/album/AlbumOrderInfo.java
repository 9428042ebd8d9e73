/*
 * Serializable order record for an album package. It holds the album id, name and cover, the
 * customer's name and avatar, a custom description, a rejection message, the order number, the
 * creation time, a status code with its display text, and the AlbumPackage that was ordered. The
 * string constants are key names, and PAGE_SIZE is a page length of 20; no method in this class
 * uses any of them. Every field is set one at a time through setters with no checks, so any
 * combination can be held, including a null package.
 */
package com.dordatec.mellera.v3.bean.album;

import java.io.Serializable;

/**
 * 相册套餐订单
 */
public class AlbumOrderInfo implements Serializable {
    /**
     * These are key strings only. This class never reads or writes under them, so renaming one has
     * to be matched wherever the same key is used.
     */
    public static final String ORDER_ALBUM_INFO_KEY = "OrderAlbumInfo";
    public static final String REFUSE_REASON_KEY = "refuse_reason";
    public static final String TYPE_KEY = "type";
    public static final String ALBUM_ID_KEY = "album_id";
    public static final String ALBUM_NAME_KEY = "album_name";
    public static final String PACKAGE_NUM_KEY = "package_num";
    public static final String ORDER_NO_KEY = "ORDER_NO";
    public static final int PAGE_SIZE = 20;

    private static final long serialVersionUID = 1L;
    /**
     * albumId is a numeric identifier, while orderNo is a separate string order number. Do not use
     * one in place of the other.
     */
    private long albumId;//相册ID
    private String albumLogoUrl;//相册封面地址
    /**
     * createTime is kept as the raw string received and is never parsed here, so any comparison or
     * ordering has to convert it first.
     */
    private String customDesc;//定制说明
    private String rejectMsg;//拒绝原因
    private String orderNo;//订单号
    private String createTime;//创建时间
    private String albumName;//相册名
    private String statusText;//状态文字
    private String imageLogoUrl;//下单人头像地址
    private String customerName;//下单人姓名
    /**
     * Raw status code. statusText is set separately and is not derived from it, so the two can
     * disagree if only one is updated.
     */
    private int status;//状态

    /**
     * Held by reference. getAlbumPackage returns null until setAlbumPackage is called.
     */
    private AlbumPackage albumPackage;//订单对应套餐

    public long getAlbumId() {
        return albumId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumPackage(AlbumPackage albumPackage) {
        this.albumPackage = albumPackage;
    }

    public void setAlbumLogoUrl(String albumLogoUrl) {
        this.albumLogoUrl = albumLogoUrl;
    }

    public String getAlbumLogoUrl() {
        return albumLogoUrl;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setImageLogoUrl(String imageLogoUrl) {
        this.imageLogoUrl = imageLogoUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public AlbumPackage getAlbumPackage() {
        return albumPackage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImageLogoUrl() {
        return imageLogoUrl;
    }

    public void setCustomDesc(String customDesc) {
        this.customDesc = customDesc;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setRejectMsg(String rejectMsg) {
        this.rejectMsg = rejectMsg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCustomDesc() {
        return customDesc;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getRejectMsg() {
        return rejectMsg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatusText() {
        return statusText;
    }

}
