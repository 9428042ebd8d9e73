/*
 * Holds the data for one package introduction screen: a product detail text, a price range string,
 * a list of photo URLs and a list of AlbumPackage entries. Every field starts null until its
 * setter is called. The list getters return the stored list objects themselves, so a change a
 * caller makes to a returned list shows up in this object.
 */
package com.dordatec.mellera.v3.bean.user;

import com.dordatec.mellera.v3.bean.album.AlbumPackage;

import java.util.List;

/**
 * 套餐介绍实体
 *
 */
public class AlbumPackageIntroduction {

    /**
     * 商品详情
     */
    private String productDetail;
    /**
     * 价格区间
     */
    private String priceRange;
    /**
     * 照片URL列表
     */
    private List<String> photoUrls;

    /**
     * 套餐列表
     */
    private List<AlbumPackage> albumPackages;

    public List<AlbumPackage> getAlbumPackages() {
        return albumPackages;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public void setAlbumPackages(List<AlbumPackage> albumPackages) {
        this.albumPackages = albumPackages;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public String getPriceRange() {
        return priceRange;
    }

}
