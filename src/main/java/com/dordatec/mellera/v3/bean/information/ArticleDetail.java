package com.dordatec.mellera.v3.bean.information;

import java.util.List;

/**
 * Article detail holder. Lists are kept and returned as the same references, so a caller's later
 * changes to them show up here.
 */
public class ArticleDetail
{

	private String title;// 标题
	private String author;// 作者
	private String source;// 来源
	private int viewCount;// 浏览次数
	private int commentCount;// 评论次数
	private String summary;// 摘要
	private boolean collected;
	private String imageUrl;
	private String link;
	private List<ArticleItem> items;// 文章项目列表
	private List<Comment> comments; // 评论列表

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setCommentCount(int commentCount)
	{
		this.commentCount = commentCount;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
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

	public void setViewCount(int viewCount)
	{
		this.viewCount = viewCount;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setComments(List<Comment> comments)
	{
		this.comments = comments;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getSource()
	{
		return source;
	}

	/**
	 * Stores the value with the "来源：" prefix, so getSource returns labelled text. Passing an
	 * already labelled value doubles the prefix, and null gives "来源：null".
	 */
	public void setSource(String sourceName)
	{
		this.source = "来源：" + sourceName;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public int getViewCount()
	{
		return viewCount;
	}

	public void setLink(String link)
	{
		this.link = link;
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

	public String getLink()
	{
		return link;
	}
}
