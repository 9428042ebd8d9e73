/*
 * Describes one upload job: its id, name, state and progress, the server and local paths, and a
 * list of UploadFile entries, each holding logo, file and video names, paths and upload URLs.
 * buildFilesJson turns that list into a JSON array string, and parseFiles reads such a string back
 * into a new list using the same keys, so the list can be kept as text and rebuilt later. The
 * three join methods make comma-separated name lists from the same list. Nothing here changes
 * uploadState or progress on its own; callers set them.
 */
package com.dordatec.mellera.v3.bean.common;

import com.dordatec.mellera.v3.bean.album.UploadFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadTask {

	/**
	 * Values meant for uploadState; setUploadState accepts any int and does not check it against
	 * these.
	 */
	public static final int STATUS_ZERO = 0;//上传任务处于空等待状态
	public static final int STATUS_ONE = 1;//上传任务正在上传
	public static final int STATUS_TWO = 2;//上传至服务器1成功，上传至服务器2失败
	public static final int STATUS_THREE = 3;//上传至服务器1的logo文件成功，文件未上传或上传失败
	public static final int STATUS_MINUS_ONE = -1;//上传任务上传失败
	
	/**
	 * This class holds no type field of its own; these are plain constants.
	 */
	public static final int TYPE_ONE = 1;//相册
	public static final int TYPE_TWO = 2;//论坛
	public static final int TYPE_THREE = 3;//班级圈
	public static final int TYPE_FOUR = 4;//单独上传相册的type
	public static final int TYPE_FIVE = 5;//单独上传班级圈的type
	public static final int TYPE_SIX = 6;//上传app日志

	private String taskId;
	private String taskName;
	private int uploadState;//上传状态：0：空等待，1：正在上传，-1错误状态
	private String logoUrl;
	private String videoUrl;
	private String fileUrl;
	private String note;//视频备注
	private int sortOrder;//视频顺序
	/**
	 * Stored as given; nothing here limits its range.
	 */
	private int progress;//上传进度
	private int fileCount;//上传文件数量
	private String localPath;//本地相对路径
	private String uploadPath;//上传服务器相对路径
	private String uploadUrl;//上传URL
	/**
	 * Starts as an empty list, so addFile, the JSON builder and the join methods work on a fresh
	 * task without any setup.
	 */
	private List<UploadFile> files = new ArrayList<UploadFile>();//上传文件

	
	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}

	public void addFile(UploadFile uploadFile) {
		files.add(uploadFile);
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	/**
	 * The given list is stored as is, not copied, so later changes the caller makes to it show up
	 * here. Passing null makes addFile, buildFilesJson and the join methods throw
	 * NullPointerException.
	 */
	public void setFiles(List<UploadFile> files) {
		this.files = files;
	}

	public int getUploadState() {
		return uploadState;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}

	public List<UploadFile> getFiles() {
		return files;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getUploadPath() {
		return uploadPath;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * Builds a fresh string from the current list on every call, so it includes files added since
	 * the last call.
	 */
	public String getFilesJson() {
		return buildFilesJson();
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public int getProgress() {
		return progress;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * The result is a new list and this.files is left alone, so a caller must pass it to setFiles
	 * to restore a task. Missing keys read as "" for strings and 0 for ints. If the text is not a
	 * JSON array, the exception is logged and an empty list is returned.
	 */
	public List<UploadFile> parseFiles(String json) {
		List<UploadFile> files = new ArrayList<UploadFile>();

		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				UploadFile uploadFile = new UploadFile();
				uploadFile.setLogoName(object.optString("logoName"));
				uploadFile.setLogoPath(object.optString("logoPath"));
				uploadFile.setFileName(object.optString("fileName"));
				uploadFile.setFilePath(object.optString("filePath"));
				uploadFile.setVideoName(object.optString("videoName"));
				uploadFile.setVideoPath(object.optString("videoPath"));
				uploadFile.setLogoUploadUrl(object.optString("logoUploadUrl"));
				uploadFile.setFileUploadUrl(object.optString("fileUploadUrl"));
				uploadFile.setVideoUploadUrl(object.optString("videoUploadUrl"));
				uploadFile.setUploadType(object.optInt("uploadType"));
				// The "status" key maps to uploadStatus, the same pairing buildFilesJson writes,
				// so a round trip keeps the value.
				uploadFile.setUploadStatus(object.optInt("status"));
				files.add(uploadFile);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return files;
	}

	public int getFileCount() {
		return fileCount;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getNote() {
		return note;
	}

	public String getTaskId() {
		return taskId;
	}

	/**
	 * This writes one element per file, in list order. A null value removes its key from the
	 * object, so a null logoName comes back from parseFiles as "". An entry whose put fails is
	 * logged and dropped, which can make the array shorter than files.
	 */
	public String buildFilesJson() {
		JSONArray array = new JSONArray();
		
		// An empty list produces "[]".
		for (int i = 0; i < files.size(); i++) {
			UploadFile uploadFile = files.get(i);
			JSONObject object = new JSONObject();
			try {
				object.put("logoName", uploadFile.getLogoName());
				object.put("logoPath", uploadFile.getLogoPath());
				object.put("fileName", uploadFile.getFileName());
				object.put("filePath", uploadFile.getFilePath());
				object.put("videoName", uploadFile.getVideoName());
				object.put("videoPath", uploadFile.getVideoPath());
				// uploadType and status are written as numbers, which is what optInt in parseFiles
				// reads back.
				object.put("uploadType", uploadFile.getUploadType());
				object.put("logoUploadUrl", uploadFile.getLogoUploadUrl());
				object.put("fileUploadUrl", uploadFile.getFileUploadUrl());
				object.put("videoUploadUrl", uploadFile.getVideoUploadUrl());
				object.put("status", uploadFile.getUploadStatus());
				array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return array.toString();
	}

	/**
	 * File names are joined with commas and no trailing comma: three files give "a,b,c", one gives
	 * "a", and none gives "". A null fileName is written as "null".
	 */
	public String joinFileNames() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < files.size(); i++) {
			sb.append(files.get(i).getFileName());
			if (i != files.size() - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Same joining as joinFileNames, over logoName.
	 */
	public String joinLogoNames() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < files.size(); i++) {
			sb.append(files.get(i).getLogoName());
			if(i != files.size()-1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Same joining, over videoName.
	 */
	public String joinVideoNames() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < files.size(); i++) {
			sb.append(files.get(i).getVideoName());
			if(i != files.size()-1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
}
