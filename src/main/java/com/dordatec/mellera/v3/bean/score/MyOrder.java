package com.dordatec.mellera.v3.bean.score;

import java.io.Serializable;
import java.util.List;

/**
 * Order with its gifts and delivery address. Serializing it also serializes the gift list and the
 * ReceivingAddress.
 */
public class MyOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A non-final static, so any code can reassign it.
     */
    public static String ORDER_DETAIL_KEY = "order_detail";

    private long orderId;
    private String orderNo;
    /**
     * Numeric status here, unlike the text status that OrderBase compares against literals.
     */
    private int status;
    private String payMethod;
    private ReceivingAddress address;
    private List<MelleraGift> gifts;
    private String expressNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getStatus() {
        return status;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public List<MelleraGift> getGifts() {
        return gifts;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public ReceivingAddress getAddress() {
        return address;
    }

    public long getOrderId() {
        return orderId;
    }

}
