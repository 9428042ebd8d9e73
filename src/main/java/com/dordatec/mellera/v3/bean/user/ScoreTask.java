/*
 * Holds one points task: an id, name, score, maximum score, completion flag, completed count and
 * sequence value, each with a plain getter and setter. Nothing in the class ties the fields to one
 * another. score is never checked against maxScore, and completed is stored apart from
 * completedCount.
 */
package com.dordatec.mellera.v3.bean.user;

/**
 * 积分任务
 *
 */
public class ScoreTask {

    /**
     * 禁用
     */
    public static final int STATE_DISABLED = 0;
    /**
     * 启用
     */
    public static final int STATE_ENABLED = 1;

    /**
     * 主键Id
     */
    private int id;
    /**
     * 名称
     */
    private String name;
    /**
     * 积分
     */
    private int score;
    /**
     * 最大积分
     */
    private int maxScore;
    /**
     * 已完成
     */
    private boolean completed;
    /**
     * 已完成数量
     */
    private int completedCount;
    /**
     * 序列
     */
    private int sequence;

    public int getCompletedCount() {
        return completedCount;
    }

    /**
     * The count is stored as given. It is not compared with maxScore, and it does not change
     * completed.
     */
    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * @return 排序
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * 设置排序
     *
     * @param sequence 排序
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public boolean isCompleted() {
        return completed;
    }

}
