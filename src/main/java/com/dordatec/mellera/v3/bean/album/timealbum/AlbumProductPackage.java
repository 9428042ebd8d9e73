/*
 * Serializable bean for one package under a product: an id, a template name and URL, a cover image
 * URL, an int count and a list of item strings, each stored and returned unchanged by plain
 * setters and getters.
 */
package com.dordatec.mellera.v3.bean.album.timealbum;

import java.io.Serializable;
import java.util.List;

/**
 * 商品下的套餐
 */
public class AlbumProductPackage implements Serializable {

    private String packageId;
    private String templateUrl;
    private String templateName;
    private String coverUrl;
    /**
     * Starts at 0 until setCount is called, and it is not tied to the size of items.
     */
    private int count;
    /**
     * Stored by reference, so later changes to the caller's list show through getItems.
     */
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTemplateName() {
        return templateName;
    }

}
