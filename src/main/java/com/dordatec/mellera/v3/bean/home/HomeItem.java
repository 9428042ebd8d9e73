/*
 * Serializable holder of a home feed entry with fourteen fields and a getter and setter for each,
 * with no parsing or derived values.
 */
package com.dordatec.mellera.v3.bean.home;

import com.dordatec.mellera.v3.tools.annotation.NotProguard;

import java.io.Serializable;

@NotProguard
public class HomeItem implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
	 * or retyping a field changes it, and older serialized instances then fail to deserialize with
	 * InvalidClassException.
	 */
	private String albumlogoUrl;
	private String content;
	private String createTime;
	private String formatTime;
	private String logoUrl;
	private String name;
	private String nickname;
	private int num;
	/**
	 * originalId is a String here, while Dynamic keeps the same name as a long. Moving values
	 * between them needs a conversion, and a non-numeric id would not fit Dynamic.
	 */
	private String originalId;
	/**
	 * photoType is a single int with no text form, so it cannot carry a comma-separated list like
	 * Dynamic's photoTypeText.
	 */
	private int photoType;
	private String produceTime;
	private String thumbnail;
	private String triggerMan;
	private int type;

	public String getAlbumlogoUrl() {
		return albumlogoUrl;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFormatTime() {
		return formatTime;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public int getNum() {
		return num;
	}

	public String getOriginalId() {
		return originalId;
	}

	public int getPhotoType() {
		return photoType;
	}

	public String getProduceTime() {
		return produceTime;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTriggerMan() {
		return triggerMan;
	}

	public int getType() {
		return type;
	}

	public void setAlbumlogoUrl(String albumlogoUrl) {
		this.albumlogoUrl = albumlogoUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFormatTime(String formatTime) {
		this.formatTime = formatTime;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setOriginalId(String originalId) {
		this.originalId = originalId;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	public void setProduceTime(String produceTime) {
		this.produceTime = produceTime;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTriggerMan(String triggerMan) {
		this.triggerMan = triggerMan;
	}

	public void setType(int type) {
		this.type = type;
	}
}
