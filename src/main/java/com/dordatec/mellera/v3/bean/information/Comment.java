/*
 * Models one comment with its author, target, reply target and text, and moves it through three
 * paths: JSON parsing, the Android Parcel and Java serialization. parseList turns a result array
 * into Comments by calling fillFromJson on a fresh instance per element, and fillFromJson also
 * builds reply Comments into the replies list. writeToParcel and CREATOR carry a subset of the
 * fields in one fixed order that both sides must share. Times are held as display text, whether
 * given as text or as millis formatted by setCreateTime.
 */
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
	 * Creator the Parcel framework calls; createFromParcel and newArray only delegate to
	 * readFromParcel and createArray.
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
			// Fields not in the parcel (commentId, level, open, account, replies and the paging
			// fields) keep their defaults after unparceling.
			Comment comment = new Comment();

			// Reads follow writeToParcel one for one in order and type: three ints, seven strings,
			// a long, a string, a long, then five ints. Moving or adding a field on one side only
			// makes every later read pick up the wrong value.
			comment.id = in.readInt();
			comment.firstCommentId = in.readInt();
			comment.userId = in.readInt();
			comment.nickname = in.readString();
			comment.accountNick = in.readString();
			comment.replyAccount = in.readString();
			comment.replyName = in.readString();
			comment.replyNickName = in.readString();
			comment.createTimeText = in.readString();
			comment.content = in.readString();
			comment.targetId = in.readLong();
			comment.logoUrl = in.readString();
			comment.replyId = in.readLong();
			comment.inforType = in.readInt();
			comment.type = in.readInt();
			comment.replyUserType = in.readInt();
			comment.accountType = in.readInt();
			comment.isShare = in.readInt();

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

	public int pageIndex = 0;
	public int pageSize = 0;
	public String lastCommentId = "";
	public String nextCursor = "";

	private int level;
	private int accountType;
	private String commentId;
	/**
	 * Starts as an empty list on each new Comment, so fillFromJson and addReply can append at
	 * once; getReplies hands out this same list.
	 */
	private List<Comment> replies = new ArrayList<Comment>();
	/**
	 * The int id and the string commentId are set on separate paths and read apart by getId and
	 * getCommentId, so the two can disagree.
	 */
	private int id = 0;// 评论id
	private int firstCommentId = 0;// 一级评论id

	private String account = "";// 账号
	private int userId = 0;// 用户id
	private String nickname = "";// 昵称
	private String logoUrl = "";// 头像
	private String accountNick = "";
	private int inforType = 0;
	private int type = 0;
	private String createTimeText = "";// 创建时间
	private String content = "";// 评论内容
	private long targetId = 0;// 评论对象id
	private long replyId = 0;
	private String replyAccount = "";// 被回复者账号
	private String replyName = "";// 被回复者名称
	private String replyNickName = "";
	private int open;
	private int replyUserType = 0;
	/**
	 * isShare starts at 1, unlike the other numbers.
	 */
	private int isShare = 1;

	/**
	 * 从json对象初始化自己的属性
	 * @param result
	 */
	public Comment fillFromJson(JSONObject result){

		// optInt and optString return 0 and an empty string for a missing key instead of throwing,
		// so absent JSON fields overwrite these values with those defaults rather than failing.
		setUserId(result.optInt("userId"));
		setNickname(result.optString("nickname"));
		setCommentId(result.optString("id"));
		setLogoUrl(result.optString("logoUrl"));
		setCreateTimeText(result.optString("createTime"));
		setContent(result.optString("content"));
		// The JSON keys differ from the field names here: "isOpen" fills open, and "createTime"
		// fills createTimeText as raw text, without the formatting setCreateTime applies.
		setOpen(result.optInt("isOpen"));
		setLevel(result.optInt("level"));
		
		// Replies carry only id, nickname and content, and every other field stays at its default.
		// They are appended, so filling the same Comment twice lists replies twice. id is
		// not changed here.
		JSONArray reply = result.optJSONArray("reply");
		// optJSONArray returns null when "reply" is absent or not an array, and then replies stays
		// as it was.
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
		
		// Returns this so the call can be chained, as in new Comment().fillFromJson(obj).
		return this;
	}
	
	
	/**
	 * Gets the array from Tools.getResultArray and returns one filled Comment per element in array
	 * order; an empty array yields an empty list.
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
	 * Only the formatted text is kept, so the millis cannot be read back; this replaces any text
	 * set before by setCreateTimeText or fillFromJson.
	 */
	public void setCreateTime(long time)
	{
		this.createTimeText = CalendarUtil.formatMillisToMinute(time);
	}

	
	/**
	 * Appends to the list getReplies returns, with no check for duplicates or null.
	 */
	public void addReply(Comment comment){
		this.replies.add(comment);
	}
	
	
	
	public void setAccount(String account)
	{
		this.account = account;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setTargetId(long targetId)
	{
		this.targetId = targetId;
	}

	public void setAccountNick(String accountNick)
	{
		this.accountNick = accountNick;
	}

	public int getFirstCommentId()
	{
		return firstCommentId;
	}

	public void setFirstCommentId(int firstCommentId)
	{
		this.firstCommentId = firstCommentId;
	}

	public void setReplyId(long replyId)
	{
		this.replyId = replyId;
	}

	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}

	public int getInforType()
	{
		return inforType;
	}

	public void setInforType(int inforType)
	{
		this.inforType = inforType;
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

	public String getAccount()
	{
		return account;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setReplyAccount(String replyAccount)
	{
		this.replyAccount = replyAccount;
	}

	public String getAccountNick()
	{
		return accountNick;
	}

	public void setReplyUserType(int replyUserType)
	{
		this.replyUserType = replyUserType;
	}

	public void setReplyNickName(String replyNickName)
	{
		this.replyNickName = replyNickName;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setIsShare(int isShare)
	{
		this.isShare = isShare;
	}
	
	public void setCommentId(String commentId)
	{
		this.commentId = commentId;
	}

	public String getLogoUrl()
	{
		return logoUrl;
	}

	public void setAccountType(int accountType)
	{
		this.accountType = accountType;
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

	public void setReplyName(String replyName)
	{
		this.replyName = replyName;
	}

	public String getContent()
	{
		return content;
	}

	public long getTargetId()
	{
		return targetId;
	}

	public long getReplyId()
	{
		return replyId;
	}

	public String getReplyAccount()
	{
		return replyAccount;
	}

	public String getReplyNickName()
	{
		return replyNickName;
	}

	public int getReplyUserType()
	{
		return replyUserType;
	}

	public int getIsShare()
	{
		return isShare;
	}

	public List<Comment> getReplies()
	{
		return replies;
	}

	public String getCommentId()
	{
		return commentId;
	}

	public int getAccountType()
	{
		return accountType;
	}

	public String getNickname()
	{
		return nickname;
	}

	public String getReplyName()
	{
		return replyName;
	}

	public int getOpen()
	{
		return open;
	}

	/**
	 * 0 means the flattened form holds no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	// 写入顺序与CREATOR的读取顺序一致
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Adding a field means adding a write here and a read of the same type at the same
		// position in readFromParcel.
		dest.writeInt(id);
		dest.writeInt(firstCommentId);
		dest.writeInt(userId);

		dest.writeString(nickname);
		dest.writeString(accountNick);
		dest.writeString(replyAccount);
		dest.writeString(replyName);
		dest.writeString(replyNickName);
		dest.writeString(createTimeText);
		dest.writeString(content);
		dest.writeLong(targetId);
		dest.writeString(logoUrl);
		dest.writeLong(replyId);
		dest.writeInt(inforType);
		dest.writeInt(type);

		dest.writeInt(replyUserType);
		dest.writeInt(accountType);
		dest.writeInt(isShare);
	}
}
