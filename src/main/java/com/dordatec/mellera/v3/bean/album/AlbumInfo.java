/*
 * Serializable album summary holding an id, an album id string, a title, a thumbnail, browse and
 * photo counts, a path, a receiver class and a selection flag. It also has static helpers for
 * comma-separated id strings. splitToList turns such a string into a list, countItems counts
 * entries through splitToList, and contains tests membership by exact string match. Most public
 * fields start at 0 or an empty string, while path and receiverClass start as null.
 */
package com.dordatec.mellera.v3.bean.album;

import com.dordatec.mellera.v3.tools.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumInfo implements Serializable {
    /**
     * AlbumPackage.getDisplayCount and adjustCount also add this to package photo counts for users
     * who are not parents.
     */
    public static final int MAX_SELECT_COUNT = 10;
    public static final int MAX_PHOTO_COUNT = 99;
    //相册状态
    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_HIDDEN = 0;
    /**
     * STATUS_NORMAL and STATUS_SHARED are both 1, so the status value alone cannot tell them
     * apart.
     */
    public static final int STATUS_SHARED = 1;

    private static final long serialVersionUID = 1L;
    /**
     * Numeric id kept apart from the string albumId. Neither one is derived from the other.
     */
    public long id = 0;
    public int browseNum = 0;
    public int photoNumber = 0;//照片数量
    public String thumbnail = "";//缩略图
    public String title = "";
    private boolean selected = false;
    public String albumId = "";

    /**
     * Returns false for a null list or for a key that StringUtil.isEmpty rejects. Otherwise it
     * scans in order and stops at the first element equal to key. Null elements never match,
     * because equals is called on key.
     */
    public static boolean contains(List<String> list, String key) {
        boolean result = false;
        if (list != null && !StringUtil.isEmpty(key)) {
            for (int i = 0; i < list.size(); i++) {
                String t = list.get(i);
                if (key.equals(t)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    //将字符串以逗号分隔为List
    public static List<String> splitToList(String selectedIds) {
        // Input that StringUtil.isNotEmpty rejects gives an empty list, never null. String.split
        // drops trailing empty strings but keeps inner ones, so "1,,2" gives ["1", "", "2"] and
        // "1,2," gives ["1", "2"].
        List<String> rs = new ArrayList<String>();
        if (StringUtil.isNotEmpty(selectedIds)) {
            String[] array = selectedIds.split(",");
            for (int i = 0; i < array.length; i++) {
                rs.add(array[i]);
            }
        }
        return rs;
    }

    public static int countItems(String selectedIds){
        // Counts entries the same way splitToList splits them, so "3,5,8" gives 3 and empty input
        // gives 0. Empty pieces between commas are counted too.
        List<String> list = splitToList(selectedIds);
        return list.size();
    }

    private String path;

    public String getPath() {
        return path;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public long getId() {
        return id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail() {
        return thumbnail;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    private String receiverClass;

    public void setReceiverClass(String receiverClass) {
        this.receiverClass = receiverClass;
    }

    public String getTitle() {
        return title;
    }

    public int getPhotoNumber() {
        return photoNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getReceiverClass() {
        return receiverClass;
    }

}
