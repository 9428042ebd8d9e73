/*
 * Holds a label and a rectangle given as left, top, width and height.
 */
package com.dordatec.mellera.v3.bean.home;

public class DynamicMenuItem {

	private String label;

	private int left;
	private int top;
	private int width;
	private int height;
	
	public int getWidth() {
		return width;
	}

	/**
	 * Returns this so setLeft, setTop and setWidth can be chained; setHeight and setLabel return
	 * nothing and must be separate calls.
	 */
	public DynamicMenuItem setWidth(int width) {
		this.width = width;
		return this;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getLeft() {
		return left;
	}

	public DynamicMenuItem setLeft(int left) {
		this.left = left;
		return this;
	}

	public int getTop() {
		return top;
	}

	public DynamicMenuItem setTop(int top) {
		this.top = top;
		return this;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getLabel() {
		return label;
	}
}
