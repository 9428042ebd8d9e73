/*
 * Describes one slide parsed from JSON: parseJson copies id, title, link id, type and url from
 * same-named keys and returns the object for chaining.
 */
package com.dordatec.mellera.v3.bean.home;

import org.json.JSONObject;

/**
 * 首页幻灯片展示
 */
public class Slide {

    private String id;
    private String title;
    private String url;
    private long linkId;
    private int type;


    public Slide parseJson(JSONObject jo) {
        // @formatter:off

        setId(jo.optString("id"));
        setTitle(jo.optString("title"));
        // linkId is read with optLong, so a missing key gives 0 and a numeric string is coerced;
        // id stays a string.
        setLinkId(jo.optLong("linkId"));
        setType(jo.optInt("type"));
        // url is taken as given without a check, and is "" when the key is absent.
        setUrl(jo.optString("url"));

        return this;
        // @formatter:on
    }

    public String getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLinkId() {
        return linkId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
