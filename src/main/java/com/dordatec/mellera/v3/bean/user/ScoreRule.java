/*
 * Holds one scoring rule as three display strings: a title, a description and a points value. The
 * constructor sets all three, and each has a plain getter and setter. points is kept as text, so
 * it is shown exactly as given rather than computed.
 */
package com.dordatec.mellera.v3.bean.user;

/**
 * 积分规则
 *
 */
public class ScoreRule {

    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * 积分
     */
    private String points;

    public ScoreRule(String title, String description, String points) {
        this.title = title;
        this.description = description;
        this.points = points;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

}
