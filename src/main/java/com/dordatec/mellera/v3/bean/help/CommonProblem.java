package com.dordatec.mellera.v3.bean.help;

public class CommonProblem {
	/**
	 * Static and mutable, so setDefaultType changes the value for every caller. It is not linked
	 * to any instance's type field.
	 */
	public static int defaultType = 2;
	
	private int order;
	private String title;
	private int type;
	
	public static int getDefaultType() {
		return defaultType;
	}
	public static void setDefaultType(int defaultType) {
		CommonProblem.defaultType = defaultType;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getTitle() {
		return title;
	}	
}
