/*
 * Builds Course objects from a server result string and, for items made on the device, derives
 * display paths from a list of UploadFile entries. parseList passes each JSON element to fromJson,
 * which fills the fields and splits the comma-separated url into imageUrls and thumbnailUrls.
 * resolvePaths instead rebuilds both arrays from files, so whichever of the two runs last decides
 * what the arrays hold. files starts as an empty list, so resolvePaths before setFiles yields two
 * empty arrays.
 */
package com.dordatec.mellera.v3.bean.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.FileUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Course {
    /**
     * Kept as a String; fromJson reads it with optString, so a missing key gives "" rather than
     * null.
     */
    private String courseId;
    /*发布者UserId*/
    private String senderId;
    private String logoUrl;
    /*发布者昵称*/
    private String nickname;
    private String formatTime;

    /**
     * Filled either by fromJson from the url field or by resolvePaths from files. In fromJson the
     * two arrays come from separate strings, so their lengths can differ.
     */
    private String[] imageUrls;
    private String[] thumbnailUrls;

    /**
     * Starts empty, so resolvePaths has a size to work from even if setFiles is never called.
     * setFiles stores the caller's list itself.
     */
    private List<UploadFile> files = new ArrayList<UploadFile>();
    private String videoLogoUrl;
    private String url;

    private int photoType;
    /*浏览次数*/
    private int browseCount;

    private String content;

    private int level;
    private String sendTitle;

    private String location;

    /**
     * fromJson always sets this to 3, whatever the JSON holds; only setContentType can give it
     * another value.
     */
    private int contentType;

    public Course() {
    }

    /**
     * Makes a fresh Course for each element of the array from Tools.getResultArray and keeps their
     * order, so the list has one entry per element.
     */
    public static List<Course> parseList(String data) {
        List<Course> courses = new ArrayList<>();
        JSONArray jsonArray = Tools.getResultArray(data);
        for (int i = 0; i < jsonArray.length(); i++) {
            Course course = new Course();
            courses.add(course.fromJson(jsonArray.optJSONObject(i)));
        }
        return courses;
    }

    /**
     * Fills this instance in place and returns it, which lets parseList add the result directly.
     * Missing int keys become 0 and missing string keys become "" through optInt and optString.
     */
    public Course fromJson(JSONObject jo) {
        // j.opt(key) -> 属性可能为null
        // j.get(key) -> 当key不存在时会抛出异常
        // j.has(key) -> 判断是否存在

        setCourseId(jo.optString("courseId"));
        setLogoUrl(jo.optString("logoUrl"));
        setNickname(jo.optString("nickname"));
        setContent(jo.optString("content"));
        setSenderId(jo.optString("senderId"));
        setFormatTime(jo.optString("formatTime"));
        setUrl(jo.optString("url"));
        setPhotoType(jo.optInt("photoType"));
        // The JSON key is browseNum, not browseCount.
        setBrowseCount(jo.optInt("browseNum"));
        setSendTitle(jo.optString("sendTitle"));
        setVideoLogoUrl(jo.optString("videoLogoUrl"));
        setLevel(jo.optInt("level"));
        setContentType(3);
        // Example: url "a.jpg,b.jpg" gives imageUrls ["a.jpg", "b.jpg"]. An empty url leaves
        // imageUrls untouched, which is null on an instance made by parseList.
        if (!TextUtils.isEmpty(url)) {
            setImageUrls(url.split(","));
        }

        String thumbnailUrl = jo.optString("thumbnailUrl");
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            setThumbnailUrls(thumbnailUrl.split(","));
        } else {
            // With no thumbnailUrl, thumbnailUrls becomes the very same array object as imageUrls,
            // not a copy, so a write into one shows in the other.
            setThumbnailUrls(imageUrls);
        }
        return this;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }


    public void setFiles(List<UploadFile> files) {
        this.files = files;
    }


    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }


    //根据文件列表生成图片地址、缩略图地址和视频封面地址
    public void resolvePaths(Context context) {
        // Both arrays are replaced with new ones sized to files, discarding whatever fromJson had
        // set.
        imageUrls = new String[files.size()];
        thumbnailUrls = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            UploadFile uploadFile = files.get(i);
            if (uploadFile.getUploadStatus() == 0) {
                // uploadType 0 fills an image and a thumbnail. Any other type sets videoLogoUrl and
                // leaves thumbnailUrls[i] null.
                if (uploadFile.getUploadType() == 0) {
                    imageUrls[i] = uploadFile.getFileName();
                    // logoName becomes the thumbnail only when FileUtils reports a file for it;
                    // otherwise the image name is reused.
                    if (FileUtils.isFileExists(uploadFile.getLogoName())) {
                        thumbnailUrls[i] = uploadFile.getLogoName();
                    } else {
                        thumbnailUrls[i] = imageUrls[i];
                    }
                } else {
                    // videoLogoUrl is a single field, so with several video entries the last one
                    // in files wins.
                    videoLogoUrl = uploadFile.getFileName();
                    imageUrls[i] = uploadFile.getVideoName();
                }
            } else {
                if (uploadFile.getUploadType() == 0) {
                    imageUrls[i] = "file://" + uploadFile.getFilePath();
                    if (FileUtils.isFileExists(uploadFile.getLogoPath())) {
                        thumbnailUrls[i] = "file://" + uploadFile.getLogoPath();
                    } else {
                        // With no logoPath file, PickPhotoUtil.compressAndSaveThumbnail is asked
                        // for one from filePath, using Constants.SIZE_400 for both sides,
                        // under getShowImgDir(context). If no file results, the full image path is
                        // used instead.
                        String thumbnailPath = PickPhotoUtil.compressAndSaveThumbnail(uploadFile.getFilePath(),
                                Constants.getShowImgDir(context), Constants.SIZE_400, Constants.SIZE_400);
                        if (FileUtils.isFileExists(thumbnailPath)) {
                            thumbnailUrls[i] = "file://" + thumbnailPath;
                        } else {
                            thumbnailUrls[i] = imageUrls[i];
                        }
                    }
                } else {
                    // The cover comes from filePath and the playable item from videoPath, and
                    // thumbnailUrls[i] stays null for this entry.
                    videoLogoUrl = "file://" + uploadFile.getFilePath();
                    imageUrls[i] = "file://" + uploadFile.getVideoPath();
                }
            }
        }
    }


    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }


    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }


    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setThumbnailUrls(String[] thumbnailUrls) {
        this.thumbnailUrls = thumbnailUrls;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String getNickname() {
        return nickname;
    }


    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setSendTitle(String sendTitle) {
        this.sendTitle = sendTitle;
    }

    public String getSendTitle() {
        return sendTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setVideoLogoUrl(String videoLogoUrl) {
        this.videoLogoUrl = videoLogoUrl;
    }

    public String getVideoLogoUrl() {
        return videoLogoUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public List<UploadFile> getFiles() {
        return files;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public String[] getThumbnailUrls() {
        return thumbnailUrls;
    }


}
