package com.dordatec.mellera.v3.bean.interaction;

/**
 * One leaderboard row. String fields start as "" rather than null, so their getters return empty
 * text until set. Numbers start at 0.
 */
public class RankInfo {
    private int id;
    private String name = "";
    private String avatarUrl = "";
    private String className = "";
    private String schoolName = "";
    private int score = 0;
    /**
     * Held as a short, so int values need an explicit cast before calling setStatus.
     */
    private short status = 0;
    private int praiseCount = 0;
    private int rank = 0;

    public String getName() {
        return name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public short getStatus() {
        return status;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getRank() {
        return rank;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getId() {
        return id;
    }
}
