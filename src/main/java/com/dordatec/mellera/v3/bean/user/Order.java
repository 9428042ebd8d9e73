package com.dordatec.mellera.v3.bean.user;

import com.dordatec.mellera.v3.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单实体
 *
 */
public class Order {
    /**
     * 在线视频
     */
    public static final int TYPE_ONLINE_VIDEO = 0;
    /**
     * 定制相册
     */
    public static final int TYPE_CUSTOM_ALBUM = 1;

    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 包名称
     */
    private String packageName;
    /**
     * 状态
     */
    private int status;
    /**
     * 状态文本
     */
    private String statusText;
    /**
     * 数量
     */
    private int count;
    /**
     * 金额
     */
    private double payPrice;
    /**
     * 时长
     */
    private String months;
    /**
     * 照片数量
     */
    private String photoNum;
    /**
     * 订单类型：0:在线视频,1:定制相册
     */
    private int type;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 根据JSONObject 实例化一个对象
     *
     * @param jsonObject
     * @return 订单
     */
    public static Order fromJson(JSONObject jsonObject) {
        // fillFromJson returns this, so the reassignment keeps the same new object.
        Order order = new Order();
        order = order.fillFromJson(jsonObject);
        return order;
    }

    /**
     * 通过json得到所有的订单
     *
     * @param json json字符串
     * @return 订单列表
     */
    public static List<Order> parseOrders(String json) {
        // An empty array gives an empty list. Each entry goes through fillFromJson.
        List<Order> orders = new ArrayList<Order>();
        JSONArray jsonArray = Tools.getResultArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jobj = jsonArray.optJSONObject(i);
            Order order = new Order();
            order = order.fillFromJson(jobj);
            orders.add(order);
        }
        return orders;
    }

    /**
     * 用JSONObject填充对象
     *
     * @param jsonObject
     * @return 订单自身
     */
    public Order fillFromJson(JSONObject jsonObject) {
        // Type is set first because the branch below reads the field, not the JSON.
        setType(jsonObject.optInt("type"));
        setOrderNo(jsonObject.optString("orderNo"));
        setPackageName(jsonObject.optString("packageName"));
        // Only type 0 reads months. Every other type, not just TYPE_CUSTOM_ALBUM, reads photoNum
        // and the status text, so one of the two stays null.
        if (type == TYPE_ONLINE_VIDEO) {
            setMonths(jsonObject.optString("months"));
        } else {
            setPhotoNum(jsonObject.optString("photoNum"));
            // The key is upper-case "STATUS", and org.json keys are case-sensitive. The int
            // status, count and orderId are never filled from JSON.
            setStatusText(jsonObject.optString("STATUS"));
        }
        // A missing or non-numeric payPrice becomes 0.
        setPayPrice(jsonObject.optDouble("payPrice", 0));
        setStartTime(jsonObject.optString("startTime"));
        setEndTime(jsonObject.optString("endTime"));
        setCreateTime(jsonObject.optString("createTime"));
        return this;
    }

    /**
     * @return the orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 设置订单金额
     *
     * @param price 金额
     */
    public void setPayPrice(double price) {
        this.payPrice = price;
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置订单号
     *
     * @param orderNo 订单号
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 获取订单状态
     *
     * @return 状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置数量
     *
     * @param count 数量
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置开始
     *
     * @param startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * @return 金额
     */
    public double getPayPrice() {
        return payPrice;
    }

    /**
     * 设置订单类型
     *
     * @param type 0:在线视频,1:定制相册
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置截止时间
     *
     * @param endTime 截止时间
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return 价格标签
     */
    public String getPriceLabel() {
        return Tools.formatDecimal(payPrice) + "元";
    }

    /**
     * 设置创建时间
     *
     * @param createTime 创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return 开始时间
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 设置状态文本
     *
     * @param statusText 状态文本
     */
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * @return 截止时间
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 设置照片数量
     *
     * @param tag 照片数量字符串
     */
    public void setPhotoNum(String tag) {
        this.photoNum = tag;
    }

    /**
     * @return 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 设置订单Id
     *
     * @param orderId 订单Id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return 购买标签
     */
    public String getPurchaseLabel() {
        // An empty createTime gives " 购买", with the leading space kept.
        return createTime + " 购买";
    }

    /**
     * 设置包名称
     *
     * @param packageName 套餐名称
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return 数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 设置时长
     *
     * @param months 时长, 仅类型为TYPE_ONLINE_VIDEO时有效
     */
    public void setMonths(String months) {
        this.months = months;
    }

    /**
     * @return 状态文本
     */
    public String getStatusText() {
        return statusText;
    }

    /**
     * @return 照片数量
     */
    public String getPhotoNum() {
        return photoNum;
    }

    /**
     * @return 订单类型名称
     */
    public String getTypeName() {
        // Any type other than 0 is named 定制相册, including unknown values.
        return type == TYPE_ONLINE_VIDEO ? "在线视频" : "定制相册";
    }

    /**
     * @return 订单类型
     */
    public int getType() {
        return type;
    }

    /**
     * @return 时长
     */
    public String getMonths() {
        return months;
    }

    /**
     * @return 包名称
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @return 标题
     */
    public String getPackageTitle() {
        return packageName;
    }

    /**
     * @return 数量标签
     */
    public String getQuantityLabel() {
        String label;
        if (type == TYPE_ONLINE_VIDEO) {
            // Months "3个月" gives "(3个月)". photoNum "20" gives "(20张)". The field the branch uses
            // may be unset for this type and then shows as "(null)".
            label = "(" + months + ")";
        } else {
            label = "(" + photoNum + "张)";
        }
        return label;
    }

}
