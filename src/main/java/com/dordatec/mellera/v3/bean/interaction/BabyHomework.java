/*
 * Serializable holder for one homework item and the feedback on it: publisher details, content and
 * urls, read and submit counts, praise and share flags, comments, and upload state. It has no
 * logic beyond getters and setters, so every rule about these values lies in the initializers.
 * Paired fields such as publishDate and publishDateNew, or feedbackTime and feedbackTimeNew, are
 * stored apart, and setting one never changes the other.
 */
package com.dordatec.mellera.v3.bean.interaction;

import com.dordatec.mellera.v3.bean.information.Comment;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable homework item. Most strings start as "" and counts as 0, so their getters return
 * non-null values. publishDateNew, feedbackTimeNew and uploadTaskName have no initializer and stay
 * null until set.
 */
public class BabyHomework implements Serializable {
    /**
     * Fixed at 1L, so Java serialization treats saved instances as compatible even after fields
     * change. Keeping old data readable depends on this value staying the same.
     */
    private static final long serialVersionUID = 1L;
    private String publishDate = "";
    /**
     * Unlike publishDate, which starts as "", this has no initializer, so callers must handle
     * null.
     */
    private String publishDateNew;
    private String teacherName = "";
    /**
     * publishId is an int while feedbackId and homeworkId below are longs, so ids are not
     * interchangeable between them.
     */
    private int publishId = 0;
    private String teacherLogo = "";
    private String title = "";
    /**
     * publishType starts at 1, not 0, so an unset item already reads as publish type 1.
     */
    private int publishType = 1;
    private String content = "";
    private String urls = "";
    /**
     * readCount and submitCount start at 0, and nothing here keeps them in step with each other or
     * with comments.
     */
    private int readCount = 0;
    private int submitCount = 0;
    /**
     * feedbackId and homeworkId are longs, and 0 means not set.
     */
    private long feedbackId = 0;
    private long homeworkId = 0;
    private String feedbackTime = "";
    /**
     * Stays null until setFeedbackTimeNew runs, while feedbackTime starts as "".
     */
    private String feedbackTimeNew;
    private int memberId = 0;
    private String babyName = "";
    private String babyLogo = "";
    /**
     * praiseNum is a count and isPraise a separate int flag, and both start at 0. Nothing here
     * updates one when the other changes.
     */
    private int praiseNum = 0;
    /**
     * isShare starts at 1, not 0, so an unset item already reads as isShare 1.
     */
    private int isShare = 1;
    private int isPraise = 0;
    private String shareDate = "";
    private int shareAuthorId = 0;
    /**
     * Explicitly null, not an empty list, so getComments returns null until setComments is called.
     */
    private List<Comment> comments = null;
    /**
     * uploadState and level have no initializer and read 0 until set.
     */
    private int uploadState;
    /**
     * The only String field besides publishDateNew and feedbackTimeNew that reads null by default.
     */
    private String uploadTaskName;
    private int level;

    public String getUploadTaskName() {
        return uploadTaskName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getComments.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTeacherLogo(String teacherLogo) {
        this.teacherLogo = teacherLogo;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeacherLogo() {
        return teacherLogo;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getTitle() {
        return title;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getContent() {
        return content;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setBabyLogo(String babyLogo) {
        this.babyLogo = babyLogo;
    }

    public String getUrls() {
        return urls;
    }

    public void setShareAuthorId(int shareAuthorId) {
        this.shareAuthorId = shareAuthorId;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setPublishDateNew(String publishDateNew) {
        this.publishDateNew = publishDateNew;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setFeedbackTimeNew(String feedbackTimeNew) {
        this.feedbackTimeNew = feedbackTimeNew;
    }

    public long getFeedbackId() {
        return feedbackId;
    }

    public void setUploadTaskName(String uploadTaskName) {
        this.uploadTaskName = uploadTaskName;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getBabyName() {
        return babyName;
    }

    public String getBabyLogo() {
        return babyLogo;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getIsShare() {
        return isShare;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public String getShareDate() {
        return shareDate;
    }

    public int getShareAuthorId() {
        return shareAuthorId;
    }

    public String getPublishDateNew() {
        return publishDateNew;
    }

    public String getFeedbackTimeNew() {
        return feedbackTimeNew;
    }

    public int getUploadState() {
        return uploadState;
    }
}
