package com.dordatec.mellera.v3.bean.interaction;

import com.dordatec.mellera.v3.bean.information.Comment;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable homework item. Most strings start as "" and counts as 0, so their getters return
 * non-null values. homeworkId, teacherName and feedback have no initializer and stay null until
 * set.
 */
public class BabyHomework implements Serializable {
    /**
     * Keep this value fixed. If it changes, objects serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String title = "";
    private String homeworkId;
    private String babyName = "";
    private int babyId = 0;
    private String babyAvatar = "";
    private String className = "";
    /**
     * sendType starts at 1, not 0, so an unset item already reads as type 1.
     */
    private int sendType = 1;
    private String subjectName = "";
    private String audioUrl = "";
    private int readCount = 0;
    private int submitCount = 0;
    /**
     * sendTime and deadline are longs, and 0 means not set.
     */
    private long sendTime = 0;
    private long deadline = 0;
    private String picUrl = "";
    private String teacherName;
    private int commentCount = 0;
    private String videoUrl = "";
    private String attachmentUrl = "";
    private int level = 0;
    /**
     * pageCount starts at 1, so one page is assumed before any value arrives.
     */
    private int pageCount = 1;
    private int likeCount = 0;
    private String content = "";
    private int replyCount = 0;
    /**
     * comments stays null until setComments is called. Callers must check for null, not just for
     * empty.
     */
    private List<Comment> comments = null;
    /**
     * grade and type have no initializer and read 0 until set.
     */
    private int grade;
    private String feedback;
    private int type;

    public String getFeedback() {
        return feedback;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up here.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getTitle() {
        return title;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setBabyAvatar(String babyAvatar) {
        this.babyAvatar = babyAvatar;
    }

    public int getBabyId() {
        return babyId;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getBabyAvatar() {
        return babyAvatar;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getClassName() {
        return className;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getSendType() {
        return sendType;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getContent() {
        return content;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getGrade() {
        return grade;
    }
}
