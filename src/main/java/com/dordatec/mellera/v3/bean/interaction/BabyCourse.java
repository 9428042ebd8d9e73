package com.dordatec.mellera.v3.bean.interaction;

import java.io.Serializable;

/**
 * Serializable course bean. courseId, lessonCount and status read 0 until set, and the strings
 * read null.
 */
public class BabyCourse implements Serializable {
    private int courseId;
    private String name;
    private String coverUrl;
    private int lessonCount;
    private String teacher;
    private String schedule;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The empty constructor lets the object be created first and then filled through setters.
     */
    public BabyCourse() {
    }

    /**
     * Always returns 0. No field affects the result.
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


    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }


    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }


    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }


}
