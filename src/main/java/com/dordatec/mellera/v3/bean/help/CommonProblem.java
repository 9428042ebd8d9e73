package com.dordatec.mellera.v3.bean.help;

public class CommonProblem {
	/**
	 * Static and mutable, so setDefaultType changes the value for every caller. It is not linked
	 * to any instance field.
	 */
	public static int defaultType = 2;
	
	private int contentType;
	private String title;
	private int id;
	
	public static int getDefaultType() {
		return defaultType;
	}
	public static void setDefaultType(int defaultType) {
		CommonProblem.defaultType = defaultType;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public String getTitle() {
		return title;
	}	
}
