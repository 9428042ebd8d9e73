/*
 * Serializable holder for one course entry: an id, a name, a send time, a content type with its
 * content, a url and a sender id. It has no logic beyond getters and setters.
 */
package com.dordatec.mellera.v3.bean.interaction;

import java.io.Serializable;

/**
 * Serializable course bean. courseId, contentType and senderId read 0 until set, and the strings
 * read null.
 */
public class BabyCourse implements Serializable {
    private int courseId;
    private String name;
    private String sendTime;
    private int contentType;
    private String content;
    private String url;
    private int senderId;

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public BabyCourse() {
    }

    /**
     * Returns the constant 0 and reads no field, so it tells nothing about this instance's values.
     */
    public int getDefaultValue() {
        return 0;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
