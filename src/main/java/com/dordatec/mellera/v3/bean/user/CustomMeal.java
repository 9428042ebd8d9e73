/*
 * Represents a purchasable album package and parses it from JSON. fromJson and parseMealList both
 * create an empty instance and pass it to fillFromJson. fillFromJson copies id, name, type,
 * packagePrice and the three time strings from a JSON object. quantity, purchased, subtitle, the
 * original and discount prices, sortOrder and remark are set only through their setters.
 * getPriceLabel, getDisplayTitle and getMonthsLabel build display text from the stored fields.
 */
package com.dordatec.mellera.v3.bean.user;

import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定制相册的套餐
 *
 */
public class CustomMeal implements Serializable {
    /**
     * 1个月
     */
    public static final int MEAL_TYPE_1 = 1;
    /**
     * 2个月
     */
    public static final int MEAL_TYPE_2 = 2;
    /**
     * 3个月
     */
    public static final int MEAL_TYPE_3 = 3;
    /**
     * 4个月
     */
    public static final int MEAL_TYPE_4 = 4;
    /**
     * 5个月
     */
    public static final int MEAL_TYPE_5 = 5;
    /**
     * 编号
     */
    private String id;
    /**
     * 标题
     */
    private String name;
    /**
     * 价格
     */
    private double packagePrice;
    /**
     * 是否购买
     */
    private boolean purchased;
    /**
     * 类型 ：1:1个月、2:2个月、3:3个月、4:4个月、5:5个月
     */
    private int months;
    /**
     * 数量
     */
    private int quantity;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 购买时间
     */
    private String buyTime;
    /**
     * 副标题
     */
    private String subtitle;
    /**
     * 标准价
     */
    private double originalPrice;
    /**
     * 优惠价
     */
    private double discountPrice;
    /**
     * 排序Id
     */
    private int sortOrder;
    /**
     * 备注
     */
    private String remark;

    /**
     * 通过JSONObject 创建一个对象
     *
     * @param jsonObject
     * @return 对象
     */
    public static CustomMeal fromJson(JSONObject jsonObject) {
        CustomMeal customPackage = new CustomMeal();
        // fillFromJson returns the instance it filled, so the reassignment keeps the same object.
        customPackage = customPackage.fillFromJson(jsonObject);
        return customPackage;
    }

    /**
     * 通过json得到套餐列表
     *
     * @param json json字符串
     * @return 套餐列表
     */
    public static List<CustomMeal> parseMealList(String json) {
        List<CustomMeal> customPackages = new ArrayList<CustomMeal>();
        // The length of the array from Tools.getResultArray is read at once, so the array must not
        // be null. An empty array gives an empty list.
        JSONArray pacArray = Tools.getResultArray(json);
        for (int i = 0; i < pacArray.length(); i++) {
            // An element that is not a JSON object gives null here. fillFromJson then calls
            // methods on that null, so every element must be an object.
            JSONObject jsonObject = pacArray.optJSONObject(i);
            CustomMeal pac = new CustomMeal();
            pac = pac.fillFromJson(jsonObject);
            customPackages.add(pac);
        }
        return customPackages;
    }

    /**
     * 通过JSONObject填充对象
     *
     * @param jsonObject
     * @return Meal自身
     */
    public CustomMeal fillFromJson(JSONObject jsonObject) {
        // optString returns "" for a missing key, so an absent id, name or time string becomes ""
        // rather than null.
        setId(jsonObject.optString("id"));
        setName(jsonObject.optString("name"));
        // The JSON key "type" feeds months. The MEAL_TYPE_1 to MEAL_TYPE_5 values equal their
        // month counts, and a missing key gives 0.
        setMonths(jsonObject.optInt("type"));
        // A missing or non-numeric packagePrice falls back to 0.
        setPackagePrice(jsonObject.optDouble("packagePrice", 0));
        setStartTime(jsonObject.optString("startTime"));
        setEndTime(jsonObject.optString("endTime"));
        setBuyTime(jsonObject.optString("buyTime"));
        return this;
    }

    /**
     * @return 编号
     */
    public String getId() {
        return id;
    }

    /**
     * 设置套餐编号
     *
     * @param id 套餐编号
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return 标题
     */
    public String getName() {
        return name;
    }

    /**
     * 设置标题
     *
     * @param name 套餐标题
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return 份数
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * 设置份数
     *
     * @param quantity 份数
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * 设置价格
     *
     * @param packagePrice 价格
     */
    public void setPackagePrice(double packagePrice) {
        this.packagePrice = packagePrice;
    }

    /**
     * @return 价格标签
     */
    public String getPriceLabel() {
        // Tools.formatDecimal renders packagePrice, and the 元 suffix is appended after it.
        return Tools.formatDecimal(packagePrice) + "元";
    }

    /**
     * @return 价格
     */
    public double getPackagePrice() {
        return packagePrice;
    }

    /**
     * 设置备注
     *
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return 是否购买
     */
    public boolean isPurchased() {
        return purchased;
    }

    /**
     * 设置是否购买
     *
     * @param isPaied 是否购买
     */
    public void setPurchased(boolean isPaied) {
        this.purchased = isPaied;
    }

    /**
     * 设置时长
     *
     * @param months 时长
     */
    public void setMonths(int months) {
        this.months = months;
    }

    /**
     * @return 时长
     */
    public int getMonths() {
        return months;
    }

    /**
     * 设置开始时间
     *
     * @param startTime 套餐开始时间
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * @return 开始时间
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 设置结束时间
     *
     * @param endTime 套餐结束时间
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return 结束时间
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 设置购买时间
     *
     * @param buyTime 购买时间
     */
    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    /**
     * @return 购买时间
     */
    public String getBuyTime() {
        return buyTime;
    }

    /**
     * @return 标题标签
     */
    public String getDisplayTitle() {
        // Example: name "Basic" with months 3 gives "Basic(3个月)".
        return name + getMonthsLabel();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * @return 时长标签
     */
    public String getMonthsLabel() {
        // months is shown as stored, so a meal parsed without a "type" key shows "(0个月)".
        return "(" + months + "个月)";
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

}
