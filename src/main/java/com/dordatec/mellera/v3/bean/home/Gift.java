/*
 * Models a promoted product parsed from JSON. parseJson fills the fields from the JSON keys, reads
 * scoreNum both as text and as a number, and returns the object for chaining. getShortProductName
 * derives a display name capped at ten characters.
 */
package com.dordatec.mellera.v3.bean.home;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 推广商品
 */
public class Gift {
	private int id;
    /**
     * 商品ID
     */
    private int productId;
    
    /** 
     * 商品名称
     */
    private String productName;
    
    /**
     * 图片地址
     */
    private String photoUrl;
    /**
     * 类型
     */
    private int type;
    /**
     * 部分积分兑换所需积分
     */
    private int partOfScore;
    /**
     * 部分积分兑换所需的现金数
     */
    private String partOfPay;
    /**
     * 积分数的文字表述
     */
    private String scoreText;
    /**
     * 所需总的积分数
     */
    private int scoreNum;
    /**
     * 现金兑换的库存
     */
    private int moneyStock;
    /**
     * 积分兑换的库存
     */
    private int scoreStock ;
    /**
     * 兑换方式
     */
    private int converWay;

    
    public int getId() {
		return id;
	}
    public Gift parseJson(JSONObject jo){
    	// Absent keys give 0 for the int fields and "" for the string fields.
    	this.setId(jo.optInt("id"));
    	// scoreText takes the raw "scoreNum" value as text, while setScoreNum below reads the same
    	// key as an int. For a value 500 the two give "500" and 500; for text such as "500+" the
    	// int falls back to 0 while the text is kept.
    	this.setScoreText(jo.optString("scoreNum"));
    	this.setPhotoUrl(jo.optString("photoUrl"));
    	this.setProductId(jo.optInt("productId"));
    	this.setProductName(jo.optString("productName"));
    	this.setType(jo.optInt("type"));
    	this.setPartOfPay(jo.optString("partOfpay"));
    	this.setScoreNum(jo.optInt("scoreNum"));
    	this.setPartOfScore(jo.optInt("partOfScore"));
    	this.setMoneyStock(jo.optInt("moneyStock"));
    	this.setScoreStock(jo.optInt("scoreStock"));
    	this.setConverWay(jo.optInt("converWay"));
    	return this;
    }
	public void setId(int id) {
		this.id = id;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public int getProductId() {
		return productId;
	}
	public void setScoreText(String scoreText) {
		this.scoreText = scoreText;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getProductName() {
		return productName;
	}
	public void setPartOfPay(String partOfPay) {
		this.partOfPay = partOfPay;
	}
	public void setConverWay(int converWay) {
		this.converWay = converWay;
	}
	public String getScoreText() {
		return scoreText;
	}
	public void setMoneyStock(int moneyStock) {
		this.moneyStock = moneyStock;
	}
	/**
	 * 商品名超过10个字符时截断并加省略号
	 */
	public String getShortProductName() {
		// Example: a 12-character name returns its first 10 characters plus "...", 13 in all. A
		// name of exactly 10 comes back unchanged, and null or "" is returned as is. Length counts
		// UTF-16 units, so a character outside the basic plane counts as two and can be cut in
		// half at the boundary.
		if(!TextUtils.isEmpty(productName)){
			if(productName.length()>10)
				return productName.substring(0, 10)+"...";
		}
		return productName;
	}
	public void setPartOfScore(int partOfScore) {
		this.partOfScore = partOfScore;
	}
	public int getType() {
		return type;
	}
	public void setScoreNum(int scoreNum) {
		this.scoreNum = scoreNum;
	}
	public int getConverWay() {
		return converWay;
	}
	public void setScoreStock(int scoreStock) {
		this.scoreStock = scoreStock;
	}
	public int getMoneyStock() {
		return moneyStock;
	}
	public String getPartOfPay() {
		return partOfPay;
	}
	public int getPartOfScore() {
		return partOfScore;
	}
	public int getScoreNum() {
		return scoreNum;
	}
	public int getScoreStock() {
		return scoreStock;
	}
    
}
