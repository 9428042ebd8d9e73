/*
 * Holds an emoji entry as three independent values: an int id, a path string and a name. They are
 * set and read through plain accessors with no checks.
 */
package com.dordatec.mellera.v3.bean.emoji;

public class ChatEmoji {

	private int id;

	private String path;
	
	private String name;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

}
