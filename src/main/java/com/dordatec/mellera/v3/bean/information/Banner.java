/*
 * Carries one banner's title, URL, display type and three long timestamps, with defaults so a new
 * Banner has empty strings, type TYPE_IMAGE and times of 0.
 */
package com.dordatec.mellera.v3.bean.information;

/**
 * Banner信息.
 */
public class Banner
{
	/**
	 * Values meant for type; setType stores any int without checking it against these three.
	 */
	public static int TYPE_IMAGE = 1;
	public static int TYPE_VIDEO = 2;
	public static int TYPE_LINK = 3;

	private String title = "";
	private String url = "";
	private int type = TYPE_IMAGE;
	/**
	 * The three times start at 0 and are stored as given; nothing here checks that startTime comes
	 * before endTime.
	 */
	private long createTime = 0;
	private long startTime = 0;
	private long endTime = 0;

	public long getStartTime()
	{
		return startTime;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getTitle()
	{
		return title;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public int getType()
	{
		return type;
	}

	public String getUrl()
	{
		return url;
	}

}
