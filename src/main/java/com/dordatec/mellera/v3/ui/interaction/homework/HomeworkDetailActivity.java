/*
 * Shows one homework's header and a paged list of submitted answers, and handles commenting,
 * praising, shielding, recommending and resending on them. onCreate calls initViews and then
 * loadDetail, which binds the header and on success chains into loadHomeworkList. loadHomeworkList
 * fills the shared homeworks list that CommonAdapter renders, using the page counter and the
 * requestIdle flag. Each row action posts a request, changes the Homework object in place on
 * success, and calls notifyDataSetChanged. Upload events arrive through EventBus, which is
 * registered in onCreate and unregistered in onDestroy; they reload the header or list, or change
 * the type of locally queued entries.
 */
package com.dordatec.mellera.v3.ui.interaction.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.bean.interaction.Homework;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.tools.upload.UploadService;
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
 * 作业列表展示和相应操作
 */
public class HomeworkDetailActivity extends BaseActivity {

	/**
	 * Read from the HOMEWORK_ID extra, and -1 when the extra is absent. It keys the detail, list
	 * and praise requests and is compared as text with upload task notes.
	 */
	private long homeworkId;
	private XListView listView;
	private TextView backgroundText;
	private CommonAdapter adapter;
	/**
	 * Next page to request. Refresh, onActivityResult and upload events reset it to 1, and it
	 * advances only when a page returns items. For example, a first page with items sets it to 2,
	 * so load-more then asks for page 2.
	 */
	private int page = 1;
	/**
	 * False while a loadHomeworkList request is outstanding. The pull listeners skip their work
	 * while it is false; onActivityResult and onUploadEvent call loadHomeworkList without checking
	 * it.
	 */
	private boolean requestIdle = true;
	/**
	 * Rows the adapter shows. On page 1 it is rebuilt as cached local uploads followed by server
	 * items, and later pages are appended.
	 */
	private List<Homework> homeworks = new ArrayList<Homework>();
	/**
	 * Entries built from the upload task database on page 1. The same objects also sit in
	 * homeworks, so setType on them in onUploadEvent changes the visible rows.
	 */
	private List<Homework> cachedHomeworks = new ArrayList<Homework>();
	/**
	 * Header views only. bindHeader returns early while this is null.
	 */
	private ViewHolder viewHolder;
	/**
	 * Sender id from the header JSON. Until the header is bound it is null, so the adapter's
	 * equality check fails and the recommend and shield controls stay hidden.
	 */
	private String senderId;
	private CommentView commentView;
	/**
	 * Row chosen through its comment button. The send handler shows a toast instead of posting
	 * while it is null.
	 */
	private Homework selectedHomework;
	private ScanView scanView;
	/**
	 * Comment count from the header JSON. It is incremented locally when the hand-in screen
	 * returns OK.
	 */
	private int commentNum;

