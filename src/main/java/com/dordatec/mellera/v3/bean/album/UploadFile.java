/*
 * Mutable record for one upload task. It holds names, local paths and upload URLs for a main file,
 * a logo, a picture and a video, along with counters, flags and the running HttpHandler. Progress
 * and outcome are spread over separate ints (state, status, uploadStatus, logoUploaded,
 * fileUploaded) and flags (cancelled, finished). No method links them, so each one must be set
 * explicitly. The class is not Serializable, and the handler carries xUtils' @Transient so that
 * database mapping skips it.
 */
package com.dordatec.mellera.v3.bean.album;

import android.graphics.Bitmap;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

public class UploadFile {
	/**
	 * Values for state, from 0 for idle to 5 for cancelled. setState stores any int without
	 * checking it against these.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_UPLOADING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_SUCCESS = 3;
	public static final int STATE_FAILED = 4;
	public static final int STATE_CANCELLED = 5;
	
	/**
	 * TYPE_ values run from 0 to 4, and setType stores any int without checking it.
	 */
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_FILE = 3;
	public static final int TYPE_OTHER = 4;

	/**
	 * No method in this class reads DEFAULT_FLAG or NONE.
	 */
	public static final int DEFAULT_FLAG = 1;
	
	public static final int NONE = 0;

	/**
	 * Because it is excluded from xUtils database mapping, a record loaded from the database comes
	 * back with a null handler.
	 */
	@Transient
	private HttpHandler<String> handler;

	private String name;
	private String logoName;
	private String logoPath;
	private String uploadUrl;
	private String videoUploadUrl;
	private String fileName;
	private String filePath;
	private String localPath;
	private String albumName;
	
	private String videoName;
	private String videoPath;
	private String albumId;

	//上传参数
	private int judgeSize;
	private int uploadType;
	/**
	 * New instances start at uploadStatus 1, not 0.
	 */
	private int uploadStatus = 1;
	private int status;
	/**
	 * progress is never recalculated from currentSize and totalSize, so callers must keep all
	 * three consistent.
	 */
	private int progress;
	private int albumType;
	private int logoUploaded;
	private int fileUploaded;
	private int quality;
	private int type;
	private int state;
	private boolean cancelled;
	private boolean finished;
	
	/**
	 * The current and total sizes are never checked against each other, so currentSize can exceed
	 * totalSize and totalSize can be 0. A ratio worked out from them needs a guard against
	 * dividing by zero.
	 */
	private long currentSize;
	private long totalSize;
	
	/**
	 * Held as an in-memory Bitmap reference only.
	 */
	private Bitmap thumbnail;
	private String logoUploadUrl;
	private String picPath;
	private String picUploadUrl;
	private String fileUploadUrl;
	
	public void setName(String s) {
		this.name = s;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setState(int i) {
		this.state = i;
	}
	
	public int getState() {
		return this.state;
	}
	
	public void setAlbumType(int i) {
		this.albumType = i;
	}
	
	public int getAlbumType() {
		return this.albumType;
	}
	
	public void setLogoUploaded(int i) {
		this.logoUploaded = i;
	}
	
	public int getLogoUploaded() {
		return this.logoUploaded;
	}
	
	public void setFileUploaded(int i) {
		this.fileUploaded = i;
	}
	
	public int getFileUploaded() {
		return this.fileUploaded;
	}
	
	public void setQuality(int i) {
		this.quality = i;
	}
	
	public int getQuality() {
		return this.quality;
	}
	
	public void setJudgeSize(int i) {
		this.judgeSize = i;
	}
	
	public int getJudgeSize() {
		return this.judgeSize;
	}
	
	public void setThumbnail(Bitmap bitmap) {
		this.thumbnail = bitmap;
	}
	
	public void setCurrentSize(long l) {
		this.currentSize = l;
	}
	
	/**
	 * Stores the flag only. It does not update state, status or progress.
	 */
	public void setFinished(boolean b) {
		this.finished = b;
	}
	
	public boolean isFinished() {
		return this.finished;
	}
	
	public void setType(int i) {
		this.type = i;
	}
	
	public int getType() {
		return this.type;
	}
	
	public void setAlbumName(String s) {
		this.albumName = s;
	}
	
	public String getAlbumName() {
		return this.albumName;
	}
	
	public void setAlbumId(String s) {
		this.albumId = s;
	}
	
	public String getAlbumId() {
		return this.albumId;
	}
	
	/**
	 * Replaces the stored handler without cancelling any previous one.
	 */
	public void setHandler(HttpHandler<String> handler) {
		this.handler = handler;
	}
	
	public HttpHandler<String> getHandler() {
		return this.handler;
	}
	
	public long getCurrentSize() {
		return this.currentSize;
	}
	
	public void setTotalSize(long l) {
		this.totalSize = l;
	}
	
	public long getTotalSize() {
		return this.totalSize;
	}
	
	public void setFileName(String s) {
		this.fileName = s;
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
	public void setFilePath(String s) {
		this.filePath = s;
	}
	
	public String getFilePath() {
		return this.filePath;
	}
	
	public int getUploadStatus() {
		return this.uploadStatus;
	}

	public int getStatus() {
		return this.status;
	}

	public String getLogoName() {
		return this.logoName;
	}

	public void setLogoName(String s) {
		this.logoName = s;
	}

	public String getLogoPath() {
		return this.logoPath;
	}

	public void setLogoPath(String s) {
		this.logoPath = s;
	}

	public String getPicPath() {
		return this.picPath;
	}

	public void setPicPath(String s) {
		this.picPath = s;
	}
	
	public void setUploadStatus(int i) {
		this.uploadStatus = i;
	}
	
	public void setStatus(int i) {
		this.status = i;
	}

	public String getLogoUploadUrl() {
		return this.logoUploadUrl;
	}

	public void setLogoUploadUrl(String s) {
		this.logoUploadUrl = s;
	}
	
	public String getFileUploadUrl() {
		return this.fileUploadUrl;
	}
	
	public void setFileUploadUrl(String s) {
		this.fileUploadUrl = s;
	}
	
	public Bitmap getThumbnail() {
		return this.thumbnail;
	}
	
	public String getVideoName() {
		return this.videoName;
	}
	
	public void setVideoName(String s) {
		this.videoName = s;
	}
	
	public String getVideoPath() {
		return this.videoPath;
	}
	
	public void setVideoPath(String s) {
		this.videoPath = s;
	}

	public void setVideoUploadUrl(String videoUploadUrl) {
		this.videoUploadUrl = videoUploadUrl;
	}

	public String getVideoUploadUrl() {
		return this.videoUploadUrl;
	}

	public void setPicUploadUrl(String picUploadUrl) {
		this.picUploadUrl = picUploadUrl;
	}

	public String getPicUploadUrl() {
		return this.picUploadUrl;
	}

	public void setUploadType(int i) {
		this.uploadType = i;
	}
	
	public int getUploadType() {
		return this.uploadType;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	
	public String getLocalPath() {
		return this.localPath;
	}
	
	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
	
	public String getUploadUrl() {
		return this.uploadUrl;
	}
	
	/**
	 * Only stores the flag and does not stop the HttpHandler. Ending a running request is left to
	 * the caller.
	 */
	public void setCancelled(boolean b) {
		this.cancelled = b;
	}
	
	public boolean isCancelled() {
		return this.cancelled;
	}
	
	public void setProgress(int i) {
		this.progress = i;
	}
	
	public int getProgress() {
		return this.progress;
	}
}
