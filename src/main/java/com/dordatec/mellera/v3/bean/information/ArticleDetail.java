/*
 * Holds the data shown for one article: text fields, a browse count, a content type, a collected
 * flag, and lists of ArticleItem and Comment entries. Members are plain getters and setters except
 * setSource, which stores the name with a label prefix, so getSource returns the labelled text
 * rather than the raw name. Lists are kept by the reference passed in and are null until set.
 */
package com.dordatec.mellera.v3.bean.information;

import java.util.List;

public class ArticleDetail
{

	private String title;// 标题
	private String createTime;// 创建时间
	private String source;// 来源
	private int contentType;// 内容类型
	private int browseTimes;// 浏览次数
	private String summary;// 摘要
	private boolean collected;
	private String content;
	private String imageUrl;
	private List<ArticleItem> items;// 文章项目列表
	private List<Comment> comments; // 评论列表

	public String getContent()
	{
		return content;
	}

	public void setBrowseTimes(int browseTimes)
	{
		this.browseTimes = browseTimes;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setItems(List<ArticleItem> items)
	{
		this.items = items;
	}

	public void setCollected(boolean collected)
	{
		this.collected = collected;
	}

	public String getTitle()
	{
		return title;
	}

	public void setContentType(int contentType)
	{
		this.contentType = contentType;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setComments(List<Comment> comments)
	{
		this.comments = comments;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public String getSource()
	{
		return source;
	}

	/**
	 * Each call rebuilds the value from the argument, so the prefix never doubles: for "新闻" the
	 * field becomes "来源：新闻", and a null argument gives "来源：null" by string concatenation.
	 */
	public void setSource(String sourceName)
	{
		this.source = "来源：" + sourceName;
	}

	public int getBrowseTimes()
	{
		return browseTimes;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public int getContentType()
	{
		return contentType;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public List<ArticleItem> getItems()
	{
		return items;
	}

	public List<Comment> getComments()
	{
		return comments;
	}

	public String getSummary()
	{
		return summary;
	}

	public boolean isCollected()
	{
		return collected;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}
}
