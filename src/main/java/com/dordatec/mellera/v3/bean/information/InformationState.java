/*
 * Holds the shared fields of an information entry: ids, cover URL, summary, dates, send time and
 * read count. The publish date is kept only as text, set directly or from millis formatted by
 * CalendarUtil, and getPublishDateLabel prefixes it for display.
 */
package com.dordatec.mellera.v3.bean.information;

import com.dordatec.mellera.v3.tools.CalendarUtil;

public class InformationState
{

	private long id = 0;// 信息id
	private String coverUrl = ""; // 封面url
	private String summary = "";// 摘要
	private String publishDate = "";// 发布日期
	/**
	 * sendTime alone has no default, so getSendTime returns null until it is set, unlike the other
	 * strings.
	 */
	private String sendTime; // 发送时间
	private long createTime = 0; // 创建时间
	private long windowId = 0; // 所属窗口id
	private int readCount = 0;// 阅读数

	public void setId(long id)
	{
		this.id = id;
	}

	public void setReadCount(int readCount)
	{
		this.readCount = readCount;
	}

	public void setWindowId(long windowId)
	{
		this.windowId = windowId;
	}

	public void setCoverUrl(String coverUrl)
	{
		this.coverUrl = coverUrl;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	/**
	 * Only the formatted text is kept, so the millis cannot be read back; either overload replaces
	 * the earlier text.
	 */
	public void setPublishDate(long millis)
	{
		this.publishDate = CalendarUtil.formatMillisToMinute(millis);
	}
	public void setPublishDate(String publishDate)
	{
		this.publishDate=publishDate;
	}


	public void setSendTime(String sendTime)
	{
		this.sendTime = sendTime;
	}

	public long getId()
	{
		return id;
	}

	public long getWindowId()
	{
		return windowId;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public String getCoverUrl()
	{
		return coverUrl;
	}

	public int getReadCount()
	{
		return readCount;
	}

	public String getSummary()
	{
		return summary;
	}

	public String getPublishDate()
	{
		return publishDate;
	}

	/**
	 * Built on each call from the current text; before any setPublishDate call it returns the
	 * prefix alone.
	 */
	public String getPublishDateLabel()
	{
		return "发布日期：" + publishDate;
	}

	public String getSendTime()
	{
		return sendTime;
	}
}
