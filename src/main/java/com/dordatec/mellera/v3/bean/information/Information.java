package com.dordatec.mellera.v3.bean.information;

/**
 * 信息.
 */
public class Information extends InformationState
{

	/**
	 * Adds list state to InformationState. visible starts true; first, last and time start
	 * false, title empty and sortOrder 0.
	 */
	private String title = "";
	private boolean first = false;// 是否为窗口首条
	private boolean last = false;// 是否为窗口最后一条
	private boolean time = false;// 是否为时间标题行
	private boolean visible = true;
	private int sortOrder = 0;// 排序

	public String getTitle()
	{
		return title;
	}

	public void setSortOrder(int sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTime(boolean time)
	{
		this.time = time;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isTime()
	{
		return time;
	}

	public void setFirst(boolean first)
	{
		this.first = first;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setLast(boolean last)
	{
		this.last = last;
	}

	public boolean isFirst()
	{
		return first;
	}

	public boolean isLast()
	{
		return last;
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

}
