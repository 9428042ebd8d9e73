/*
 * Plain holder for one image's URLs in four sizes, its position and a caption. It has no parsing
 * or logic, so callers fill it entirely through the setters.
 */
package com.dordatec.mellera.v3.bean.activities;

public class ImageInfo {

	private String thumbnailUrl;//缩略图地址
	private String largeUrl;//大图url
	private String smallUrl;//小图url
	private String mediumUrl;//中图url
	/**
	 * Position as set by the caller, with no range check; it defaults to 0.
	 */
	private int position;
	private String description;//图片说明
	
	public String getMediumUrl() {
		return mediumUrl;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	
	public String getSmallUrl() {
		return smallUrl;
	}
	
	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}
	
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	
	public void setMediumUrl(String mediumUrl) {
		this.mediumUrl = mediumUrl;
	}

	public int getPosition() {
		return position;
	}
	
	public void setLargeUrl(String largeUrl) {
		this.largeUrl = largeUrl;
	}
	
	public String getLargeUrl() {
		return largeUrl;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
}
