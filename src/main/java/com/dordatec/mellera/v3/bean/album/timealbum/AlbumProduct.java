/*
 * Holds one purchasable product as a serializable bean: its identity, display texts and images, a
 * price, a list of feature strings, the packages offered under it, two photo-count fields and a
 * template flag. Setters store the references they are given, and getters hand the same references
 * back, so lists passed in stay shared with the caller. The one derived value is getPriceText.
 */
package com.dordatec.mellera.v3.bean.album.timealbum;

import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.List;

/**
 * 时光留念商品
 */
public class AlbumProduct implements Serializable {

    private String productId;
    private String thumbnailUrl;
    private String productName;
    /**
     * Packages offered under this product; no default list is created, so this stays null until
     * setPackages is called.
     */
    private List<AlbumProductPackage> packages;
    private double price;
    private String description;
    private List<String> features;

    private String photoAdUrl;

    /**
     * Kept apart from photoNum; nothing in this class links or checks the two counts.
     */
    private int photoCount;

    private int photoNum;

    // 是否动态模板
    private boolean template;

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setPhotoAdUrl(String photoAdUrl) {
        this.photoAdUrl = photoAdUrl;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public String getPhotoAdUrl() {
        return photoAdUrl;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPackages(List<AlbumProductPackage> packages) {
        this.packages = packages;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean isTemplate() {
        return template;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public List<AlbumProductPackage> getPackages() {
        return packages;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Builds display text from the raw double: whatever Tools.formatDecimal returns for price,
     * followed by 元. The value is not range-checked, so 0 or a negative price is formatted as it
     * is.
     */
    public String getPriceText() {
        return Tools.formatDecimal(price) + "元";
    }

}
