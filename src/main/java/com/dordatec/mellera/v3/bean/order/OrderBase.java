/*
 * Holds one order's fields and turns them into display strings. Setters fill the fields, and the
 * display methods read them afterwards. The int type decides how a price is shown: point-mall
 * orders combine a score part with a cash part, and every other type shows only cash.
 * getPriceDisplay works from price and getAmountDisplay from amount. getAmountDisplay checks
 * status before anything else, so status must be set before it is called. getCategoryName and
 * getDisplayName likewise branch on the same type constants.
 */
package com.dordatec.mellera.v3.bean.order;

import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Tools;

public class OrderBase {
    /**
     * getCategoryName returns an empty string for this value.
     */
    public static final int TYPE_NONE = 0;

    /**
     * Point-mall is the only type for which both price displays mix score and cash, and
     * getCategoryName labels it 积分商城.
     */
    public static final int TYPE_POINT_MALL = 1;
    /** 在线视频 */
    public static final int TYPE_VIDEO = 2;
    /** 时光相册 */
    public static final int TYPE_TIME_ALBUM = 3;
    /** 定制相册 */
    public static final int TYPE_CUSTOM_ALBUM = 4;
    /**
     * Like TYPE_NONE, this value gets an empty category name.
     */
    public static final int TYPE_OTHER = 5;

    private String orderNo;
    private String productType;
    private String orderId;
    private int type;
    private String photoNum;
    private String thumbnail;
    private String name;
    private String subtitle;
    private String months;
    private String detailText;
    private String introduction;
    /**
     * Score part of a point-mall price. With score 100 and a non-zero price, getPriceDisplay gives
     * "100积分+" followed by the formatted price and 元.
     */
    private int score;
    /**
     * Formatted by Tools.formatDecimal in getPriceYuanText and shown through getPriceDisplay.
     */
    private double price;
    /**
     * Formatted by AppCommonUtil.formatPercentage in getAmountYuanText and shown through
     * getAmountDisplay.
     */
    private double amount;
    private int convertNum;
    private int buyType;
    /** 订单状态 */
    private String status;
    private String tag;
    private String expressNo;
    private String logisticsCompany;
    private String logisticsNo;
    private String address;
    private String remark;
    private long leftTime;
    /** 订单详情: 收货人、定制时间、优惠券、下单时间 */
    private String receiverName;
    private String receiverPhone;
    private String startTime;
    private String endTime;
    private String couponPrice;
    private String couponName;
    private String orderTime;

    /**
     * name starts as "" and the switch has no default, so 0, 5 and any undefined value all return
     * an empty string. For example, getCategoryName(3) returns "时光相册".
     */
    public static String getCategoryName(int type) {
        String name = "";
        switch (type) {
            case TYPE_CUSTOM_ALBUM:
                name = "定制相册";
                break;
            case TYPE_TIME_ALBUM:
                name = "时光相册";
                break;
            case TYPE_VIDEO:
                name = "在线视频";
                break;
            case TYPE_POINT_MALL:
                name = "积分商城";
                break;
            case TYPE_NONE:
                break;
            case TYPE_OTHER:
                break;
        }
        return name;
    }

    /**
     * Supplies the cash text for every branch of getPriceDisplay.
     */
    public String getPriceYuanText() {
        return Tools.formatDecimal(price) + "元";
    }

    /**
     * Uses a different formatter from getPriceYuanText, so the price and amount texts are built
     * independently.
     */
    public String getAmountYuanText() {
        return AppCommonUtil.formatPercentage(amount) + "元";
    }

    /**
     * Only TYPE_POINT_MALL reaches the score branches, and every other type drops straight to the
     * cash text. Zero is tested with exact != 0. With score 200 and price 0 the result is "200积分".
     * With score 0 and price 5 it is only the cash text.
     */
    public String getPriceDisplay() {
        if (type == TYPE_POINT_MALL) {
            if (score != 0 && price != 0) {
                return score + "积分+" + getPriceYuanText();
            } else if (score != 0) {
                return score + "积分";
            } else {
                // With score 0, a non-zero price shows cash only. If both are 0, buyType 1
                // shows "0积分" and any other value falls through to the price text, e.g. "0元".
                if (price != 0) {
                    return getPriceYuanText();
                }
                if (buyType == 1) {
                    return "0积分";
                }
            }
        }
        // Reached by every non-point-mall type, and by point-mall orders whose score and price are
        // both 0 and whose buyType is not 1.
        return getPriceYuanText();
    }

    /**
     * Same rules as getPriceDisplay but using amount. Status overrides everything: "待支付" always
     * gives "0元" and "待完成" always gives "0积分", whatever the prices.
     */
    public String getAmountDisplay() {
        // equals is called on status, so a null status throws NullPointerException here. Both
        // status checks run before the type check, so they apply to every order type.
        if (status.equals("待支付")) {
            return "0元";
        } else if (status.equals("待完成")) {
            return "0积分";
        }
        if (type == TYPE_POINT_MALL) {
            if (score != 0 && amount != 0) {
                return score + "积分+" + getAmountYuanText();
            } else if (score != 0) {
                return score + "积分";
            } else {
                if (amount != 0) {
                    return getAmountYuanText();
                }
                if (buyType == 1) {
                    return "0积分";
                }
            }
        }
        // Reached in the same cases as the final return of getPriceDisplay, using amount instead
        // of price.
        return getAmountYuanText();
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public String getMonths() {
        return months;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public int getScore() {
        return score;
    }

    public void setConvertNum(int convertNum) {
        this.convertNum = convertNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public double getPrice() {
        return price;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public int getConvertNum() {
        return convertNum;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTag() {
        return tag;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProductType() {
        return productType;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public double getAmount() {
        return amount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getLeftTime() {
        return leftTime;
    }

    /**
     * Only buyType 1 and 2 have labels; every other value gives an empty string. Value 1 also
     * drives the "0积分" case in both price displays.
     */
    public String getBuyTypeLabel() {
        String label = "";
        switch (buyType) {
            case 1:
                label = "抽奖";
                break;
            case 2:
                label = "秒杀";
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * Video orders append months and custom albums append photoNum plus "张". For example, name
     * "A" with photoNum "20" gives "A(20张)". An unset field is concatenated as "null".
     */
    public String getDisplayName() {
        if (type == TYPE_VIDEO) {
            return name + "(" + months + ")";
        } else if (type == TYPE_CUSTOM_ALBUM) {
            return name + "(" + photoNum + "张)";
        }
        return name;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
}
