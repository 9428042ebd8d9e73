/*
 * Holds one part of a notice body, text or image by type, with content, a remote file path and an
 * upload-complete flag, and converts lists of parts to and from JSON. parseList and toJsonArray
 * use the same four keys, content, type, netFilePath and isUploadComplete, so the two match key
 * for key.
 */
package com.dordatec.mellera.v3.bean.information;

import com.dordatec.mellera.v3.network.JsonParseUtilBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeItem {
	/**
	 * A public field with no setter; TYPE_TEXT is 0, so a new NoticeItem counts as text until type
	 * is assigned.
	 */
	public int type;
	public static final int TYPE_TEXT = 0;

	public static final int TYPE_IMAGE = 1;
	private String content;

	private String remark;
	private String netFilePath;
	private boolean uploadComplete;

	public void setContent(String content) {
		this.content = content;
	}

	public void setUploadComplete(boolean uploadComplete) {
		this.uploadComplete = uploadComplete;
	}

	public boolean isUploadComplete() {
		return uploadComplete;
	}

	public String getContent() {
		return content;
	}

	public void setNetFilePath(String netFilePath) {
		this.netFilePath = netFilePath;
	}

	public String getNetFilePath() {
		return netFilePath;
	}

	/**
	 * One item per element in array order, with fields read through JsonParseUtilBase; an empty
	 * array gives an empty list.
	 */
	public static List<NoticeItem> parseList(JSONArray picContainer) {
		List<NoticeItem> pictures = new ArrayList<NoticeItem>();
		for (int j = 0; j < picContainer.length(); j++) {
			JSONObject commentItemJsonObj = picContainer.optJSONObject(j);
			NoticeItem commentItem = new NoticeItem();
			commentItem.type = JsonParseUtilBase.getInt(commentItemJsonObj, "type");
			commentItem.setContent(JsonParseUtilBase.getStringOrEmpty(commentItemJsonObj, "content"));
			commentItem.setNetFilePath(JsonParseUtilBase
					.getStringOrEmpty(commentItemJsonObj, "netFilePath"));
			commentItem.setUploadComplete(JsonParseUtilBase.getBoolean(commentItemJsonObj,
					"isUploadComplete"));
			pictures.add(commentItem);
		}

		return pictures;
	}

	public static JSONArray toJsonArray(ArrayList<NoticeItem> items) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < items.size(); i++) {
			NoticeItem item = items.get(i);
			JSONObject obj = new JSONObject();
			// A JSONException drops only that item, after its stack trace is printed, so the
			// result can be shorter than the input.
			try {
				// A null content or netFilePath leaves its key out, since org.json's put with a
				// null value removes the key.
				obj.put("content", item.getContent());
				obj.put("type", item.type);
				obj.put("netFilePath", item.getNetFilePath());
				obj.put("isUploadComplete", item.isUploadComplete());
				array.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array;
	}
}
