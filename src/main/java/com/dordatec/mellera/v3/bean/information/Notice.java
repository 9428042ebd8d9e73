package com.dordatec.mellera.v3.bean.information;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, but ArticleItem and NoticeItem are not, so serialization succeeds only while
 * articleItems and noticeItems are null or hold no elements. Comment elements are Serializable.
 */
public class Notice implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String title;
	private String subtitle;
	private String summary;
	private String coverUrl;// 大图URL
	/**
	 * Stored as given. getSourceLabel adds the "来源：" prefix on read, unlike ArticleDetail, which
	 * adds it when set.
	 */
	private String source;// 来源
	private String author;// 作者
	private int commentCount;// 评论次数
	private int viewCount;// 浏览次数
	private int priority = 0;
	private String detailUrl;// 详情URL
	private long timestamp;
	private String shareUrl;
	private String linkUrl;
	private boolean collected;
	private boolean read;

	private boolean starred;// 标星
	private int status;
	private List<ArticleItem> articleItems;// 文章项目列表
	private List<Comment> comments; // 评论列表
	private String label;
	
	private int downloadCount;

	/**
	 * Declared as ArrayList to match NoticeItem.toJsonArray, which takes an ArrayList.
	 */
	private ArrayList<NoticeItem> noticeItems;
	private int shareCount;
	private int likeCount;

	private int displayType;
	private int order;
	
	private int position;

	public String getLinkUrl()
	{
		return linkUrl;
	}

	public String getLabel()
	{
		return label;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * List setters keep the caller's list, so later changes through either reference are shared.
	 */
	public void setNoticeItems(ArrayList<NoticeItem> noticeItems)
	{
		this.noticeItems = noticeItems;
	}

	public void setComments(List<Comment> comments)
	{
		this.comments = comments;
	}

	public void setCollected(boolean collected)
	{
		this.collected = collected;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setCoverUrl(String coverUrl)
	{
		this.coverUrl = coverUrl;
	}

	public void setArticleItems(List<ArticleItem> articleItems)
	{
		this.articleItems = articleItems;
	}

	public void setRead(boolean read)
	{
		this.read = read;
	}

	public boolean isCollected()
	{
		return collected;
	}

	public String getCoverUrl()
	{
		return coverUrl;
	}

	public void setViewCount(int viewCount)
	{
		this.viewCount = viewCount;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setStarred(boolean starred)
	{
		this.starred = starred;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setCommentCount(int commentCount)
	{
		this.commentCount = commentCount;
	}

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public int getStatus()
	{
		return status;
	}

	public void setLikeCount(int likeCount)
	{
		this.likeCount = likeCount;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public String getTitle()
	{
		return title;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public void setShareCount(int shareCount)
	{
		this.shareCount = shareCount;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setDownloadCount(int downloadCount)
	{
		this.downloadCount=downloadCount;
	}
	
	public void setDetailUrl(String detailUrl)
	{
		this.detailUrl = detailUrl;
	}

	public String getSummary()
	{
		return summary;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setShareUrl(String shareUrl)
	{
		this.shareUrl = shareUrl;
	}

	public int getViewCount()
	{
		return viewCount;
	}

	public void setDisplayType(int displayType)
	{
		this.displayType = displayType;
	}

	public void setLinkUrl(String linkUrl)
	{
		this.linkUrl = linkUrl;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public boolean isRead()
	{
		return read;
	}

	/**
	 * A null source gives "来源：null".
	 */
	public String getSourceLabel()
	{
		return "来源：" + source;
	}

	public List<Comment> getComments()
	{
		return comments;
	}

	public List<ArticleItem> getArticleItems()
	{
		return articleItems;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public int getLikeCount()
	{
		return likeCount;
	}

	public int getOrder()
	{
		return order;
	}

	public int getShareCount()
	{
		return shareCount;
	}

	public int getDownloadCount()
	{
		return downloadCount;
	}
	public String getDetailUrl()
	{
		return detailUrl;
	}

	public boolean isStarred()
	{
		return starred;
	}

	public int getPosition()
	{
		return position;
	}

	public String getShareUrl()
	{
		return shareUrl;
	}

	public ArrayList<NoticeItem> getNoticeItems()
	{
		return noticeItems;
	}

	public int getDisplayType()
	{
		return displayType;
	}

	// Key of the local upload task a not-yet-sent notice comes from.
	private String uploadTaskName;

	public String getUploadTaskName()
	{
		return uploadTaskName;
	}

	public void setUploadTaskName(String uploadTaskName)
	{
		this.uploadTaskName = uploadTaskName;
	}
}
