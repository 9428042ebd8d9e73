/*
 * Plain holder for one introduction entry: id, update time as a long, title, display order and
 * content.
 */
package com.dordatec.mellera.v3.bean.help;

public class FunctionIntroduction {
	/**
	 * Static and mutable, so one assignment changes it for every caller; no method of this class
	 * reads it.
	 */
	public static int defaultType = 1;
	
	private int id;
	private long updateTime;
	private String title;
	private int order;
	private String content;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public String getContent() {
		return content;
	}
	
}
