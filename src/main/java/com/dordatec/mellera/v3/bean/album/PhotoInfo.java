/*
 * Serializable photo record. It holds server fields (id, URLs, counts, creation time) beside local
 * ones such as a file path and an upload state, and its type marks the entry as either an item or
 * a date row. The constructor sets non-null defaults for path and description, a normal state,
 * unselected and uncollected flags, and a sortIndex of -1. parseList builds one PhotoInfo per
 * element of a JSON "list" array and derives timestamp from the parsed creation time.
 */
package com.dordatec.mellera.v3.bean.album;

import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoInfo implements Serializable {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_DATE = 1;
    /**
     * These state values start at 0, unlike AlbumInfo.STATUS_NORMAL, which is 1, so the two sets
     * are not interchangeable.
     */
    public static final int STATUS_NORMAL = 0;//正常
    public static final int STATUS_UPLOADING = 1;//上传中
    public static final int STATUS_FAILED = 2;//上传失败
    private static final long serialVersionUID = 1L;
    /**
     * The public fields start at 0 or an empty string, so name, logoUrl, url and createTime are
     * non-null unless a setter stores null.
     */
    public long id = 0;
    public long albumId = 0;
    public String name = "";
    public int browseNumber = 0;
    public int praiseNumber = 0;
    public String logoUrl = "";
    public String url = "";
    public String createTime = "";//添加时间
    private String description;//文字描述
    private String path;//文件路径
    private int state;//状态
    private int type;
    private boolean selected;
    private String timestamp;
    private String formatDay;
    private boolean collected;//是否已收藏

    /**
     * Stays at -1 until setSortIndex is called. parseList does not change it.
     */
    private int sortIndex;

    /**
     * Setting path and description to empty strings means getPath and getDescription return
     * non-null on a fresh object.
     */
    public PhotoInfo() {
        setPath("");
        setDescription("");
        setState(STATUS_NORMAL);
        this.selected = false;
        this.collected = false;
        this.sortIndex = -1;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getId() {
        return id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setBrowseNumber(int browseNumber) {
        this.browseNumber = browseNumber;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public void setPraiseNumber(int praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBrowseNumber() {
        return browseNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPraiseNumber() {
        return praiseNumber;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFormatDay(String formatDay) {
        this.formatDay = formatDay;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    public boolean isCollected() {
        return collected;
    }

    public int getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getFormatDay() {
        return formatDay;
    }

    /**
     * Defaults to false and is set only through setPraised.
     */
    private boolean praised;

    public boolean isPraised() {
        return this.praised;
    }

    //解析
    public static ArrayList<PhotoInfo> parseList(JSONObject jsonObject) {
        // Returns a new list, which is empty when the "list" array has no elements. Each photo's
        // albumId, browse and praise counts, praised and collected flags, state and sortIndex are
        // not read from JSON and keep their defaults.
        ArrayList<PhotoInfo> resultList = new ArrayList<>();
        JSONArray jsonArray = Tools.getJSONArray(jsonObject, "list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject photoObj = jsonArray.optJSONObject(i);
            PhotoInfo photo = new PhotoInfo();
            photo.setId(JsonParseUtilBase.getLong(photoObj, "id"));
            photo.setFormatDay(JsonParseUtilBase.getStringOrEmpty(photoObj, "formatDay"));
            photo.setCreateTime(JsonParseUtilBase.getStringOrEmpty(photoObj, "createTime"));
            photo.setLogoUrl(JsonParseUtilBase.getStringOrEmpty(photoObj, "logoUrl"));
            photo.setUrl(JsonParseUtilBase.getStringOrEmpty(photoObj, "url"));
            // Every parsed element becomes TYPE_ITEM. Nothing here creates TYPE_DATE entries.
            photo.setType(PhotoInfo.TYPE_ITEM);
            photo.setName(JsonParseUtilBase.getStringOrEmpty(photoObj, "name"));
            photo.setSelected(false);
            // This must stay after setCreateTime, because the timestamp is computed from
            // getCreateTime(). If it ran earlier, it would be computed from the empty default.
            photo.setTimestamp(DateUtils.toTimestamp(photo.getCreateTime()));
            photo.setDescription(JsonParseUtilBase.getStringOrEmpty(photoObj, "description"));
            resultList.add(photo);
        }
        return resultList;
    }
}
