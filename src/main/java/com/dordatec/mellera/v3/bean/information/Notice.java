/*
 * Carries one notice: title, text, sender, audience fields, read and view counts, share URL, flags
 * for top, read and pending, and attached lists of article items, comments and notice items. Most
 * members are plain getters and setters, and getSourceLabel adds a display prefix to the stored
 * source. Lists are kept by the reference passed in and are null until set.
 */
package com.dordatec.mellera.v3.bean.information;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Notice implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String title;
	private String sendTime;
	private String logoUrl;
	private String classId;// 班级id
	private String source;// 来源
	private String content;// 内容
	private int browseNumber;// 浏览人数
	private int viewCount;// 浏览次数
	/**
	 * isTeacher and isMember are int flags stored as given; isTeacher starts at 0 explicitly and
	 * isMember at the int default of 0.
	 */
	private int isTeacher = 0;
	/**
	 * One string for all viewer avatars, separate from the single userLogoUrl; this class does not
	 * split or parse it.
	 */
	private String userLogoUrls;// 浏览用户头像URL
	private long id;
	private String shareUrl;
	/**
	 * levels is text and level is an int; they have separate setters and are not kept in step.
	 */
	private String levels;
	private boolean top;
	private boolean read;

	private boolean pending;// 待发送
	private int isMember;
	private List<ArticleItem> articleItems;// 文章项目列表
	private List<Comment> comments; // 评论列表
	private String userLogoUrl;
	
	/**
	 * notReadAmount and readAmount are set independently; no total is kept or checked here.
	 */
	private int notReadAmount;

	/**
	 * Declared as ArrayList, the type NoticeItem.toJsonArray takes, so getNoticeItems can be
	 * passed to it directly.
	 */
	private ArrayList<NoticeItem> noticeItems;
	private int readAmount;
	private int senderId;

	private int level;
	private int departType;
	
	private int uploadState;

	public String getLevels()
	{
		return levels;
	}

	public String getUserLogoUrl()
	{
		return userLogoUrl;
	}

	public void setIsTeacher(int isTeacher)
	{
		this.isTeacher = isTeacher;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setUserLogoUrl(String userLogoUrl)
	{
		this.userLogoUrl = userLogoUrl;
	}

	public void setNoticeItems(ArrayList<NoticeItem> noticeItems)
	{
		this.noticeItems = noticeItems;
	}

	public void setComments(List<Comment> comments)
	{
		this.comments = comments;
	}

	public void setTop(boolean top)
	{
		this.top = top;
	}

	public void setIsMember(int isMember)
	{
		this.isMember = isMember;
	}

	public void setClassId(String classId)
	{
		this.classId = classId;
	}

	public void setArticleItems(List<ArticleItem> articleItems)
	{
		this.articleItems = articleItems;
	}

	public void setRead(boolean read)
	{
		this.read = read;
	}

	public boolean isTop()
	{
		return top;
	}

	public String getClassId()
	{
		return classId;
	}

	public void setViewCount(int viewCount)
	{
		this.viewCount = viewCount;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setPending(boolean pending)
	{
		this.pending = pending;
	}

	public int getIsTeacher()
	{
		return isTeacher;
	}

	public void setBrowseNumber(int browseNumber)
	{
		this.browseNumber = browseNumber;
	}

	public void setSendTime(String sendTime)
	{
		this.sendTime = sendTime;
	}

	public int getIsMember()
	{
		return isMember;
	}

	public void setSenderId(int senderId)
	{
		this.senderId = senderId;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getTitle()
	{
		return title;
	}

	public void setDepartType(int departType)
	{
		this.departType = departType;
	}

	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}

	public String getSendTime()
	{
		return sendTime;
	}

	public void setReadAmount(int readAmount)
	{
		this.readAmount = readAmount;
	}

	/**
	 * Stores the source raw, and getSourceLabel adds the prefix when read, unlike
	 * ArticleDetail.setSource, which prefixes on write.
	 */
	public void setSource(String source)
	{
		this.source = source;
	}

	public String getContent()
	{
		return content;
	}

	public void setNotReadAmount(int notReadAmount)
	{
		this.notReadAmount=notReadAmount;
	}
	
	public void setUserLogoUrls(String userLogoUrls)
	{
		this.userLogoUrls = userLogoUrls;
	}

	public String getLogoUrl()
	{
		return logoUrl;
	}

	public void setUploadState(int uploadState)
	{
		this.uploadState = uploadState;
	}

	public void setShareUrl(String shareUrl)
	{
		this.shareUrl = shareUrl;
	}

	public int getViewCount()
	{
		return viewCount;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public void setLevels(String levels)
	{
		this.levels = levels;
	}

	public int getBrowseNumber()
	{
		return browseNumber;
	}

	public boolean isRead()
	{
		return read;
	}

	/**
	 * With no source set, the result is the prefix followed by "null", from Java string
	 * concatenation.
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

	public long getId()
	{
		return id;
	}

	public int getSenderId()
	{
		return senderId;
	}

	public int getDepartType()
	{
		return departType;
	}

	public int getReadAmount()
	{
		return readAmount;
	}

	public int getNotReadAmount()
	{
		return notReadAmount;
	}
	public String getUserLogoUrls()
	{
		return userLogoUrls;
	}

	public boolean isPending()
	{
		return pending;
	}

	public int getUploadState()
	{
		return uploadState;
	}

	public String getShareUrl()
	{
		return shareUrl;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this notice.
	 */
	public ArrayList<NoticeItem> getNoticeItems()
	{
		return noticeItems;
	}

	public int getLevel()
	{
		return level;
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
