package com.dordatec.mellera.v3.bean.user;

import com.dordatec.mellera.v3.bean.album.AlbumPackage;

import java.util.List;

/**
 * 套餐介绍实体
 *
 */
public class AlbumPackageIntroduction {

    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * 照片URL列表
     */
    private List<String> photoUrls;

    /**
     * 套餐列表
     */
    private List<AlbumPackage> albumPackages;

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show here. It is
     * null until setAlbumPackages is called.
     */
    public List<AlbumPackage> getAlbumPackages() {
        return albumPackages;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbumPackages(List<AlbumPackage> albumPackages) {
        this.albumPackages = albumPackages;
    }

    /**
     * Null until setPhotoUrls is called, so check before iterating.
     */
    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
