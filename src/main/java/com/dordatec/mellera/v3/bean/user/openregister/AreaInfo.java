/*
 * Plain holder for one area choice: a display name, a code string and a selection flag that starts
 * false. Unlike the sibling beans, it is not Serializable.
 */
package com.dordatec.mellera.v3.bean.user.openregister;

/**
 * 地区信息
 * 
 */
public class AreaInfo
{
	/**
	 * 地区名字
	 */
	private String name;

	/**
	 * 地区id
	 */
	private String code;

	/**
	 * 是否被选中
	 */
	private boolean selected;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public boolean isSelected()
	{
		return selected;
	}

}
