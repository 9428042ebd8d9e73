/*
 * Holds one item's content, type, image URL and status, with a selected flag derived from status.
 */
package com.dordatec.mellera.v3.bean.help;

public class ProblemItem {

    public static int STATUS_UNCHECKED = 1;
    public static int STATUS_CHECKED = 2;

    private String content;
    private int type;
    private String imageUrl;
    private int status;
    /**
     * Has no setter; only setStatus changes it, so it starts false while status is still 0.
     */
    private boolean selected = false;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getContent() {
        return content;
    }

    public void setStatus(int status) {
        this.status = status;
        // Compares against the current value of the mutable static STATUS_CHECKED. With the
        // defaults, status 2 gives true, and 1 or any other value gives false.
        if(this.status == STATUS_CHECKED)
            selected = true;
        else
            selected = false;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public int getStatus() {
        return status;
    }
}
