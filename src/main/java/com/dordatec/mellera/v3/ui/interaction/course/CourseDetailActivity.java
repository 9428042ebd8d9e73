/*
 * Shows one course as a list header above a paged list of comments, and lets the user comment,
 * reply, like, and, as the sender with edit permission, modify or delete the course. onCreate
 * builds the views in initView, then loadCourseDetail fetches the header; on success
 * bindCourseDetail fills it and loadComments fetches page 1. The fields pageIndex, comments,
 * replyId and commentsLoaded are shared by the request callbacks, the pull listeners and the
 * adapter. The class registers with EventBus in onCreate and unregisters in onDestroy, so a
 * matching upload event reloads the header.
 */
package com.dordatec.mellera.v3.ui.interaction.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.bean.interaction.Course;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.tools.upload.busevent.UploadEvent;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.interaction.view.CommentView;
import com.dordatec.mellera.v3.ui.interaction.view.MutiImageView;
import com.dordatec.mellera.v3.ui.interaction.view.ScanView;
import com.dordatec.mellera.v3.ui.notice.CommonBrowseActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.floatingview.Floating;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingBuilder;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingElement;
import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity {
	private XListView listView;
	private CommonAdapter adapter;
	private ScanView scanView;
	private CommentView commentView;

	/**
	 * Built once by initHeaderViews; bindCourseDetail does nothing while it is null.
	 */
	private ViewHolder viewHolder;
	/**
	 * Backing list for the adapter: a page-1 response replaces its contents and later pages append
	 * to it.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Next page to request. It starts at 1, grows only when a page returns at least one comment,
	 * and is reset to 1 on refresh or after a successful post.
	 */
	private int pageIndex = 1;
	private String courseId;
	/**
	 * Set from the parsed course in bindCourseDetail; the adapter compares it with the current
	 * user to decide whether to show each row's publish/hide toggle.
	 */
	private String senderId;
	/**
	 * Comment id picked through a row's reply button. The next post sends it as replyId, and it is
	 * cleared only after a successful post.
	 */
	private String replyId;
	/**
	 * Starts false and is set false again by loadComments; set true when a comment load ends or
	 * when the header load fails. onRefresh and onLoadMore ignore gestures while it is false.
	 */
	private boolean commentsLoaded;
	/**
	 * Taken from the header response, then incremented locally after each successful post, so the
	 * scan view updates without a refetch.
	 */
	private int commentNum;

	/**
	 * Row view references are stored in the row's tag, so recycled rows skip findViewById.
	 */
	static class CommentHolder {
		// 头像
		CircleImageView avatarView;
		// 昵称
		TextView nicknameView;
		// 创建时间
		TextView timeView;
		// 内容
		MTextView contentView;
		// 公开、隐藏
		TextView publicAllView;
		// 回复
		TextView replyView;
		LinearLayout replyLayout;
		View replyLine;
	}

	/**
	 * Renders only the comment rows; the course header is a separate list header added in
	 * initView.
	 */
	class CommonAdapter extends BaseAdapter {
		private DisplayImageOptions imageOptions;

		public CommonAdapter() {
			imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentHolder commentHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.foodbook_comment_listview_item, null);
				commentHolder = new CommentHolder();
				commentHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.header_img);
				commentHolder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
				commentHolder.timeView = (TextView) convertView.findViewById(R.id.time);
				commentHolder.contentView = (MTextView) convertView.findViewById(R.id.content);
				commentHolder.replyLine = convertView.findViewById(R.id.reply_line);
				commentHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
				commentHolder.replyView = (TextView) convertView.findViewById(R.id.reply);
				commentHolder.publicAllView = (TextView) convertView.findViewById(R.id.public_all);
				convertView.setTag(commentHolder);
			} else {
				commentHolder = (CommentHolder) convertView.getTag();
			}
			final Comment comment = comments.get(position);
			commentHolder.nicknameView.setText(comment.getNickname());
			commentHolder.timeView.setText(comment.getCreateTimeText());
			commentHolder.contentView.setMText(getCurrentActivity(), comment.getContent());
			// The avatar border color follows the commenter's level.
			commentHolder.avatarView.setBorderColor(ColorUtils.getColorForLevel(comment.getLevel()));
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), comment.getLogoUrl()), commentHolder.avatarView, imageOptions);
			// A recycled row may still hold the previous comment's reply views, so the layout is
			// emptied before the replies are inflated again.
			if (comment.getReplies().size() > 0) {
				commentHolder.replyLayout.removeAllViews();
				for (int i = 0; i < comment.getReplies().size(); i++) {
					View view = getCurrentActivity().getLayoutInflater().inflate(R.layout.homework_detail_comment_reply_item, null);
					TextView contentText = (TextView) view.findViewById(R.id.comment);
					Comment replyItem = comment.getReplies().get(i);
					// Reply text is turned into emoji spans sized by Constants.gridItemHeightC.
					SpannableString ss = FaceConversionUtil.getInstance().convertText(getCurrentActivity(), replyItem.getContent(),
							Constants.gridItemHeightC);
					// The nickname is HTML-escaped before it is wrapped in the red font tag, so
					// markup in a nickname shows as plain text.
					contentText.append(Html.fromHtml("<font color='red'>" + TextUtils.htmlEncode(replyItem.getNickname()) + "：" + "</font>"));
					contentText.append(ss);
					commentHolder.replyLayout.addView(view);
				}
				// 10dp is converted to pixels for the padding around the reply block.
				int padding = DensityUtil.dip2px(getCurrentActivity(), 10);
				commentHolder.replyLayout.setPadding(padding, padding, padding, padding);

				commentHolder.replyLayout.setVisibility(View.VISIBLE);
				commentHolder.replyLine.setVisibility(View.VISIBLE);
			} else {
				commentHolder.replyLayout.setVisibility(View.GONE);
				commentHolder.replyLine.setVisibility(View.GONE);
			}
			// The publish/hide toggle shows only when senderId equals the current user's
			// getUserId as strings. Prefixing "" keeps a null senderId from throwing; it
			// becomes "null".
			if (String.valueOf("" + senderId).equals("" + UserInfo.getCurrentUser().getUserId())) {
				commentHolder.publicAllView.setVisibility(View.VISIBLE);
				if (comment.getOpen() == 0) {// 公开
					commentHolder.publicAllView.setText("公开");
				} else {
					commentHolder.publicAllView.setText("隐藏");
				}
			} else {
				commentHolder.publicAllView.setVisibility(View.GONE);
			}
			// The listener is rebound on every getView call even when the toggle is hidden, so a
			// recycled row always acts on its current comment.
			commentHolder.publicAllView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleCommentVisibility(comment);
				}
			});
			commentHolder.replyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Storing the id makes the next send a reply to this comment; focusing the
					// input lets the user type it.
					replyId = comment.getCommentId();
					commentView.setSoftInputFocus(true);
				}
			});
			return convertView;
		}
	}

	/**
	 * Header views, filled once by initHeaderViews and refreshed by each bindCourseDetail call.
	 */
	static class ViewHolder {
		TextView titleView;
		TextView nameView;
		TextView timeView;
		MTextView contentView;
		TextView modifyView;
		TextView deleteView;
		TextView zanView;
		MutiImageView imageLayout;
	}

	/**
	 * 加载表头各组件
	 *
	 * @param headerView
	 */
	private void initHeaderViews(View headerView) {
		viewHolder = new ViewHolder();
		viewHolder.titleView = (TextView) headerView.findViewById(R.id.title);
		viewHolder.nameView = (TextView) headerView.findViewById(R.id.name);
		viewHolder.timeView = (TextView) headerView.findViewById(R.id.time);
		viewHolder.contentView = (MTextView) headerView.findViewById(R.id.content);
		viewHolder.modifyView = (TextView) headerView.findViewById(R.id.modify);
		viewHolder.deleteView = (TextView) headerView.findViewById(R.id.delete);
		viewHolder.imageLayout = (MutiImageView) headerView.findViewById(R.id.img_layout);
		viewHolder.zanView = (TextView) headerView.findViewById(R.id.zan);
		scanView = (ScanView) headerView.findViewById(R.id.scan_view);
	}

	/**
	 * 加载数据【表头数据】
	 *
	 * @param result
	 */
	private void bindCourseDetail(JSONObject result) {
		if (result != null && viewHolder != null) {
			// Parsed once per header load; the modify handler captures this course to prefill the
			// publish screen.
			final Course course = new Course().fromJson(result);
			senderId = course.getSenderId();
			viewHolder.titleView.setText(course.getSendTitle());
			viewHolder.timeView.setText(course.getFormatTime());
			viewHolder.nameView.setText(course.getNickname());
			viewHolder.contentView.setMText(getCurrentActivity(), course.getContent());
			viewHolder.contentView.setVisibility(TextUtils.isEmpty(course.getContent()) ? View.GONE : View.VISIBLE);
			// videoLogoUrl is read straight from the JSON, not from the Course object.
			viewHolder.imageLayout.setImages(course.getPhotoType(), course.getImageUrls(), course.getThumbnailUrls(), result.optString("videoLogoUrl"));
			commentNum = result.optInt("commentNum");
			// Visitor avatars (logoUrls) are passed only to users with edit permission; everyone
			// else gets null.
			scanView.setBrowseAndUsers(result.optInt("browseNum"), result.optInt("visitorNum"), commentNum,
					Permission.canEditCourse() ? result.optString("logoUrls") : null, result.optString("level"));
			scanView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping opens the browse list only for editors whose current user fails
					// hasValidMobile.
					if (Permission.canEditCourse() && !UserInfo.getCurrentUser().hasValidMobile()) {
						CommonBrowseActivity.launch(getCurrentActivity(), "" + courseId, BabyInfoWithPhoneNum.TYPE_FIRST);
					}
				}
			});
			// 发布者本人可以编辑、删除
			if (("" + UserInfo.getCurrentUser().getUserId()).equals(result.optString("senderId"))
					&& Permission.canEditCourse()) {
				viewHolder.modifyView.setVisibility(View.VISIBLE);
				viewHolder.deleteView.setVisibility(View.VISIBLE);
				viewHolder.modifyView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublishCourseActivity.launchPublish(getCurrentActivity(), PublishCourseActivity.class, courseId, course.getSendTitle(),
								course.getContent(), course.getImageUrls(), course.getThumbnailUrls(),
								course.getVideoLogoUrl(), course.getPhotoType());
					}
				});
				viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletion runs only from the confirm button; the cancel button has no
						// listener.
						DialogUtils.showTwoButtonDialog(getCurrentActivity(), getResources().getString(R.string.text_is_delete_course), "确定", "取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								delete();
							}
						}, null);
					}
				});
			} else {
				viewHolder.modifyView.setVisibility(View.GONE);
				viewHolder.deleteView.setVisibility(View.GONE);
			}

			// Both values are captured from this header load. A later like therefore shows
			// praiseNum + 1 from this response: for example, with praiseNum 9 a successful like
			// shows the formatted 10.
			final int isPraise = result.optInt("isPraise");
			final int praiseNum = result.optInt("praiseNum");
			if (isPraise == 0) {
				viewHolder.zanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null, null);
			} else {
				viewHolder.zanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
			}
			// A count of zero shows the 点赞 label instead of a number.
			viewHolder.zanView.setText(praiseNum > 0 ? ("" + AppCommonUtil.formatCount(praiseNum)) : "点赞");
			viewHolder.zanView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					praiseCourse(viewHolder.zanView, praiseNum);
				}
			});
		}
	}

	private void initView() {
		initViews();
		setTitleText("课程详情");
		// Every request in this screen sends this id as courseId.
		courseId = getIntent().getStringExtra("courseId");
		listView = (XListView) findViewById(R.id.listView);
		commentView = (CommentView) findViewById(R.id.sendComment);

		View headerView = getLayoutInflater().inflate(R.layout.course_detail_header_view, null);
		listView.addHeaderView(headerView);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);

		initHeaderViews(headerView);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts from page 1 and re-enables load-more. It then reloads the
				// header, whose success path chains into the comments.
				if (commentsLoaded) {
					listView.setPullLoadEnable(true);
					pageIndex = 1;
					loadCourseDetail();
				}
			}

			@Override
			public void onLoadMore() {
				if (commentsLoaded) {
					loadComments();
				}
			}
		});
		commentView.setOnSendClickListener(new CommentView.OnSendClickListener() {
			@Override
			public void onSendClick(final View view, String content) {
				// The send button stays disabled until the request finishes, so repeated taps
				// cannot post the same comment twice.
				view.setEnabled(false);
				Map<String, Object> params = new HashMap<>();
				params.put("courseId", courseId);
				params.put("content", content);
				// Without a replyId the post is a top-level comment.
				if (!TextUtils.isEmpty(replyId)) {
					params.put("replyId", replyId);
				}
				AppRequestManager.postWithParams("app/garden/courseSaveReply", params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showToast("评论失败，请稍后再试");
						view.setEnabled(true);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The input is reset whenever a response arrives, even when the server
						// reports failure; only a transport failure keeps the typed text.
						commentView.reset();
						view.setEnabled(true);
						if (Tools.isResultOk(arg0.result)) {
							showToast("评论成功！");
							listView.setPullLoadEnable(true);
							replyId = null;
							// Page 1 is reloaded so the new comment appears. The count is bumped
							// locally, for example from 5 to 6.
							pageIndex = 1;
							loadComments();
							scanView.setCommentNum(++commentNum);
						} else {
							showToast(Tools.getFailInfo(arg0.result));
						}
					}
				});
			}
		});
	}

	/**
	 * 方法 ：加载课程详情【表头的数据】
	 */
	private void loadCourseDetail() {
		Map<String, Object> params = new HashMap<>();
		params.put("courseId", courseId);
		AppRequestManager.postWithParams("app/garden/courseDetail", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed header load hides the progress and stops the list loading; a later pull retries.
				showProgressLayout(View.GONE);
				// Setting the flag true lets a later pull trigger a retry.
				ListViewUtils.stopLoading(listView);
				commentsLoaded = true;
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				DebugLog.logInfo("json", "课程详情表头返回数据=" + arg0.result);
				showProgressLayout(View.GONE);
				if (Tools.isResultOk(arg0.result)) {
					JSONObject result = Tools.getResultObject(arg0.result);
					// Binding runs before the comments load, so senderId is already set when the
					// rows decide whether to show the toggle.
					bindCourseDetail(result);
					loadComments();
				} else {
					showToast(Tools.getFailInfo(arg0.result));
					ListViewUtils.stopLoading(listView);
					// When the server rejects the header request, the empty view replaces the list
					// content.
					ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
					commentsLoaded = true;
				}
			}
		});
	}

	// 当前用户删除自己的课程
	private void delete() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("courseId", courseId);
		// Deletion is a GET request with courseId as a query parameter.
		AppRequestManager.getWithParams("course.do?delete", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToast("删除失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (Tools.isResultOk(arg0.result)) {
					Intent intent = new Intent();
					// The deleted id is returned with RESULT_OK so the calling screen can act on
					// it.
					intent.putExtra("courseId", courseId);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showToast(Tools.getFailInfo(arg0.result));
				}

			}
		});
	}

	/**
	 * 方法：加载课程评论列表的数据
	 * <p>
	 */
	public void loadComments() {
		commentsLoaded = false;
		Map<String, Object> params = new HashMap<>();
		params.put("courseId", courseId);
		params.put("pageIndex", pageIndex);
		AppRequestManager.postWithParams("app/garden/getCourseCommentList", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DebugLog.logInfo("json", "评论列表数据返回异常 = " + arg1);
				ListViewUtils.stopLoading(listView);
				Toast.showMessage(getCurrentActivity(), "获取数据失败");
				commentsLoaded = true;
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ListViewUtils.stopLoading(listView);
				DebugLog.logInfo("json", "评论列表数据返回 = " + arg0.result);
				if (Tools.isResultOk(arg0.result)) {
					List<Comment> list = Comment.parseList(arg0.result);
					// The list is cleared only after a successful page-1 response, so the old rows
					// stay visible while the request is pending.
					if (pageIndex == 1) {
						comments.clear();
					}
					// For example, if page 2 returns 10 comments, pageIndex becomes 3. An empty
					// page disables load-more, and the toast appears only past page 1.
					if (list.size() > 0) {
						pageIndex++;
						comments.addAll(list);
					} else {
						listView.setPullLoadEnable(false);
						if (pageIndex > 1) {
							Toast.showMessage(getCurrentActivity(), "没有更多数据");
						}
					}
				} else {
					Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(arg0.result));
				}
				// The adapter is notified even when the server reports failure, so the list
				// reflects the current contents.
				adapter.notifyDataSetChanged();
				commentsLoaded = true;
			}
		});
	}

	/**
	 * 方法：点赞
	 * <p>
	 */
	public void praiseCourse(final TextView text, final int praiseNum) {
		// A new Floating is created for each tap; it is used only when the server grants star
		// value.
		final Floating mFloating = new Floating(getCurrentActivity());
		Map<String, Object> params = new HashMap<>();
		params.put("courseId", courseId);
		AppRequestManager.postWithParams("app/starValue/coursePraise", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToastResource(R.string.network_error);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (Tools.isResultOk(arg0.result)) {
					JSONObject result = Tools.getResultObject(arg0.result);
					int starValue = result.optInt("starValue");
					// A positive starValue floats a label above the like button; for example, 3
					// shows 赠3星值.
					if (starValue > 0) {
						FloatingElement pFloatingElement = new FloatingBuilder().anchorView(text).context(getCurrentActivity())
								.text("赠" + starValue + "星值")
								.transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50), 1200)).build();
						mFloating.startFloating(pFloatingElement);
					}
					// The red icon and the incremented count appear only after the server accepts
					// the like.
					text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
					text.setText(AppCommonUtil.formatCount(praiseNum + 1));
				} else {
					showToast(Tools.getFailInfo(arg0.result));
				}
			}
		});
	}

	public void toggleCommentVisibility(final Comment comment) {
		// Flips the state: 1 becomes 0, and any other value becomes 1. The adapter labels 0 as 公开
		// and anything else as 隐藏.
		final int open = comment.getOpen() == 1 ? 0 : 1;
		AppRequestManager.getInstance(getCurrentActivity()).replyShieldOpen("" + comment.getCommentId(), open, 0, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showToast("屏蔽失败，请稍后再试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (Tools.isResultOk(arg0.result)) {
							// The local comment changes only after the server confirms, and the
							// list is then redrawn.
							comment.setOpen(open);
							adapter.notifyDataSetChanged();
						} else {
							showToast(Tools.getFailInfo(arg0.result));
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result for request code 0 reloads the header and comments and passes result 1 back
		// to this screen's caller.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			loadCourseDetail();
			setResult(1);
		}
	}

	@Override
	public void onBackPressed() {
		// Back press does not call super; navigation is left to Constants.backToMain, which
		// receives whether the screen was opened from a notification.
		boolean isFromNotification = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false);
		Constants.backToMain(getCurrentActivity(), isFromNotification, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_detail_activity);
		initView();
		showProgressLayout(View.VISIBLE);
		loadCourseDetail();
		// Registration happens after the first load starts and is undone in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onUploadEvent(UploadEvent event) {
		// Prefixing "" keeps a null courseId from throwing. Only a progress value of 3 on this
		// course's task reloads the header, which then reloads the comments.
		if (("" + courseId).equals(event.task.getTaskId())) {
			if (event.task.getProgress() == 3) {
				loadCourseDetail();
			}
		}
	}
}
