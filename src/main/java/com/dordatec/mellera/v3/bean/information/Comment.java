package com.dordatec.mellera.v3.bean.information;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comment implements Parcelable, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
	 * a field must be done in both places, or later values are read from the wrong positions.
	 */
	public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>()
	{
		@Override
		public Comment createFromParcel(Parcel in)
		{
			return readFromParcel(in);
		}

		public Comment readFromParcel(Parcel in)
		{
			// Fields not in the parcel (commentId, level, open, signature, replies and the paging
			// fields) keep their defaults after unparceling.
			Comment comment = new Comment();

			comment.replyCount = in.readInt();
			comment.likeCount = in.readInt();
			comment.userId = in.readInt();
			comment.nickname = in.readString();
			comment.parentId = in.readString();
			comment.tag = in.readString();
			comment.imageUrl = in.readString();
			comment.remark = in.readString();
			comment.createTimeText = in.readString();
			comment.content = in.readString();
			comment.updateTime = in.readLong();
			comment.logoUrl = in.readString();
			comment.timestamp = in.readLong();
			comment.status = in.readInt();
			comment.type = in.readInt();
			comment.rank = in.readInt();
			comment.shareCount = in.readInt();
			comment.displayMode = in.readInt();

			return comment;
		}

		public Comment[] createArray(int size)
		{
			return new Comment[size];
		}

		@Override
		public Comment[] newArray(int size)
		{
			return createArray(size);
		}
	};

	/**
	 * These paging fields are public and are neither parcelled nor set by fillFromJson.
	 */
	public int pageIndex = 0;
	public int pageSize = 0;
	public String lastCommentId = "";
	public String nextCursor = "";

	private int level;
	private int shareCount;
	private String commentId;
	private List<Comment> replies = new ArrayList<Comment>();
	private int replyCount = 0;// 回复次数
	private int likeCount = 0;// 点赞次数

	private String signature = "";// 签名
	private int userId = 0;// 用户id
	private String nickname = "";// 昵称
	private String logoUrl = "";// 头像
	private String parentId = "";
	private int status = 0;
	private int type = 0;
	private String createTimeText = "";// 创建时间
	private String content = "";// 评论内容
	private long updateTime = 0;// 更新时间
	private long timestamp = 0;
	private String tag = "";// 标签
	private String imageUrl = "";// 图片url
	private String remark = "";
	private int open;
	private int rank = 0;
	/**
	 * displayMode starts at 1, unlike the other numbers.
	 */
	private int displayMode = 1;

	/**
	 * 从json对象初始化自己的属性
	 * @param result
	 */
	public Comment fillFromJson(JSONObject result){

		// optInt and optString give 0 and "" for missing keys, so absent JSON fields overwrite
		// earlier values with those defaults. Returns this for chaining.
		setUserId(result.optInt("userId"));
		setNickname(result.optString("nickname"));
		setCommentId(result.optString("id"));
		setLogoUrl(result.optString("logoUrl"));
		setCreateTimeText(result.optString("createTime"));
		setContent(result.optString("content"));
		setOpen(result.optInt("isOpen"));
		setLevel(result.optInt("level"));
		
		// Replies carry only id, nickname and content, and every other field stays at its default.
		// They are appended, so filling the same Comment twice lists replies twice. replyCount is
		// not changed here.
		JSONArray reply = result.optJSONArray("reply");
		if (reply!=null) {
			for (int i = 0; i < reply.length(); i++) {
				JSONObject jsonObject = reply.optJSONObject(i);
				Comment repComment = new Comment();
				
				repComment.setCommentId(jsonObject.optString("id"));
				
				repComment.setNickname(jsonObject.optString("nickname"));
				repComment.setContent(jsonObject.optString("content"));
				
				addReply(repComment);
				
			}
		}
		
		return this;
	}
	
	
	/**
	 * One Comment per entry of the result array, in the same order.
	 */
	public static List<Comment> parseList(String json)
	{
		List<Comment> lists = new ArrayList<Comment>();
		JSONArray result = Tools.getResultArray(json);
		for (int i = 0; i < result.length(); i++)
		{
			JSONObject object = result.optJSONObject(i);
			Comment comment = new Comment();
			comment.fillFromJson(object);
			lists.add(comment);
			
		}
		return lists;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	/**
	 * No numeric create time is kept. Only the formatted text is, and it replaces any text set
	 * from JSON.
	 */
	public void setCreateTime(long time)
	{
		this.createTimeText = CalendarUtil.formatMillisToMinute(time);
	}

	
	public void addReply(Comment comment){
		this.replies.add(comment);
	}
	
	
	
	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public int getReplyCount()
	{
		return replyCount;
	}

	public void setReplyCount(int replyCount)
	{
		this.replyCount = replyCount;
	}

	public void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}

	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	public int getLikeCount()
	{
		return likeCount;
	}

	public void setLikeCount(int likeCount)
	{
		this.likeCount = likeCount;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setCreateTimeText(String createTimeText)
	{
		this.createTimeText = createTimeText;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public String getParentId()
	{
		return parentId;
	}

	public void setRank(int rank)
	{
		this.rank = rank;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setDisplayMode(int displayMode)
	{
		this.displayMode = displayMode;
	}
	
	public void setCommentId(String commentId)
	{
		this.commentId = commentId;
	}

	public String getLogoUrl()
	{
		return logoUrl;
	}

	public void setShareCount(int shareCount)
	{
		this.shareCount = shareCount;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getCreateTimeText()
	{
		return createTimeText;
	}

	public void setOpen(int open)
	{
		this.open = open;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public String getContent()
	{
		return content;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public String getTag()
	{
		return tag;
	}

	public String getRemark()
	{
		return remark;
	}

	public int getRank()
	{
		return rank;
	}

	public int getDisplayMode()
	{
		return displayMode;
	}

	public List<Comment> getReplies()
	{
		return replies;
	}

	public String getCommentId()
	{
		return commentId;
	}

	public int getShareCount()
	{
		return shareCount;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public int getOpen()
	{
		return open;
	}

	@Override
	public int describeContents()
	{
		// 0 because the parcel holds no file descriptors.
		return 0;
	}

	// 写入顺序与CREATOR的读取顺序一致
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Each position must also use the same type on both sides. Writing a long where an int is
		// read shifts every later field.
		dest.writeInt(replyCount);
		dest.writeInt(likeCount);
		dest.writeInt(userId);

		dest.writeString(nickname);
		dest.writeString(parentId);
		dest.writeString(tag);
		dest.writeString(imageUrl);
		dest.writeString(remark);
		dest.writeString(createTimeText);
		dest.writeString(content);
		dest.writeLong(updateTime);
		dest.writeString(logoUrl);
		dest.writeLong(timestamp);
		dest.writeInt(status);
		dest.writeInt(type);

		dest.writeInt(rank);
		dest.writeInt(shareCount);
		dest.writeInt(displayMode);
	}
}
