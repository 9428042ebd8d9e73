/*
 * Models a homework feedback entry. parseList turns the array that Tools.getResultArray takes from
 * a JSON string into entries. fillFrom copies each object's fields, splits the comma-separated
 * urls and thumbnailUrl strings into arrays and appends any commentList items as comments. For an
 * entry built from local uploads, a caller sets the upload files and then calls resolveLocalUrls,
 * which rebuilds both URL arrays and the video cover from those files. The remaining methods are
 * accessors plus a praise label for display.
 */
package com.dordatec.mellera.v3.bean.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.FileUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Homework {
    private long feedbackId;
    private String homeworkId;
    private String babyLogo;
    private String babyName;
    private String feedbackTime;
    /**
     * Raw comma-separated URL string as received; fillFrom derives imageUrls from it, and a later
     * setUrls call does not update that array.
     */
    private String urls;
    private String content;
    private int isPraise;
    private int praiseNum;
    private int isOpen;
    private int photoType;
    private int isShare;
    private String memberId;
    private String videoLogoUrl;
    private int level;
    private String remark;
    private String[] imageUrls;
    /**
     * May be the very same array object as imageUrls when no thumbnailUrl was sent, so writing
     * into one array changes the other.
     */
    private String[] thumbnailUrls;
    /**
     * Starts empty and fillFrom only appends to it, so filling the same instance twice repeats the
     * comments.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    private List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
    /**
     * fillFrom always sets this to 3.
     */
    private int type;

    /**
     * Builds one entry per element of the array, keeping the array order; an empty array gives an
     * empty list.
     */
    public static List<Homework> parseList(String resultJson) {
        List<Homework> items = new ArrayList<Homework>();
        JSONArray array = Tools.getResultArray(resultJson);
        for (int i = 0; i < array.length(); i++) {
            Homework item = new Homework().fillFrom(array.optJSONObject(i));
            items.add(item);
        }
        return items;
    }

    public int getPhotoType() {
        return photoType;
    }

    /**
     * Missing keys fall back to the org.json defaults, an empty string for strings and 0 for
     * numbers, so a missing feedbackId reads as 0. Returns this so parseList can construct and
     * fill an entry in one expression.
     */
    public Homework fillFrom(JSONObject object) {
        setBabyLogo(object.optString("babyLogo"));
        setBabyName(object.optString("babyName"));
        setHomeworkId(object.optString("homeworkId"));
        setContent(object.optString("content"));
        setFeedbackId(object.optLong("feedbackId"));
        // The time comes from the feedbackTimeNew key, not from a key named feedbackTime.
        setFeedbackTime(object.optString("feedbackTimeNew"));
        setIsPraise(object.optInt("isPraise"));
        setIsOpen(object.optInt("isOpen"));
        setIsShare(object.optInt("isShare"));
        setPhotoType(object.optInt("photoType"));
        setUrls(object.optString("urls"));
        setPraiseNum(object.optInt("praiseNum"));
        setMemberId(object.optString("memberId"));
        setVideoLogoUrl(object.optString("videoLogoUrl"));
        setLevel(object.optInt("level"));
        setType(3);

        // With urls "a.jpg,b.jpg", imageUrls becomes [a.jpg, b.jpg]; an empty urls leaves
        // imageUrls as it was, which is null on a new instance. String.split drops trailing empty
        // pieces, so "a.jpg," gives one element.
        if (!TextUtils.isEmpty(urls)) {
            setImageUrls(urls.split(","));
        }

        String thumbnailUrl = object.optString("thumbnailUrl");
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            setThumbnailUrls(thumbnailUrl.split(","));
        } else {
            // With no thumbnailUrl, the thumbnail array is the image array itself, so the
            // thumbnails show the full images and stay index-aligned with them.
            setThumbnailUrls(this.imageUrls);
        }

        JSONArray comments = object.optJSONArray("commentList");
        // optJSONArray gives null when commentList is absent or not an array, and then no comments
        // are added. Each comment copies only accountName, stored as the nickname, and content.
        if (comments != null) {
            for (int i = 0; i < comments.length(); i++) {
                JSONObject commentJson = comments.optJSONObject(i);
                Comment comment = new Comment();
                comment.setNickname(commentJson.optString("accountName"));
                comment.setContent(commentJson.optString("content"));
                addComment(comment);
            }
        }

        return this;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * Replaces both arrays with one slot per upload file, discarding whatever fillFrom set.
     * uploadType 0 marks an image. Any other type marks a video: its thumbnail slot stays null,
     * and videoLogoUrl ends up taken from the last such file.
     */
    public void resolveLocalUrls(Context context) {
        // Both arrays are sized to uploadFiles, so slot i always belongs to uploadFiles.get(i).
        imageUrls = new String[uploadFiles.size()];
        thumbnailUrls = new String[uploadFiles.size()];
        for (int i = 0; i < uploadFiles.size(); i++) {
            UploadFile uploadFile = uploadFiles.get(i);
            if (uploadFile.getUploadStatus() == 0) {
                if (uploadFile.getUploadType() == 0) {
                    imageUrls[i] = uploadFile.getFileName();
                    // Uses the logo name as the thumbnail when FileUtils finds that file, and
                    // otherwise repeats the image name.
                    if (FileUtils.isFileExists(uploadFile.getLogoName())) {
                        thumbnailUrls[i] = uploadFile.getLogoName();
                    } else {
                        thumbnailUrls[i] = imageUrls[i];
                    }
                } else {
                    // For a video, fileName becomes the cover, and getVideoName() fills the
                    // image slot.
                    videoLogoUrl = uploadFile.getFileName();
                    imageUrls[i] = uploadFile.getVideoName();
                }
            } else {
                if (uploadFile.getUploadType() == 0) {
                    imageUrls[i] = "file://" + uploadFile.getFilePath();
                    if (FileUtils.isFileExists(uploadFile.getLogoPath())) {
                        thumbnailUrls[i] = "file://" + uploadFile.getLogoPath();
                    } else {
                        // With no logoPath file, a 400x400 thumbnail is generated into the
                        // show-image directory. If that file also does not exist, the full image
                        // is reused.
                        String thumb = PickPhotoUtil.compressAndSaveThumbnail(uploadFile.getFilePath(), Constants.getShowImgDir(context), Constants.SIZE_400, Constants.SIZE_400);
                        if (FileUtils.isFileExists(thumb)) {
                            thumbnailUrls[i] = "file://" + thumb;
                        } else {
                            thumbnailUrls[i] = imageUrls[i];
                        }
                    }
                } else {
                    videoLogoUrl = "file://" + uploadFile.getFilePath();
                    imageUrls[i] = "file://" + uploadFile.getVideoPath();
                }
            }
        }
    }

    public void addComment(Comment comment) {
        comments.add(comment);
    }

    public void setBabyLogo(String babyLogo) {
        this.babyLogo = babyLogo;
    }

    /**
     * Replaces the list reference, so later addComment calls add to the caller's list.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    /**
     * resolveLocalUrls reads this list, so it must be set before that method is called.
     */
    public void setUploadFiles(List<UploadFile> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    public void setThumbnailUrls(String[] thumbnailUrls) {
        this.thumbnailUrls = thumbnailUrls;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setVideoLogoUrl(String videoLogoUrl) {
        this.videoLogoUrl = videoLogoUrl;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in this entry.
     */
    public List<Comment> getComments() {
        return comments;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getBabyLogo() {
        return babyLogo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVideoLogoUrl() {
        return videoLogoUrl;
    }

    public String getContent() {
        return content;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public long getFeedbackId() {
        return feedbackId;
    }

    public String getUrls() {
        return urls;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * A positive count is formatted by AppCommonUtil.formatCount. A zero or negative count gives
     * the fixed 点赞 text instead, so a new entry with praiseNum 0 shows that text.
     */
    public String getPraiseLabel() {
        return praiseNum > 0 ? "" + AppCommonUtil.formatCount(praiseNum)
                : "点赞";
    }

    public String getMemberId() {
        return memberId;
    }

    public int getLevel() {
        return level;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public List<UploadFile> getUploadFiles() {
        return uploadFiles;
    }

    public String[] getThumbnailUrls() {
        return thumbnailUrls;
    }
}
