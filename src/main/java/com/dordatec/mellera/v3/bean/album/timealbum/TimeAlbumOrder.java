/*
 * Serializable bean for one order: ids and URLs, a child's name, the chosen AlbumProduct and
 * AlbumProductPackage, a receiving address, timestamps and statuses kept as strings, a price and a
 * quantity. Every field is set and read through plain setters and getters with no checks.
 * getPriceText is the one derived value.
 */
package com.dordatec.mellera.v3.bean.album.timealbum;

import com.dordatec.mellera.v3.bean.score.ReceivingAddress;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;

public class TimeAlbumOrder implements Serializable {

    /**
     * Constant equal to the class's simple name.
     */
    public static final String TAG = "TimeAlbumOrder";

    private String orderId ;
    private String photoUrl ;
    private String childName;
    private  String shareUrl;
    private AlbumProduct product ;

    private AlbumProductPackage productPackage;

    //创建时间
    private String createTime;
    // 状态
    private String status;
    //备注/说明
    private String remark;
    // 支付时间
    private  String payTime ;
    // 价格
    private double price ;

    /**
     * Held apart from status; both are free strings, and no code here relates them.
     */
    private String orderStatus;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Plain store: quantity starts at 0, no range is enforced, and setting it leaves price
     * unchanged.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    private int quantity;


    private ReceivingAddress address;

    /**
     * Stores the reference, so the order shares the AlbumProduct object with the caller.
     */
    public void setProduct(AlbumProduct product) {
        this.product = product;
    }

    public void setProductPackage(AlbumProductPackage productPackage) {
        this.productPackage = productPackage;
    }

    public void setAddress(ReceivingAddress address) {
        this.address = address;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public AlbumProductPackage getProductPackage() {
        return productPackage;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getChildName() {
        return childName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public double getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public ReceivingAddress getAddress() {
        return address;
    }

    public AlbumProduct getProduct() {
        return product;
    }

    /**
     * Formats this order's own price field, not product.getPrice(), so the two can differ; the
     * text is Tools.formatDecimal(price) followed by 元.
     */
    public String getPriceText() {
        return Tools.formatDecimal(price) + "元";
    }

}
