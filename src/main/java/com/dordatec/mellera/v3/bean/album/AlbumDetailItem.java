/*
 * Serializable row model for an album detail list. Its type chooses a title, content or footer row
 * using the TYPE_ constants, and the row carries a title, subtitle, remark, checked flag and list
 * of photos. The MODE_ constants are declared here, but no field of this class holds a mode.
 */
package com.dordatec.mellera.v3.bean.album;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumDetailItem implements Serializable {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;

    public static final int MODE_NORMAL = 0;//查看模式
    public static final int MODE_EDIT = 1;//编辑模式

    /**
     * This field is public as well as settable, so direct writes bypass setType. It holds
     * TYPE_TITLE, TYPE_CONTENT or TYPE_FOOTER (0, 1 or 2), and nothing here rejects other values.
     */
    public int type;
    private String title;
    private String subtitle;//第二标题
    private String remark;//备注
    private boolean checked;
    /**
     * Stored by reference with no copy, and null until setPhotos is called.
     */
    private ArrayList<PhotoInfo> photos;

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhotos(ArrayList<PhotoInfo> photos) {
        this.photos = photos;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isChecked() {
        return checked;
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRemark() {
        return remark;
    }
}
