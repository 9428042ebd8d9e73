/*
 * Holds one ranking row with its level, names, logo, school, rank status, relation, current rank
 * and score. These are read and written through plain accessors, and nothing is derived.
 */
package com.dordatec.mellera.v3.bean.interaction;

public class RankInfo {
    private int level;
    /**
     * The string fields start as empty strings, so their getters return "" rather than null unless
     * a setter stores null.
     */
    private String name = "";
    private String nickName = "";
    private String logoUrl = "";
    private String schoolName = "";
    private int rankStatus = 0;
    /**
     * Held as a short, so int values need an explicit cast before calling setRelation.
     */
    private short relation = 0;
    /**
     * currentRank and scoreNum start at 0 until set; nothing here checks their range.
     */
    private int currentRank = 0;
    private int scoreNum = 0;

    public String getName() {
        return name;
    }

    public void setRankStatus(int rankStatus) {
        this.rankStatus = rankStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Taking a short means casting an int keeps only its low 16 bits when the value lies outside
     * the short range.
     */
    public void setRelation(short relation) {
        this.relation = relation;
    }

    public short getRelation() {
        return relation;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setScoreNum(int scoreNum) {
        this.scoreNum = scoreNum;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRankStatus() {
        return rankStatus;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public int getScoreNum() {
        return scoreNum;
    }

    public String getNickName() {
        return nickName;
    }

    public int getLevel() {
        return level;
    }
}
