/*
 * Holds one interaction record: user and record ids, a creation time as a long, text content, logo
 * and image URLs, and an int type. All of these are set and read through plain accessors, with no
 * parsing or checks.
 */
package com.dordatec.mellera.v3.bean.interaction;

public class InteractionDynamic {
    private long userId;
    private long id;
    /**
     * Stored as a raw long; no unit conversion or formatting is applied here.
     */
    private long createTime;

    private String content;
    private String logoUrl;
    private String imageUrl;

    /**
     * Any int is accepted; fields that are never set read as 0 or null.
     */
    private int type;

    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
