/*
 * Serializable holder for a problem's title, content, type, status and a list of ProblemItem
 * entries, all set and returned as given.
 */
package com.dordatec.mellera.v3.bean.help;

import java.io.Serializable;
import java.util.List;

public class CommonProblemDetail implements Serializable{

    private static final long serialVersionUID = 1L;
    private String title;
	private String content;
	private int type;
	private int status;
	/**
	 * Stored and returned as the same reference, so changes a caller makes to the list show
	 * through getItems; it stays null until setItems is called.
	 */
	private List<ProblemItem> items;

	public String getTitle() {
		return title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(List<ProblemItem> items) {
		this.items = items;
	}

	public String getContent() {
		return content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public List<ProblemItem> getItems() {
		return items;
	}
}
