/*
 * Groups one score-mall order: its numeric id and order number, the score it needs, its status
 * text, the delivery address, its creation time and its gifts. It only stores values through
 * accessors and does no parsing or checking of its own.
 */
package com.dordatec.mellera.v3.bean.score;

import java.io.Serializable;
import java.util.List;

public class MyOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public static String ORDER_DETAIL_KEY = "order_detail";

    /**
     * A long numeric id, kept separate from the string orderNo.
     */
    private long orderId;
    private String orderNo;
    /**
     * Score the order needs, read from needCredit. The order's status is the text in orderStatus.
     */
    private int needCredit;
    private String orderStatus;
    private ReceivingAddress address;
    /**
     * For a MyOrder to serialize, both the list implementation and each MelleraGift in it must be
     * serializable, and the same holds for the address.
     */
    private List<MelleraGift> gifts;
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setNeedCredit(int needCredit) {
        this.needCredit = needCredit;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setAddress(ReceivingAddress address) {
        this.address = address;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setGifts(List<MelleraGift> gifts) {
        this.gifts = gifts;
    }

    public int getNeedCredit() {
        return needCredit;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<MelleraGift> getGifts() {
        return gifts;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ReceivingAddress getAddress() {
        return address;
    }

    public long getOrderId() {
        return orderId;
    }

}
