/*
 * Describes one feed entry built by parseJson from a JSON object, filling every field except
 * sortIndex, which a caller sets separately. The "photoType" key is read twice: as raw text for
 * the per-image list and as a single int. getPhotoTypeAt splits that text on each call and picks
 * one entry by position.
 */
package com.dordatec.mellera.v3.bean.home;

import android.text.TextUtils;

import org.json.JSONObject;

public class Dynamic {
	private String nickname;
	private int level;
	private String logoUrl;
	private String albumlogoUrl;
	/**
	 * 作品id
	 */
	private long originalId;
	private String title;
	private int photoType;
	/**
	 * 逗号分隔的图片类型列表
	 */
	private String photoTypeText;
	/**
	 * 作品缩略图
	 */
	private String thumbnail;
	private String content;
	/**
	 * 作品发布时间
	 */
	private String produceTime;
	private String formatTime;
	/**
	 * 旋转类型
	 */
	private int direct;
	/**
	 * 话题名称
	 */
	private String name;
    /**
     * 话题关联的作品数
     */
    private int num;
    
    /**
     * Not read from JSON; stays 0 until setSortIndex is called.
     */
    private int sortIndex;
    
    public Dynamic parseJson(JSONObject o) {
    	
    	// Missing keys leave strings as "" and numbers as 0, since the opt getters supply those
    	// defaults.
    	this.setOriginalId(o.optLong("originalId"));
		this.setNickname(o.optString("nickname"));
		this.setName(o.optString("name"));
		this.setNum(o.optInt("num"));
		this.setFormatTime(o.optString("formatTime"));
		this.setAlbumlogoUrl(o.optString("albumlogoUrl"));
		this.setLogoUrl(o.optString("logoUrl"));
		this.setProduceTime(o.optString("produceTime"));
		this.setDirect(o.optInt("direct"));
		this.setTitle(o.optString("title"));
		this.setThumbnail(o.optString("thumbnail"));
		this.setContent(o.optString("content"));
		// Both reads use the same key. For a value "1,3" the text is "1,3", while optInt cannot
		// parse it and gives 0; for a numeric 2 the results are "2" and 2.
		this.setPhotoTypeText(o.optString("photoType"));
		this.setPhotoType(o.optInt("photoType"));
		this.setLevel(o.optInt("level"));
		return this;
	}

	public String getAlbumlogoUrl() {
		return albumlogoUrl;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOriginalId(long originalId) {
		this.originalId = originalId;
	}

	public void setAlbumlogoUrl(String albumlogoUrl) {
		this.albumlogoUrl = albumlogoUrl;
	}


	public String getFormatTime() {
		return formatTime;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}

	public String getLogoUrl() {
		return logoUrl;
	}


	public void setDirect(int direct) {
		this.direct = direct;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public void setLevel(int level) {
		this.level = level;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	public int getNum() {
		return num;
	}

	public void setProduceTime(String produceTime) {
		this.produceTime = produceTime;
	}
	/**
	 * 获取作品各个关联的图片类型，解析失败或越界时返回0
	 */
	public int getPhotoTypeAt(int index){
		if(!TextUtils.isEmpty(photoTypeText)){
			// Splitting again on every call keeps the result in line with later setPhotoTypeText
			// calls. Trailing empty entries are dropped, so "1,3," has two parts.
			String[] str = photoTypeText.split(",");
			// A negative index passes this check, but str[index] then throws, and the catch below
			// still returns 0.
			if(index<str.length){
				try {
					// Example: "1,3" with index 1 gives 3. An empty or non-numeric part, such as
					// index 1 of "1,,3", throws NumberFormatException and falls through to 0.
					return Integer.valueOf(str[index]);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
		return 0;
	}

	public String getProduceTime() {
		return produceTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSortIndex() {
		return sortIndex;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPhotoTypeText(String photoTypeText) {
		this.photoTypeText = photoTypeText;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public long getOriginalId() {
		return originalId;
	}
	
	public int getDirect() {
		return direct;
	}
	public int getLevel() {
		return level;
	}
	public int getPhotoType() {
		return photoType;
	}
}
