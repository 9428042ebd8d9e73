package com.dordatec.mellera.v3.bean.information;

/**
 * 信息.
 */
public class Information extends InformationState
{

	/**
	 * Adds list state to InformationState. visible starts true; read, pinned and selected start
	 * false, title empty and sortOrder 0.
	 */
	private String title = "";
	private boolean read = false;// 是否已阅读过
	private boolean pinned = false;// 是否置顶
	private boolean selected = false;// 是否被选中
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

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setRead(boolean read)
	{
		this.read = read;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setPinned(boolean pinned)
	{
		this.pinned = pinned;
	}

	public boolean isRead()
	{
		return read;
	}

	public boolean isPinned()
	{
		return pinned;
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

}
