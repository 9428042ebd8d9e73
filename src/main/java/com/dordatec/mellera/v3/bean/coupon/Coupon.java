/*
 * Models a coupon with its price, name, validity period, usage condition and claim counts, filled
 * from server JSON in one of two layouts. parseCouponsFromObject reads one key layout and sets
 * price both as a number and as text. parseCouponsFromJson instead hands each array element to
 * fillFromJson, which reads a different layout, so the two paths leave different fields at their
 * defaults. formatPeriod, getValidityText and getClaimedText build display strings from the stored
 * fields.
 */
package com.dordatec.mellera.v3.bean.coupon;

import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Coupon {

	/**
	 * Named state values; fillFromJson stores the raw isOverOrUsed number in overOrUsedState
	 * without checking it against these.
	 */
	public static final int STATE_ONE = 1;//逾期
	public static final int STATE_TWO = 2;//未使用
	public static final int STATE_THREE = 3;//已使用
	public static final int STATE_FOUR = 4;//未领取,已领取
	public static final int STATE_FIVE = 5;//已领取,未领取
	/**
	 * Set only by parseCouponsFromObject; fillFromJson leaves it at 0.
	 */
	private double useConditionAmount;
	private int rate;
	private String beginTime;
	private String useCondition;


	/**
	 * This format sets price, couponPrice, couponName, beginTime, endTime, useDescribe, id and
	 * useConditionAmount. rate, limits, type, state and valid keep their defaults.
	 */
	public static ArrayList<Coupon> parseCouponsFromObject (JSONObject jsonObject) {
		ArrayList<Coupon> coupons = new ArrayList<>();
		JSONArray jsonArray = Tools.getJSONArray(jsonObject, "");
		for (int i=0;i < jsonArray.length();i++) {
			JSONObject object = jsonArray.optJSONObject(i);
			Coupon coupon = new Coupon();
			// The same "price" key is read twice, as a double into price and as text into
			// couponPrice, so both getters reflect one value for coupons from this path.
			coupon.setPrice(JsonParseUtilBase.getDouble(object, "price"));//优惠金额
			coupon.setCouponPrice(JsonParseUtilBase.getStringOrEmpty(object, "price"));
			coupon.setCouponName(JsonParseUtilBase.getStringOrEmpty(object, "couponName"));
			coupon.setBeginTime(JsonParseUtilBase.getStringOrEmpty(object, "beginTime"));
			coupon.setEndTime(JsonParseUtilBase.getStringOrEmpty(object, "endTime"));
			// This layout uses "description" for the usage text, whereas fillFromJson reads
			// "use_describe".
			coupon.setUseDescribe(JsonParseUtilBase.getStringOrEmpty(object, "description"));
			coupon.setId(JsonParseUtilBase.getStringOrEmpty(object, "id"));

			// useCondition is read as a number into useConditionAmount. getUseCondition stays
			// null for coupons built here, while fillFromJson keeps it as text.
			coupon.setUseConditionAmount(JsonParseUtilBase.getDouble(object, "useCondition"));
			coupons.add(coupon);
		}
		return coupons;
	}

	/**
	 * 从Json中解析
	 */
	public static List<Coupon> parseCouponsFromJson(String json) {
		List<Coupon> couponList = new ArrayList<Coupon>();
		JSONArray jsonArray = Tools.getResultArray(json);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			Coupon coupon = new Coupon();
			coupon.fillFromJson(jsonObject);
			couponList.add(coupon);
		}
		return couponList;
	}

	public double getUseConditionAmount() {
		return useConditionAmount;
	}

	/**
	 * optString gives "" and optInt gives 0 for missing keys, so the fields set here are never
	 * null afterwards. useConditionAmount, price, valid and remark are left as they were. This
	 * returns this, so it can be chained after new.
	 */
	public Coupon fillFromJson(JSONObject jsonObject) {
		setId(jsonObject.optString("id"));
		// couponPrice is kept as text from "couponPrice"; the numeric price is not touched on this
		// path.
		setCouponPrice(jsonObject.optString("couponPrice"));
		setBeginTime(jsonObject.optString("beginTime"));
		setUseCondition(jsonObject.optString("useCondition"));
		setCouponPic(jsonObject.optString("couponPic"));
		setCouponPhoto(jsonObject.optString("couponPhoto"));
		setRelateProduct(jsonObject.optString("relateProduct"));
		setCouponName(jsonObject.optString("couponName"));
		setUseDescribe(jsonObject.optString("use_describe"));
		setRate(jsonObject.optInt("rate"));
		setEndTime(jsonObject.optString("endTime"));
		setAlreadyNum(jsonObject.optInt("alreadyNum"));

		setLimitNum(jsonObject.optInt("limitNum"));
		setCouponType(jsonObject.optInt("couponType"));
		setUseType(jsonObject.optString("useType"));
		// The JSON key here is isOverOrUsed, which differs from the field name.
		setOverOrUsedState(jsonObject.optInt("isOverOrUsed"));
		return this;
	}

	public void setUseConditionAmount(double useConditionAmount) {
		this.useConditionAmount = useConditionAmount;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	/**
	 * These fields are declared mid-class but are plain members like those above; valid and remark
	 * change only through their setters.
	 */
	private String couponPhoto,useType,useDescribe;
	private String relateProduct,couponPic,id;
	private String couponPrice;
	private int alreadyNum,limitNum,couponType,overOrUsedState;
	private String couponName;
	private String endTime;
	private boolean valid;
	private double price;
	private String remark;

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setAlreadyNum(int alreadyNum) {
		this.alreadyNum = alreadyNum;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

	public boolean isValid() {
		return valid;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setCouponPic(String couponPic) {
		this.couponPic = couponPic;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public String getRemark() {
		return remark;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}

	public void setOverOrUsedState(int overOrUsedState) {
		this.overOrUsedState = overOrUsedState;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCouponPic() {

		return couponPic;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setRelateProduct(String relateProduct) {
		this.relateProduct = relateProduct;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setUseCondition(String useCondition) {
		this.useCondition = useCondition;
	}


	public String getId() {
		return id;
	}

	public void setUseDescribe(String useDescribe) {
		this.useDescribe = useDescribe;
	}

	public int getRate() {
		return rate;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}


	public String getRelateProduct() {
		return relateProduct;
	}


	public void setCouponPhoto(String couponPhoto) {
		this.couponPhoto = couponPhoto;
	}


	public String getUseCondition() {
		return useCondition;
	}

	public String getUseDescribe() {
		return useDescribe;
	}

	/**
	 * Puts the title in front of the period, with "至" between the two dates: title "有效期:",
	 * beginTime "a" and endTime "b" give "有效期:a至b". A null date prints as "null".
	 */
	public String formatPeriod(String title) {
		return title + beginTime + "至" + endTime;
	}

	public int getAlreadyNum() {
		return alreadyNum;
	}

	public int getLimitNum() {
		return limitNum;
	}

	public int getCouponType() {

		return couponType;
	}

	public String getUseType() {
		return useType;
	}

	public String getCouponPhoto() {
		return couponPhoto;
	}

	public int getOverOrUsedState() {
		return overOrUsedState;
	}

	/**
	 * Same layout as formatPeriod, with the fixed prefix "有效期 " including its trailing space.
	 */
	public String getValidityText () {
		return "有效期 " + beginTime + "至" + endTime;
	}

	/**
	 * rate is printed as a whole number followed by a percent sign, so 30 gives "已领取30%". Coupons
	 * built by parseCouponsFromObject keep rate at 0 and show "已领取0%".
	 */
	public String getClaimedText () {
		return "已领取" + rate + "%";
	}
}
