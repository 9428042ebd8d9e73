package com.dordatec.mellera.v3.bean.album;

import android.graphics.Bitmap;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

/**
 * Metadata and progress for a single upload. This class does not implement Serializable.
 */
public class UploadFile {
	/**
	 * Values for state. Nothing here enforces them or checks transitions between them.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_UPLOADING = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_SUCCESS = 3;
	public static final int STATE_FAILED = 4;
	public static final int STATE_CANCELLED = 5;
	
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_FILE = 3;
	public static final int TYPE_OTHER = 4;

	/**
	 * DEFAULT_FLAG and NONE are not read by this class.
	 */
	public static final int DEFAULT_FLAG = 1;
	
	public static final int NONE = 0;

	@Transient
	private HttpHandler<String> handler;

	private String name;
	private String thumbnailUrl;
	private String previewUrl;
	private String uploadUrl;
	private String remotePath;
	private String suffix;
	private String prefix;
	private String localPath;
	private String contentType;
	
	private String createTime;
	private String updateTime;
	private String fileKey;

	//上传参数
	private int sort;
	private int index;
	/**
	 * New instances start at version 1, not 0.
	 */
	private int version = 1;
	/**
	 * status is a separate field from state. Setting one leaves the other unchanged.
	 */
	private int status;
	/**
	 * progress is never recalculated from uploadedSize and totalSize, so callers must keep all
	 * three consistent.
	 */
	private int progress;
	private int width;
	private int height;
	private int rotation;
	private int quality;
	private int errorCode;
	private int state;
	/**
	 * cancelled and finished are flags independent of state. STATE_CANCELLED or STATE_SUCCESS does
	 * not set them.
	 */
	private boolean cancelled;
	private boolean finished;
	
	private long totalSize;
	private long uploadedSize;
	
	/**
	 * Holds a decoded Bitmap in memory for as long as this object is reachable.
	 */
	private Bitmap thumbnail;
	private String errorMessage;
	private String remark;
	private String description;
	private String tag;
	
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
	
	public void setWidth(int i) {
		this.width = i;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public void setHeight(int i) {
		this.height = i;
	}
	
	public int getHeight() {
		return this.height;
	}
	
	public void setRotation(int i) {
		this.rotation = i;
	}
	
	public int getRotation() {
		return this.rotation;
	}
	
	public void setQuality(int i) {
		this.quality = i;
	}
	
	public int getQuality() {
		return this.quality;
	}
	
	public void setSort(int i) {
		this.sort = i;
	}
	
	public int getSort() {
		return this.sort;
	}
	
	public void setThumbnail(Bitmap bitmap) {
		this.thumbnail = bitmap;
	}
	
	public void setTotalSize(long l) {
		this.totalSize = l;
	}
	
	public void setFinished(boolean b) {
		this.finished = b;
	}
	
	public boolean isFinished() {
		return this.finished;
	}
	
	public void setErrorCode(int i) {
		this.errorCode = i;
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
	
	public void setContentType(String s) {
		this.contentType = s;
	}
	
	public String getContentType() {
		return this.contentType;
	}
	
	public void setFileKey(String s) {
		this.fileKey = s;
	}
	
	public String getFileKey() {
		return this.fileKey;
	}
	
	public void setHandler(HttpHandler<String> handler) {
		this.handler = handler;
	}
	
	public HttpHandler<String> getHandler() {
		return this.handler;
	}
	
	public long getTotalSize() {
		return this.totalSize;
	}
	
	public void setUploadedSize(long l) {
		this.uploadedSize = l;
	}
	
	public long getUploadedSize() {
		return this.uploadedSize;
	}
	
	public void setSuffix(String s) {
		this.suffix = s;
	}
	
	public String getSuffix() {
		return this.suffix;
	}
	
	public void setPrefix(String s) {
		this.prefix = s;
	}
	
	public String getPrefix() {
		return this.prefix;
	}
	
	public int getVersion() {
		return this.version;
	}

	public int getStatus() {
		return this.status;
	}

	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public void setThumbnailUrl(String s) {
		this.thumbnailUrl = s;
	}

	public String getPreviewUrl() {
		return this.previewUrl;
	}

	public void setPreviewUrl(String s) {
		this.previewUrl = s;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String s) {
		this.remark = s;
	}
	
	public void setVersion(int i) {
		this.version = i;
	}
	
	public void setStatus(int i) {
		this.status = i;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setErrorMessage(String s) {
		this.errorMessage = s;
	}
	
	public String getTag() {
		return this.tag;
	}
	
	public void setTag(String s) {
		this.tag = s;
	}
	
	public Bitmap getThumbnail() {
		return this.thumbnail;
	}
	
	public String getCreateTime() {
		return this.createTime;
	}
	
	public void setCreateTime(String s) {
		this.createTime = s;
	}
	
	public String getUpdateTime() {
		return this.updateTime;
	}
	
	public void setUpdateTime(String s) {
		this.updateTime = s;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public String getRemotePath() {
		return this.remotePath;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setIndex(int i) {
		this.index = i;
	}
	
	public int getIndex() {
		return this.index;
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
