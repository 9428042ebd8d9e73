package com.dordatec.mellera.v3.bean.album.timealbum;

import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.List;

/**
 * 时光留念商品
 */
public class AlbumProduct implements Serializable {

    /**
     * Serializing a product also writes its packages, which are Serializable too; every list held
     * here must be a serializable implementation for that to work.
     */
    private String productId;
    private String name;
    private String coverUrl;
    private List<AlbumProductPackage> packages;
    private double price;
    private String description;
    private List<String> features;

    private String subtitle;

    private int photoCount;

    private int quantity;

    // 选中状态
    private boolean selected;

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The list is kept by reference, not copied, so changes the caller later makes through it show
     * up here.
     */
    public void setPackages(List<AlbumProductPackage> packages) {
        this.packages = packages;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * The unit "元" is appended after whatever Tools.formatDecimal returns;
     * TimeAlbumOrder.getPriceText formats its own price the same way.
     */
    public String getPriceText() {
        return Tools.formatDecimal(price) + "元";
    }

}
