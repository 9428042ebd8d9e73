/*
 * Serializable holder for an agreement's title, body text, validity window (startTime and endTime
 * as longs), version number and state. The fields are public and also reachable through plain
 * accessors, so either route changes the same value. No method checks that the window is ordered
 * or interprets state.
 */
package com.dordatec.mellera.v3.bean.album;

import java.io.Serializable;

public class Agreement implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public String content;
    public long startTime;
    public long endTime;
    public int version;
    public int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getVersion() {
        return this.version;
    }

}
