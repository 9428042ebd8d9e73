/*
 * Holds a class entry's numeric id, name, nickname and a selected flag as Serializable state with
 * plain getters and setters.
 */
package com.dordatec.mellera.v3.bean.information;

import java.io.Serializable;

public class ClassBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String nickName;
	/**
	 * Selection flag stored beside the data; it defaults to false and is serialized along with the
	 * other fields.
	 */
	private boolean selected;

	public String getName()
	{
		return name;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public int getId()
	{
		return id;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getNickName()
	{
		return nickName;
	}

	public boolean isSelected()
	{
		return selected;
	}
}