	@SuppressWarnings("deprecation")
	protected void initViews() {
		super.initViews();
		setTitleText("作业详情");
		/**
		 * 获取传入的作业id
		 */
		homeworkId = getIntent().getLongExtra("HOMEWORK_ID", -1L);
		listView = (XListView) findViewById(R.id.listView);
		backgroundText = (TextView) findViewById(R.id.common_background_tv);
		commentView = (CommentView) findViewById(R.id.sendComment);
		commentView.setVisibility(View.GONE);
		// The hand-in button shows only for parent users.
		backgroundText.setVisibility(UserInfo.getCurrentUser().isParent() ? View.VISIBLE : View.GONE);
		backgroundText.setText("交作业");
		// The header is inflated without a parent and added before setAdapter, an order that older
		// ListView versions require.
		View headerView = getLayoutInflater().inflate(R.layout.homework_detail_listview_header_item, null);
		initHeaderView(headerView);

		listView.addHeaderView(headerView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh re-enables load-more, which an empty page may have turned off, and
				// starts from page 1. loadDetail reloads the list after the header, so both are
				// refreshed.
				if (requestIdle) {
					listView.setPullLoadEnable(true);
					page = 1;
					loadDetail();
				}

			}

			@Override
			public void onLoadMore() {
				if (requestIdle) {
					// Load-more requests whatever page currently holds, without resetting it.
					loadHomeworkList();
				}
			}
		});
		backgroundText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the hand-in screen with request code 2, which onActivityResult handles,
				// passing the id as text. CLEAR_TOP with SINGLE_TOP reuses an existing instance of
				// that screen in the task.
				Intent handInHomeworkIntent = new Intent(getCurrentActivity(), HandInHomeworkActivity.class);
				handInHomeworkIntent.putExtra("homeworkId", "" + homeworkId);
				handInHomeworkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				handInHomeworkIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(handInHomeworkIntent, 2);
			}
		});
		commentView.setOnSendClickListener(new CommentView.OnSendClickListener() {

			@Override
			public void onSendClick(final View view, final String content) {
				if (selectedHomework == null) {
					showToast("请选择需要评论的作业");
				} else {
					// The send button stays disabled until a callback arrives, and both callbacks
					// re-enable it, which blocks a second post while one is pending.
					view.setEnabled(false);
					saveComment(selectedHomework, content, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							showToast("评论失败，请稍后再试");
							view.setEnabled(true);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							// The input is reset on every server response, including error
							// results.
							commentView.reset();
							view.setEnabled(true);
							if (Tools.isResultOk(arg0.result)) {
								showToast("评论成功！");
								Comment newComment = new Comment();
								newComment.setNickname(UserInfo.getCurrentUser().getDisplayName());
								newComment.setContent(content);
								// The comment is inserted locally at index 0 instead of being
								// refetched, so it shows first in that row's comment block under
								// the current user's display name.
								selectedHomework.getComments().add(0, newComment);
								adapter.notifyDataSetChanged();
							} else {
								showToast(Tools.getFailInfo(arg0.result));
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Gathers the header's views into the shared ViewHolder. The row-only fields (headerImg,
	 * comment, recommend, publicAll, commentLine) stay null here, and scanView is kept separately.
	 */
	private void initHeaderView(View headerView) {
		viewHolder = new ViewHolder();
		viewHolder.title = (TextView) headerView.findViewById(R.id.title);
		viewHolder.nickname = (TextView) headerView.findViewById(R.id.nickname);
		viewHolder.time = (TextView) headerView.findViewById(R.id.time);
		viewHolder.teacher = (TextView) headerView.findViewById(R.id.teacher);
		viewHolder.perfectIcon = (ImageView) headerView.findViewById(R.id.perfect_icon);
		viewHolder.content = (MTextView) headerView.findViewById(R.id.content);
		viewHolder.modify = (TextView) headerView.findViewById(R.id.modify);
		viewHolder.commentLayout = (LinearLayout) headerView.findViewById(R.id.comment_layout);
		viewHolder.imgLayout = (MutiImageView) headerView.findViewById(R.id.img_layout);
		viewHolder.zan = (TextView) headerView.findViewById(R.id.zan);
		scanView = (ScanView) headerView.findViewById(R.id.scan_view);
	}

	/**
	 * Posts the comment with the submission's feedback id and the current user's avatar, id, name
	 * and type. The caller's callback handles every UI change.
	 */
	private void saveComment(Homework homework, String comment, RequestCallBack<String> requestCallBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("feedbackId", homework.getFeedbackId());
		params.put("accountUrl", UserInfo.getCurrentUser().getAvatarPath());
		params.put("accountId", UserInfo.getCurrentUser().getUserId());
		params.put("accountName", UserInfo.getCurrentUser().getDisplayName());
		params.put("accountType", UserInfo.getCurrentUser().getUserType());
		params.put("content", comment);
		AppRequestManager.postWithParams("homework.do?saveComment", params, requestCallBack);
	}

	/**
	 * optString and optInt turn missing keys into empty text or 0, so absent fields show blank. A
	 * Homework is parsed from the same JSON to reuse its media getters.
	 */
	private void bindHeader(final JSONObject json) {
		if (json == null || viewHolder == null) return;
		final Homework homework = new Homework().fillFrom(json);
		// Stored for the adapter. Rows pick it up only when the list is rebound after loading.
		senderId = json.optString("senderId");
		viewHolder.title.setText(json.optString("title"));
		viewHolder.time.setText(json.optString("formatTime"));
		viewHolder.teacher.setText(json.optString("name"));
		String content = json.optString("content");
		viewHolder.content.setMText(getCurrentActivity(), content);
		// Empty content hides the text view instead of leaving a blank gap.
		viewHolder.content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
		viewHolder.imgLayout.setImages(homework.getPhotoType(), homework.getImageUrls(), homework.getThumbnailUrls(), homework.getVideoLogoUrl());
		commentNum = json.optInt("commentNum");
		// logoUrls is passed only when the user may edit homework, and null otherwise.
		scanView.setBrowseAndUsers(json.optInt("browseNum"), json.optInt("visitorNum"), commentNum, Permission.canEditHomework() ? json.optString("logoUrls") : null, json.optString("level"));
		scanView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The click does anything only when the user can edit homework and does not have a
				// valid mobile number.
				if (Permission.canEditHomework()&&!UserInfo.getCurrentUser().hasValidMobile()) {
					CommonBrowseActivity.launch(getCurrentActivity(), ""+homeworkId, BabyInfoWithPhoneNum.TYPE_SECOND);
				}
			}
		});
		// Edit shows only when the current user's id, as text, equals the senderId and the user
		// can edit homework. It opens the publish screen prefilled with this header's title,
		// content and media.
		if (("" + UserInfo.getCurrentUser().getUserId()).equals(json.optString("senderId")) && Permission.canEditHomework()) {
			viewHolder.modify.setVisibility(View.VISIBLE);
			viewHolder.modify.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					PublishHomeworkActivity.launchPublish(getCurrentActivity(), PublishHomeworkActivity.class, homeworkId + "", json.optString("title"), json.optString("content"), homework.getImageUrls(), homework.getThumbnailUrls(), homework.getVideoLogoUrl(), homework.getPhotoType());
				}
			});
		} else {
			viewHolder.modify.setVisibility(View.GONE);
		}

		// An isPraise of 0 shows the grey icon, and any other value the red one. A praiseNum above
		// 0 shows the formatted count, and otherwise the 点赞 label.
		int isPraise = json.optInt("isPraise");
		int praiseNum = json.optInt("praiseNum");
		if (isPraise == 0) {
			viewHolder.zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null, null);
		} else {
			viewHolder.zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
		}

		viewHolder.zan.setText(praiseNum > 0 ? "" + AppCommonUtil.formatCount(praiseNum) : "点赞");
		viewHolder.zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// praiseNum is captured when the header is bound, so a successful praise displays
				// that value plus one. For example, a header bound with 4 then shows 5.
				submitPraise(viewHolder.zan, praiseNum);

			}
		});
	}

	/**
	 * With no network it only hides the progress layout. Otherwise an OK response binds the header
	 * and starts the list load, and a failure or error result shows the empty view. Every callback
	 * path hides the progress layout.
	 */
	private void loadDetail() {
		if (!ConnectionDetector.checkNetworkOrToast(this)) {
			showProgressLayout(View.GONE, "");
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("homeworkId", homeworkId);
			AppRequestManager.postWithParams("app/garden/homeworkDetail", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					showProgressLayout(View.GONE);
					ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					DebugLog.logInfo("json", "作业详情表头返回数据=" + arg0.result);
					if (Tools.isResultOk(arg0.result)) {
						JSONObject jsonObject = Tools.getResultObject(arg0.result);
						bindHeader(jsonObject);
						// The list loads after the header is bound, so senderId is set when the
						// rows are bound.
						loadHomeworkList();
					} else {
						showToast(Tools.getFailInfo(arg0.result));
						ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
					}
					showProgressLayout(View.GONE);
				}
			});

		}
	}

	/**
	 * Sends a GET with the baby id, homework id and page. requestIdle is cleared first and
	 * restored in both callbacks, and both stop the list's pull indicators.
	 */
	private void loadHomeworkList() {
		requestIdle = false;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("babyId", "" + UserInfo.getCurrentUser().getBabyId());
		params.addQueryStringParameter("homeworkId", String.valueOf(homeworkId));
		params.addQueryStringParameter("page", String.valueOf(page));
		AppRequestManager.getWithParams("homework.do?detail", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				DebugLog.logInfo("json", "作业详情作业列表数据返回异常 = " + arg1);
				ListViewUtils.stopLoading(listView);
				Toast.showMessage(getCurrentActivity(), "获取数据失败");
				requestIdle = true;
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ListViewUtils.stopLoading(listView);
				DebugLog.logInfo("json", "作业详情作业列表数据返回 = " + arg0.result);
				if (Tools.isResultOk(arg0.result)) {
					// This local list shadows the field, so the field is reached through
					// HomeworkDetailActivity.this.
					List<Homework> homeworks = Homework.parseList(arg0.result);
					// Page 1 clears both lists and reloads the cached uploads from the database,
					// which puts local entries ahead of the server's items.
					if (page == 1) {
						HomeworkDetailActivity.this.homeworks.clear();
						cachedHomeworks.clear();
						cachedHomeworks.addAll(DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().toHomeworks(getCurrentActivity()));
						HomeworkDetailActivity.this.homeworks.addAll(cachedHomeworks);
					}
					// A page with items advances the counter and appends them. An empty page
					// disables load-more and shows "no more data" only past page 1, so an empty
					// first page stays silent.
					if (homeworks.size() > 0) {
						page++;
						HomeworkDetailActivity.this.homeworks.addAll(homeworks);
					} else {
						listView.setPullLoadEnable(false);
						if (page > 1) {
							Toast.showMessage(getCurrentActivity(), "没有更多数据");
						}
					}

				} else {
					Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(arg0.result));
				}

				// The adapter is notified on OK and error results, but not in onFailure.
				adapter.notifyDataSetChanged();

				requestIdle = true;
			}
		});
	}

	/**
	 * Header praise: it posts the homework id. On an OK result it floats a "赠N星值" label when
	 * starValue is above 0, turns the icon red, and shows praiseNum plus one.
	 */
	public void submitPraise(final TextView view, final int praiseNum) {
		final Floating floating = new Floating(getCurrentActivity());

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("homeworkId", homeworkId);
		AppRequestManager.postWithParams("app/starValue/homeworkPraise", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToastResource(R.string.network_error);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (Tools.isResultOk(arg0.result)) {
					int starValue = Tools.getResultObject(arg0.result).optInt("starValue");
					if (starValue > 0) {
						// The transition uses an offset of -50 dp converted to pixels for the
						// device density, with a duration of 1200 ms.
						FloatingElement element = new FloatingBuilder().anchorView(view).context(getCurrentActivity()).text("赠" + starValue + "星值").transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50.0F), 1200L)).build();
						floating.startFloating(element);
					}
					view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
					view.setText(AppCommonUtil.formatCount(praiseNum + 1));
				} else {
					showToast(Tools.getFailInfo(arg0.result));
				}
			}
		});
	}

	/**
	 * Praise for one submission row. It refuses locally when getIsPraise is 1. On an OK result it
	 * sets the flag, increments the count and prepends a comment before rebinding.
	 */
	public void savePraise(final Homework homework) {
		if (homework.getIsPraise() == 1) {
			showToast("已点过赞了");
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("feedbackId", homework.getFeedbackId());
			AppRequestManager.postWithParams("homework.do?savePraise", params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					showToast("点赞失败，请稍后再试");
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (Tools.isResultOk(arg0.result)) {
						homework.setIsPraise(1);
						homework.setPraiseNum(homework.getPraiseNum() + 1);
						Comment newComment = new Comment();
						newComment.setNickname(UserInfo.getCurrentUser().getDisplayName());
						// This text is rendered through the same FaceConversionUtil conversion as
						// every other comment in getView.
						newComment.setContent("[心]");
						homework.getComments().add(0, newComment);
						adapter.notifyDataSetChanged();
					} else {
						showToast(Tools.getFailInfo(arg0.result));
					}
				}
			});

		}
	}

	/*
	 * 屏蔽操作
	 */
	public void toggleShield(final Homework homework) {
		// Flips 1 to 0 and any other value to 1. The flag is stored only after an OK result, so a
		// failure leaves the row unchanged.
		final int openValue = homework.getIsOpen() == 1 ? 0 : 1;
		// Sends the feedback id as text, the new flag and 2 as the remaining arguments to
		// replyShieldOpen.
		AppRequestManager.getInstance(getCurrentActivity()).replyShieldOpen("" + homework.getFeedbackId(), openValue, 2, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToast("屏蔽失败，请稍后再试");
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (Tools.isResultOk(arg0.result)) {
					homework.setIsOpen(openValue);
					adapter.notifyDataSetChanged();
				} else {
					showToast(Tools.getFailInfo(arg0.result));
				}
			}
		});
	}

	/*
	 * 推荐操作
	 */
	public void toggleShare(final Homework homework) {
		// Flips 1 to 0 and any other value to 1, the same way as toggleShield. The value is sent
		// as text, and the row changes only after an OK result.
		final int shareValue = homework.getIsShare() == 1 ? 0 : 1;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("feedbackId", "" + homework.getFeedbackId());
		params.addQueryStringParameter("isShare", "" + shareValue);
		AppRequestManager.getWithParams("homework.do?updateShare", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToast("推荐失败，请稍后再试");
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (Tools.isResultOk(arg0.result)) {
					homework.setIsShare(shareValue);
					adapter.notifyDataSetChanged();
				} else {
					showToast(Tools.getFailInfo(arg0.result));
				}
			}
		});
	}

	/**
	 * Renders homeworks using recycled views whose holder is stored in the view tag. Every bind
	 * resets text, visibility, icons and listeners, because a recycled row keeps the previous
	 * item's state.
	 */
	class CommonAdapter extends BaseAdapter {
		private DisplayImageOptions imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);

		public CommonAdapter() {}

		@Override
		public int getCount() {
			return homeworks.size();
		}

		@Override
		public Object getItem(int position) {
			return homeworks.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is the item id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ViewHolder holder;
			// A new row is inflated without a parent, and its holder is kept in the tag for reuse.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.homework_detail_listview_item, null);
				holder = new ViewHolder();
				holder.headerImg = (CircleImageView) view.findViewById(R.id.header_img);
				holder.nickname = (TextView) view.findViewById(R.id.nickname);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.perfectIcon = (ImageView) view.findViewById(R.id.perfect_icon);
				holder.zan = (TextView) view.findViewById(R.id.zan);
				holder.modify = (TextView) view.findViewById(R.id.modify);
				holder.comment = (TextView) view.findViewById(R.id.comment);
				holder.content = (MTextView) view.findViewById(R.id.content);
				holder.recommend = (TextView) view.findViewById(R.id.recommend);
				holder.publicAll = (TextView) view.findViewById(R.id.public_all);
				holder.commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
				holder.imgLayout = (MutiImageView) view.findViewById(R.id.img_layout);
				holder.commentLine = view.findViewById(R.id.comment_line);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final Homework homework = homeworks.get(position);
			holder.nickname.setText(homework.getBabyName());
			holder.headerImg.setBorderColor(ColorUtils.getColorForLevel(homework.getLevel()));
			holder.content.setMText(getCurrentActivity(), homework.getContent());
			holder.content.setVisibility(TextUtils.isEmpty(homework.getContent()) ? View.GONE : View.VISIBLE);

			holder.imgLayout.setImages(homework.getPhotoType(), homework.getImageUrls(), homework.getThumbnailUrls(), homework.getVideoLogoUrl());
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), homework.getBabyLogo()), holder.headerImg, imageOptions);

			// Comment views are rebuilt on each bind, with removeAllViews clearing the old ones
			// first. The empty branch hides the layout instead of clearing it.
			if (homework.getComments().size() > 0) {
				holder.commentLayout.removeAllViews();
				for (int i = 0; i < homework.getComments().size(); i++) {
					View replyCommentView = getCurrentActivity().getLayoutInflater().inflate(R.layout.homework_detail_comment_reply_item, null);
					TextView commentTextView = (TextView) replyCommentView.findViewById(R.id.comment);
					Comment comment = homework.getComments().get(i);
					String commentContent = comment.getContent();
					SpannableString contentSpannableString = FaceConversionUtil.getInstance().convertText(getCurrentActivity(), commentContent, Constants.gridItemHeightC);
					// The nickname is HTML-escaped before being wrapped in a red font tag, so
					// markup in a name shows literally. String.valueOf turns a null nickname into
					// "null". The content goes through FaceConversionUtil at gridItemHeightC.
					commentTextView.append(Html.fromHtml("<font color='red'>" + TextUtils.htmlEncode(String.valueOf(comment.getNickname())) + "：</font>"));
					commentTextView.append(contentSpannableString);
					holder.commentLayout.addView(replyCommentView);
				}
				// 10 dp is converted to pixels and applied on all four sides.
				int padding = DensityUtil.dip2px(getCurrentActivity(), 10.0F);
				holder.commentLayout.setPadding(padding, padding, padding, padding);
				holder.commentLayout.setVisibility(View.VISIBLE);
				holder.commentLine.setVisibility(View.VISIBLE);
			} else {
				holder.commentLayout.setVisibility(View.GONE);
				holder.commentLine.setVisibility(View.GONE);
			}
			// Type 3 shows the feedback time, disables it and allows large images. Type 0 shows
			// 发送中. Any other type shows a resend link that resumes the upload task named by the
			// remark and sets type 0 locally.
			if (homework.getType() == 3) {
				holder.time.setText(homework.getFeedbackTime());
				holder.time.setEnabled(false);
				holder.imgLayout.setShowBigImg(true);
			} else if (homework.getType() == 0) {
				holder.time.setText("发送中");
				holder.time.setEnabled(false);
				holder.imgLayout.setShowBigImg(false);
			} else {
				holder.imgLayout.setShowBigImg(false);
				holder.time.setText(Html.fromHtml("发送失败，<font color='red'>重发</font>"));
				holder.time.setEnabled(true);
				// This listener is set only in this branch. The other branches disable the view,
				// so a listener left on a recycled row receives no clicks.
				holder.time.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						UploadService.requestResumeTask(getCurrentActivity(), homework.getRemark());
						homework.setType(0);
						adapter.notifyDataSetChanged();
					}
				});
			}
			// Recommend and shield controls show only when the current user's getUserId value,
			// as text, equals the header's senderId.
			if (("" + UserInfo.getCurrentUser().getUserId()).equals(senderId)) {
				holder.recommend.setVisibility(View.VISIBLE);
				if (homework.getIsShare() == 0) {
					holder.publicAll.setVisibility(View.GONE);
				} else {
					holder.publicAll.setVisibility(View.VISIBLE);
				}
			} else {
				holder.publicAll.setVisibility(View.GONE);
				holder.recommend.setVisibility(View.GONE);
			}
			// Modify shows when the row's memberId equals the current user's babyId, compared as
			// text.
			if (("" + homework.getMemberId()).equals("" + UserInfo.getCurrentUser().getBabyId())) {
				holder.modify.setVisibility(View.VISIBLE);
			} else {
				holder.modify.setVisibility(View.GONE);
			}
			// An isOpen of 1 labels the button 屏蔽 with the shield icon, and any other value labels
			// it 公开.
			if (homework.getIsOpen() == 1) {
				holder.publicAll.setText("屏蔽");
				holder.publicAll.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shield_icon), null, null, null);
			} else {
				holder.publicAll.setText("公开");
				holder.publicAll.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.public_icon), null, null, null);
			}
			// An isShare of 1 labels the button 推荐 and hides the perfect icon. Any other value
			// shows 撤销 and the perfect icon.
			if (homework.getIsShare() == 1) {
				holder.recommend.setText("推荐");
				holder.perfectIcon.setVisibility(View.GONE);
				holder.recommend.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recommend_icon), null, null, null);
			} else {
				holder.recommend.setText("撤销");
				holder.perfectIcon.setVisibility(View.VISIBLE);
				holder.recommend.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.recomment_cancel_icon), null, null, null);
			}
			if (homework.getIsPraise() == 0) {
				holder.zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null, null);
			} else {
				holder.zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
			}
			holder.zan.setText(homework.getPraiseLabel());
			holder.zan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Praise, comment and modify act only on type 3 rows. Shield and recommend
					// have no type check.
					if (homework.getType() == 3) {
						savePraise(homework);
					}
				}
			});
			holder.publicAll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toggleShield(homework);
				}
			});
			holder.recommend.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toggleShare(homework);
				}
			});
			holder.comment.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (homework.getType() == 3) {
						// Remembers the row for the send handler and shows the input with focus.
						selectedHomework = homework;
						commentView.setVisibility(View.VISIBLE);
						commentView.setSoftInputFocus(true);
					}
				}
			});
			holder.modify.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (homework.getType() == 3) {
						// Opens the hand-in screen through launchPublish with the feedback id, no
						// title and this row's content and media.
						PublishHomeworkActivity.launchPublish(getCurrentActivity(), HandInHomeworkActivity.class, homework.getFeedbackId() + "", null, homework.getContent(), homework.getImageUrls(), homework.getThumbnailUrls(), homework.getVideoLogoUrl(), homework.getPhotoType());
					}
				}
			});
			return view;
		}

	}

	/**
	 * One holder type serves both the header and the rows, and each fills only its own subset of
	 * fields.
	 */
	static class ViewHolder {
		CircleImageView headerImg;
		TextView nickname, title;
		TextView time;
		TextView teacher;
		ImageView perfectIcon;
		MTextView content;
		TextView zan;
		TextView comment;
		TextView recommend;
		TextView publicAll;
		TextView modify;
		View commentLine;

		LinearLayout commentLayout;
		MutiImageView imgLayout;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				// 更新详情
				loadDetail();
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				listView.setPullLoadEnable(true);
				page = 1;
				loadHomeworkList();
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				listView.setPullLoadEnable(true);
				page = 1;
				loadHomeworkList();
				scanView.setCommentNum(++commentNum);
				setResult(RESULT_FIRST_USER);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving goes through Constants.backToMain, passing whether the screen was opened from a
		// notification (false when the extra is missing).
		Constants.backToMain(getCurrentActivity(), getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework_detail_list_layout);
		initViews();
		showProgressLayout(View.VISIBLE);
		loadDetail();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * A task whose note equals this homework id and has progress 3 reloads the header. Each cached
	 * entry whose remark equals the task name then reacts: progress 3 reloads the list from page
	 * 1, progress 0 sets type 0 on every cached entry, and any other progress becomes that entry's
	 * type. One event can therefore trigger both loads.
	 */
	@Subscribe
	public void onUploadEvent(UploadEvent uploadEvent) {
		if ((String.valueOf("" + homeworkId).equals(uploadEvent.task.getNote())) && (uploadEvent.task.getProgress() == 3)) {
			loadDetail();
		}
		for (int i = 0; i < cachedHomeworks.size(); i++) {
			Homework uploaded = cachedHomeworks.get(i);
			if ((("" + uploaded.getRemark()).equals(uploadEvent.task.getTaskName()))) {
				if (uploadEvent.task.getProgress() == 3) {
					page = 1;
					listView.setPullLoadEnable(true);
					loadHomeworkList();
				} else if (uploadEvent.task.getProgress() == 0) {
					for (int j = 0; j < cachedHomeworks.size(); j++) {
						cachedHomeworks.get(j).setType(0);
					}
					adapter.notifyDataSetChanged();
				} else {
					uploaded.setType(uploadEvent.task.getProgress());
					adapter.notifyDataSetChanged();

				}

			}
		}
	}

}
