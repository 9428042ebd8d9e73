/*
 * Holds one activity record built from a JSON object and turns its raw fields into display text.
 * fromJson creates an instance and fills it through parseFromJson, which reads each key with the
 * lenient opt accessors, so missing keys become empty strings or zero instead of exceptions. The
 * display helpers then read that state: buildCountdownText styles the remaining seconds,
 * getResumeSummary clips the summary, and the count getters pass their numbers to
 * AppCommonUtil.formatCount. The class is Serializable, so any field added to it must also be
 * serializable.
 */
package com.dordatec.mellera.v3.bean.activities;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Activities implements Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable after compatible changes to the
	 * class; changing it makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = -5931310931086755637L;

	/**
	 * Type codes are compared against the activityType value from JSON. TYPE_ALL and TYPE_NORMAL
	 * share the value 0, so a test for 0 matches both.
	 */
	public static final int TYPE_ALL = 0;
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int TYPE_PHOTO = 2;


	public static final int STATUS_ALL = 0;
	public static final int STATUS_ONGOING = 1;
	public static final int STATUS_ENDED = 2;
	public static final int STATUS_PENDING = 3;
	public static final int STATUS_CANCELLED = 4;

	private String activityId;
	private String picture;
	private String miniature;
	private int type;
	private String videoUrl;
	private String showPhoto;
	private String title;
	private int participantCount = 0;
	private String label;
	private String startTime;
	private String endTime;
	private String resume;
	private String details;
	private int rescore;
	private int attentionNum;
	private int floorNum;
	private int replyNum;
	private int praiseNum;
	private int browseNum;
	/**
	 * Remaining time in seconds, since buildCountdownText compares it with TimeUnit second counts;
	 * zero or negative means the activity has ended.
	 */
	private long leftTime;
	private int hasRight;
	/**
	 * Raw isOver value from JSON, stored as given with no interpretation here.
	 */
	private int over;



	/**
	 * Static shortcut for new Activities().parseFromJson(jsonObject); the same non-null rule
	 * applies.
	 */
	public static Activities fromJson(JSONObject jsonObject){
		return new Activities().parseFromJson(jsonObject);
	}

	/**
	 * 剩余时间显示文案
	 */
	public Spanned buildCountdownText(Context context) {

		// Zero or negative time short-circuits to the fixed ended text with no styling, so the
		// Context is not used in that case.
		if (leftTime<=0) {
			return Html.fromHtml("已结束");
		}

		String prefix = "剩 ";
		String timePart = "";
		String unitPart = "";

		// Picks the largest unit that fits and rounds up, so a partial unit counts as a whole one:
		// 3599 s gives ceil(59.98)=60 minutes, 3600 s gives 1 hour, and 90000 s gives ceil(1.04)=2
		// days. Minutes never show 0 here, because leftTime is at least 1 on this path.
		if(leftTime < TimeUnit.HOURS.toSeconds(1)){
			timePart = ""+(int)Math.ceil(leftTime*1.0/TimeUnit.MINUTES.toSeconds(1));
			unitPart = " 分钟";
		}else if(leftTime < TimeUnit.DAYS.toSeconds(1)){
			timePart = ""+(int)Math.ceil(leftTime*1.0/TimeUnit.HOURS.toSeconds(1));
			unitPart = " 小时";
		}else{
			timePart = ""+(int)Math.ceil(leftTime*1.0/TimeUnit.DAYS.toSeconds(1));
			unitPart = " 天";
		}

		// The three spans cover the prefix, the number and the unit back to back, with offsets
		// taken from the lengths of the same strings joined here. For "剩 60 分钟" they run 0–2, 2–4
		// and 4–7, and the number gets its own style. Changing any part's text keeps the spans
		// aligned, but adding a part needs a new span.
		SpannableString span = new SpannableString(prefix+timePart+unitPart);
		span.setSpan(new TextAppearanceSpan(context, R.style.activity_font_style1), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextAppearanceSpan(context, R.style.activity_font_style2), prefix.length(), prefix.length() + timePart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new TextAppearanceSpan(context, R.style.activity_font_style1), prefix.length() + timePart.length(), prefix.length() + timePart.length() + unitPart.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * Fills this instance in place and returns it for chaining; json must not be null, because it
	 * is dereferenced directly. Missing string keys become "" and missing numbers 0, so type falls
	 * back to TYPE_NORMAL and leftTime to 0, which shows as ended.
	 */
	public Activities parseFromJson(JSONObject json) {
		setActivityId(json.optString("activityId"));//活动id
		setOver(json.optInt("isOver"));
		setPicture(json.optString("activityPicture"));//照片
		setMiniature(json.optString("activityMiniature"));//缩略图
		setVideoUrl(json.optString("videoUrl"));//视频地址
		// Several JSON keys differ from the field names (activityType to type, isOver to over,
		// activityPnumber to participantCount), so both sides must change together when the JSON
		// format changes.
		setType(json.optInt("activityType"));//0：普通（图片） 1：视频
		setTitle(json.optString("activityTitle"));//标题
		setShowPhoto(json.optString("showPhoto"));
		setLabel(json.optString("activityLabel"));//标签
		setParticipantCount(json.optInt("activityPnumber"));//参与人数
		setStartTime(json.optString("activityStartTime"));//活动开始时间
		setEndTime(json.optString("activityEndTime"));//活动结束时间
		setResume(json.optString("activityResume"));//简介
		setDetails(json.optString("activityDetails"));//活动详情
		setRescore(json.optInt("activityRescore"));
		setAttentionNum(json.optInt("attentionNum"));//关注人数


		setFloorNum(json.optInt("floorNum"));
		setReplyNum(json.optInt("replyNum"));
		setPraiseNum(json.optInt("praiseNum"));
		setBrowseNum(json.optInt("browseNum"));
		setLeftTime(json.optLong("leftTime"));
		setHasRight(json.optInt("hasRight"));
		return this;
	}

	public void setOver(int over) {
		this.over = over;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public int getOver() {
		return over;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getParticipantCount() {
		return participantCount;
	}

	public void setParticipantCount(int participantCount) {
		this.participantCount = participantCount;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getResume() {
		return resume;
	}


	/**
	 * Returns the summary unchanged when it is null, empty or no longer than maxSize; otherwise it
	 * returns the first maxSize characters plus "...". For example, a 30-character resume with
	 * maxSize 20 gives 23 characters.
	 */
	public String getResumeSummary(int maxSize) {

		if (TextUtils.isEmpty(resume) || resume.length()<=maxSize) {
			return resume;
		}

		return resume.substring(0, maxSize)+"...";
	}


	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String VideoUrl) {
		this.videoUrl = VideoUrl;
	}

	public int getType() {
		return type;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setResume(String resume) {
		this.resume = resume;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	/**
	 * String form of the raw count with no formatting, unlike the attention, reply, praise and
	 * browse text getters.
	 */
	public String getParticipantCountText() {
		return "" + participantCount;
	}

	public String getStartTimeText() {
		return startTime;
	}

	public String getEndTimeText() {
		return endTime;
	}

	public void setShowPhoto(String showPhoto) {
		this.showPhoto = showPhoto;
	}

	public String getShowPhoto() {
		return this.showPhoto;
	}

	public void setMiniature(String miniature) {
		this.miniature = miniature;
	}

	public String getMiniature() {
		return this.miniature;
	}

	public void setRescore(int rescore) {
		this.rescore = rescore;
	}

	public int getRescore() {
		return this.rescore;
	}

	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}

	/**
	 * The raw attentionNum has no getter; it is only exposed through this formatted text. The
	 * reply, praise and browse counts below follow the same pattern.
	 */
	public String getAttentionNumText() {
		return AppCommonUtil.formatCount(this.attentionNum);
	}

	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}

	public int getFloorNum() {
		return this.floorNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	public String getReplyNumText() {
		return AppCommonUtil.formatCount(this.replyNum);
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getPraiseNumText() {
		return AppCommonUtil.formatCount(this.praiseNum);
	}

	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}

	public String getBrowseNumText() {
		return AppCommonUtil.formatCount(this.browseNum);
	}

	public void setLeftTime(long leftTime) {
		this.leftTime = leftTime;
	}

	public long getLeftTime() {
		return this.leftTime;
	}

	public void setHasRight(int hasRight) {
		this.hasRight = hasRight;
	}

	public int getHasRight() {
		return hasRight;
	}


}
