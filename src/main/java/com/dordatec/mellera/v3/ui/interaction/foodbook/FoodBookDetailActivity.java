/*
 * Shows one recipe post with its paged comment list, and lets the user praise it, comment or
 * reply, edit or delete their own post, and show or hide comments. onCreate builds an XListView
 * with a header view and calls loadFoodDetail. On success that fills the header through
 * showFoodBook and then chains into loadComments. The comments list, pageIndex and commentsReady
 * are shared by the refresh, load-more, send and adapter paths, and commentsReady stays false
 * while a comment page is in flight so pulls are ignored. An EventBus subscription, registered in
 * onCreate and removed in onDestroy, reloads the detail when a matching upload event reaches state
 * 3.
 */
package com.dordatec.mellera.v3.ui.interaction.foodbook;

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
import com.dordatec.mellera.v3.bean.interaction.Foodbook;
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

public class FoodBookDetailActivity extends BaseActivity {
	private XListView listView;
	private CommentView commentView;
	private CommonAdapter adapter;
	private String foodbookId;
	/**
	 * Rows backing CommonAdapter. They are replaced only when a page-1 response succeeds and
	 * appended for later pages, so old rows stay visible while a refresh is in flight or after it
	 * fails.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Comment id that the next send replies to. A row's reply button sets it, it is sent as
	 * replyId when non-empty, and it is cleared only after a successful send.
	 */
	private String replyId;
	private ViewHolder viewHolder;
	private ScanView scanView;
	/**
	 * Seeded from the detail response and incremented locally after each successful send, so
	 * ScanView shows the new count without reloading the header.
	 */
	private int commentNum;
	/**
	 * Starts false, so pulls are ignored until the first comment or detail request ends.
	 * loadComments sets it false, and every callback path of loadComments or a failed detail load
	 * sets it back to true.
	 */
	private boolean commentsReady;
	/**
	 * Next comment page to request, starting at 1. It advances only when a page returns rows:
	 * after non-empty pages 1 and 2 it is 3, and an empty page 3 leaves it at 3.
	 */
	private int pageIndex = 1;
	/**
	 * Author id from the latest detail response. getView compares it with the current user to
	 * decide whether the hide or show toggle appears; it is null before the first detail load.
	 */
	private String senderId;

	/**
	 * Caches the header's views in viewHolder. showFoodBook returns early until this has run, and
	 * scanView is kept in a field rather than in the holder.
	 */
	private void bindViews(View view) {
		viewHolder = new ViewHolder();
		viewHolder.title = (TextView) view.findViewById(R.id.title);
		viewHolder.name = (TextView) view.findViewById(R.id.name);
		viewHolder.time = (TextView) view.findViewById(R.id.time);
		viewHolder.content = (TextView) view.findViewById(R.id.content);
		viewHolder.deleteButton = (TextView) view.findViewById(R.id.delete);
		viewHolder.modifyButton = (TextView) view.findViewById(R.id.modify);
		viewHolder.zanButton = (TextView) view.findViewById(R.id.zan);
		viewHolder.imageLayout = (MutiImageView) view.findViewById(R.id.img_layout);
		scanView = (ScanView) view.findViewById(R.id.scan_view);
	}

	/**
	 * Fills the header from a detail JSON object and replaces every header click listener on each
	 * call, so the listeners always close over the latest Foodbook and praise values.
	 */
	private void showFoodBook(JSONObject jsonObject) {
		if (jsonObject == null || viewHolder == null) {
			return;
		}

		final Foodbook foodbook = new Foodbook().fromJson(jsonObject);
		senderId = foodbook.getSenderId();

		viewHolder.title.setText(foodbook.getSendTitle());
		viewHolder.time.setText(foodbook.getFormatTime());
		viewHolder.name.setText(foodbook.getNickname());
		// The text goes through FaceConversionUtil before display, while visibility is decided
		// from the raw content, so empty content hides the view.
		SpannableString s = FaceConversionUtil.getInstance().convertText(
				getCurrentActivity(), foodbook.getContent(), Constants.gridItemHeightC);
		viewHolder.content.setText(s);
		viewHolder.content.setVisibility(TextUtils.isEmpty(foodbook.getContent()) ? View.GONE : View.VISIBLE);

		viewHolder.imageLayout.setImages(
				foodbook.getPhotoType(),
				foodbook.getImageUrls(),
				foodbook.getThumbnailUrls(),
				foodbook.getVideoLogoUrl());

		// optInt returns 0 for a missing key, so an absent commentNum, browseNum or visitorNum
		// shows as 0.
		commentNum = jsonObject.optInt("commentNum");
		// Visitor logo URLs are passed only to users who can edit food; other users get null.
		scanView.setBrowseAndUsers(
				jsonObject.optInt("browseNum"), 
				jsonObject.optInt("visitorNum"), 
				commentNum, 
				Permission.canEditFood() ? jsonObject.optString("logoUrls") : null,
				jsonObject.optString("level"));
		scanView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click does something only for editors whose account lacks a valid mobile; for
				// everyone else it does nothing.
				if (Permission.canEditFood() && !UserInfo.getCurrentUser().hasValidMobile()) {
					CommonBrowseActivity.launch(
							getCurrentActivity(), 
							"" + foodbookId, 
							BabyInfoWithPhoneNum.TYPE_THIRD);
				}
			}
		});
		// Modify and delete appear only when the current user's getUserId string equals the
		// response's senderId and the user may edit food. Otherwise both are hidden.
		if (("" + UserInfo.getCurrentUser().getUserId()).equals(jsonObject.optString("senderId")) 
				&& Permission.canEditFood()) {
			viewHolder.modifyButton.setVisibility(View.VISIBLE);
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			viewHolder.modifyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PublishFoodBookActivity.launchPublish(
							getCurrentActivity(), 
							PublishFoodBookActivity.class, 
							foodbookId, 
							foodbook.getSendTitle(), 
							foodbook.getContent(), 
							foodbook.getImageUrls(), 
							foodbook.getThumbnailUrls(), 
							foodbook.getVideoLogoUrl(), 
							foodbook.getPhotoType());
				}
			});
			viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtils.showMySpaceDialog(
							getCurrentActivity(),
							getResources().getString(R.string.text_is_delete_diet), 
							"确定", 
							"取消", 
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									delete();
								}
							},
							null);
				}
			});
		} else {
			viewHolder.modifyButton.setVisibility(View.GONE);
			viewHolder.deleteButton.setVisibility(View.GONE);
		}

		// An isPraise of 0 draws the grey icon and any other value draws the red one, but praise()
		// refuses only the value 1.
		final int optInt = jsonObject.optInt("isPraise");
		final int praiseNum = jsonObject.optInt("praiseNum");
		// The listener keeps this response's isPraise and praiseNum, and they change only on the
		// next showFoodBook call, not after a successful praise.
		viewHolder.zanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				praise(viewHolder.zanButton, optInt, praiseNum);
			}
		});
		if (optInt == 0) {
			viewHolder.zanButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.zan_grey), 
					null, 
					null, 
					null);
		} else {
			viewHolder.zanButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.zan_red),
					null, 
					null, 
					null);
		}
		// Group accounts see neither the praise button nor the comment input.
		if (UserInfo.getCurrentUser().isGroup()) {
			viewHolder.zanButton.setVisibility(View.GONE);
			commentView.setVisibility(View.GONE);
		} else {
			viewHolder.zanButton.setVisibility(View.VISIBLE);
			commentView.setVisibility(View.VISIBLE);
		}

		// A praise count of zero or a missing count shows the "点赞" label instead of a number.
		viewHolder.zanButton.setText(praiseNum > 0 ? ("" + AppCommonUtil.formatCount(praiseNum)) : "点赞");
	}

	/**
	 * Reads the recipe id from the "foodbookId" intent extra and adds the header before
	 * setAdapter. It then binds the header views, so viewHolder exists before any network callback
	 * can reach showFoodBook.
	 */
	private void initView() {
		initViews();
		setTitleText("食谱详情");
		foodbookId = getIntent().getStringExtra("foodbookId");
		listView = (XListView) findViewById(R.id.listView);
		commentView = (CommentView) findViewById(R.id.sendComment);
		View view = getLayoutInflater().inflate(R.layout.foodbook_detail_listview_header_view, null);
		listView.addHeaderView(view);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		bindViews(view);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh resets paging and re-enables load-more, then reloads the detail. The
				// detail's success reloads comment page 1, so header and comments are refreshed
				// together.
				if (commentsReady) {
					listView.setPullLoadEnable(true);
					pageIndex = 1;
					loadFoodDetail();
				}
			}

			@Override
			public void onLoadMore() {
				if (commentsReady) {
					loadComments();
				}
			}
		});
		commentView.setOnSendClickListener(new CommentView.OnSendClickListener() {
			@Override
			public void onSendClick(final View sendView, String content) {
				// The send button stays disabled until a callback arrives, which blocks duplicate
				// posts from repeated taps, and both outcomes re-enable it.
				sendView.setEnabled(false);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("foodId", foodbookId );
				params.put("content", content);
				// With no reply target the post becomes a top-level comment on the recipe.
				if (!TextUtils.isEmpty(replyId)) {
					params.put("replyId", replyId);
				}
				AppRequestManager.postWithParams("app/garden/foodSaveReply", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The input is cleared on any server response, even when the result
						// reports failure.
						commentView.reset();
						sendView.setEnabled(true);
						if (Tools.isResultOk(responseInfo.result)) {
							showToast("评论成功！");
							listView.setPullLoadEnable(true);
							// After a successful send the reply target is dropped and page 1 is
							// reloaded, so the new comment appears in the freshly fetched list.
							replyId = null;
							pageIndex = 1;
							loadComments();
							scanView.setCommentNum(++commentNum);
						} else {
							showToast(Tools.getFailInfo(responseInfo.result));
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showToast("评论失败，请稍后再试");
						sendView.setEnabled(true);
					}
				});
			}
		});
	}

	/**
	 * Posts the recipe id. On success it hands the result object to showFoodBook and then
	 * loadComments, whose callbacks hide the progress layout and stop the list's loading state. On
	 * server error or network failure it does that cleanup itself and sets commentsReady to true.
	 */
	private void loadFoodDetail() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("foodId", foodbookId);
		AppRequestManager.postWithParams(
				"app/garden/foodDetail", 
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DebugLog.logInfo("json", "课程详情表头返回数据=" + responseInfo.result);
						if (Tools.isResultOk(responseInfo.result)) {
							JSONObject jsonObject = Tools
									.getResultObject(responseInfo.result);
							showFoodBook(jsonObject);
							loadComments();
						} else {
							showProgressLayout(View.GONE);
							ListViewUtils.stopLoading(listView);
							showToast(Tools.getFailInfo(responseInfo.result));
							// On a server-side error the list also shows its empty view.
							ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
							commentsReady = true;
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						showProgressLayout(View.GONE);
						ListViewUtils.stopLoading(listView);
						Toast.showMessage(getCurrentActivity(), "获取数据失败");
						commentsReady = true;
					}
				});
	}

	/**
	 * Sends foodId as a query parameter. On success it returns RESULT_OK with the deleted id in
	 * the "foodId" extra and finishes; on any failure it only shows a toast and stays open.
	 */
	private void delete() {
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("foodId", foodbookId);
		AppRequestManager.getWithParams("food.do?delete", requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (Tools.isResultOk(responseInfo.result)) {
					Intent intent = new Intent();
					intent.putExtra("foodId", foodbookId);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showToast(Tools.getFailInfo(responseInfo.result));
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showToast("删除失败，请稍后再试");
			}
		});
	}

	/**
	 * Requests page pageIndex and never resets it, so callers wanting a fresh list set pageIndex
	 * to 1 first, as refresh and send do.
	 */
	public void loadComments() {
		commentsReady = false;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("foodId", foodbookId);
		params.put("pageIndex", pageIndex);
		AppRequestManager.postWithParams("app/garden/getFoodCommentList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				DebugLog.logInfo("json", "评论列表数据返回异常 = " + s);
				showProgressLayout(View.GONE);
				ListViewUtils.stopLoading(listView);
				Toast.showMessage(getCurrentActivity(), "获取数据失败");
				commentsReady = true;
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				showProgressLayout(View.GONE);
				ListViewUtils.stopLoading(listView);
				DebugLog.logInfo("json", "评论列表数据返回 = " + responseInfo.result);
				if (Tools.isResultOk(responseInfo.result)) {
					List<Comment> list = Comment.parseList(responseInfo.result);
					// Clearing waits for a successful page-1 response, so a failed reload keeps
					// the current rows.
					if (pageIndex == 1) {
						comments.clear();
					}
					// Example: page 1 returns 10 rows, so pageIndex becomes 2; page 2 returns
					// none, so load-more is disabled and "没有更多数据" is shown. An empty first page
					// disables load-more without that toast.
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
					Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(responseInfo.result));
				}
				// Runs on server errors too, so the list always redraws from the current comments.
				adapter.notifyDataSetChanged();
				commentsReady = true;
			}
		});
	}

	/**
	 * A value of 1 shows a toast and sends no request. The click listener passes
	 * viewHolder.zanButton as zanView, so the animation anchor and the updated button are the same
	 * view.
	 */
	public void praise(final TextView zanView, int optInt, final int praiseNum) {
		if (optInt == 1) {
			showToast("已点过赞了");
			return;
		}
		final Floating floating = new Floating(getCurrentActivity());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("foodId", foodbookId);
		AppRequestManager.postWithParams("app/garden/foodPraise", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (Tools.isResultOk(responseInfo.result)) {
					JSONObject jsonObject = Tools.getResultObject(responseInfo.result);
					// The label appears only when the response grants a positive starValue; the
					// praise icon and count are updated either way.
					int starValue = jsonObject.optInt("starValue");
					if (starValue > 0) {
						// Float a "+star value" label up from the praise button
						FloatingElement floatingElement = new FloatingBuilder()
						.anchorView(zanView)
						.context(getCurrentActivity())
						.text("赠" + starValue + "星值")
						.transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50), 1200)).build();
						floating.startFloating(floatingElement);
					}
					viewHolder.zanButton.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.zan_red),
							null, 
							null,
							null);
					// The count is the header's cached praiseNum plus one, for example 4 becomes
					// 5, without reloading the detail.
					viewHolder.zanButton.setText(AppCommonUtil.formatCount(praiseNum + 1));
				} else {
					showToast(Tools.getFailInfo(responseInfo.result));
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				showToast("点赞失败，请稍后再试");
			}
		});
	}

	/**
	 * Flips the open flag: 1 becomes 0 and any other value becomes 1. The comment object is
	 * changed only after the server accepts, then the adapter redraws so the toggle's label
	 * follows.
	 */
	public void toggleCommentVisibility(final Comment comment) {
		final int newOpen = (comment.getOpen() == 1 ? 0 : 1);
		AppRequestManager.getInstance(getCurrentActivity()).replyShieldOpen(
				"" + comment.getCommentId(), 
				newOpen, 
				1, 
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						showToast("屏蔽失败，请稍后再试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (Tools.isResultOk(responseInfo.result)) {
							comment.setOpen(newOpen);
							adapter.notifyDataSetChanged();
						} else {
							showToast(Tools.getFailInfo(responseInfo.result));
						}
					}
				});
	}

	/**
	 * One row per entry in comments, with the position used as the item id. Rows are recycled, so
	 * getView resets every view's text, visibility and listener on each bind.
	 */
	class CommonAdapter extends BaseAdapter {
		/**
		 * Built once per adapter and shared by every row's avatar load, with the user_logo
		 * drawable passed in.
		 */
		private DisplayImageOptions displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.user_logo, 
				0, 
				ImageScaleType.EXACTLY);

		public CommonAdapter() {
			super();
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CommentHolder commentHolder;
			// A new row inflates the layout and stores its views in a CommentHolder tag. A
			// recycled row reuses that tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.foodbook_comment_listview_item, null);
				commentHolder = new CommentHolder();
				commentHolder.headerImage = (CircleImageView) convertView.findViewById(R.id.header_img);
				commentHolder.nickname = (TextView) convertView.findViewById(R.id.nickname);
				commentHolder.time = (TextView) convertView.findViewById(R.id.time);
				commentHolder.content = (MTextView) convertView.findViewById(R.id.content);
				commentHolder.replyLine = convertView.findViewById(R.id.reply_line);
				commentHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
				commentHolder.reply = (TextView) convertView.findViewById(R.id.reply);
				commentHolder.publicAll = (TextView) convertView.findViewById(R.id.public_all);

				convertView.setTag(commentHolder);
			} else {
				commentHolder = (CommentHolder) convertView.getTag();
			}

			final Comment comment = comments.get(position);

			commentHolder.nickname.setText(comment.getNickname());
			commentHolder.time.setText(comment.getCreateTimeText());
			commentHolder.content.setMText(getCurrentActivity(), comment.getContent());
			
			// The avatar border color comes from the commenter's level via ColorUtils.
			commentHolder.headerImage.setBorderColor(ColorUtils.getColorForLevel(comment.getLevel()));

			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getCurrentActivity(), comment.getLogoUrl()), 
					commentHolder.headerImage,
					displayOptions);

			// Reply views are rebuilt only when replies exist. Otherwise the whole layout is
			// hidden, so children left from a recycled row never show.
			if (comment.getReplies().size() > 0) {
				commentHolder.replyLayout.removeAllViews();
				for (int i = 0; i < comment.getReplies().size(); i++) {
					View ll = getCurrentActivity().getLayoutInflater().inflate(
							R.layout.homework_detail_comment_reply_item,
							null);
					TextView textView = (TextView) ll.findViewById(R.id.comment);
					Comment reply = comment.getReplies().get(i);
					SpannableString spannableString = FaceConversionUtil
							.getInstance().convertText(
									getCurrentActivity(),
									reply.getContent(),
									Constants.gridItemHeightC);
					// The nickname is HTML-encoded before Html.fromHtml, so markup characters in a
					// name appear as text inside the red prefix.
					textView.append(Html.fromHtml("<font color='red'>" + TextUtils.htmlEncode(reply.getNickname())
									+ "：</font>"));
					textView.append(spannableString);
					commentHolder.replyLayout.addView(ll);
				}
				// 10 dp converted to pixels gives equal padding on all four sides of the reply
				// block.
				int padding = DensityUtil.dip2px(getCurrentActivity(), 10);
				commentHolder.replyLayout.setPadding(padding, padding, padding, padding);
				commentHolder.replyLayout.setVisibility(View.VISIBLE);
				commentHolder.replyLine.setVisibility(View.VISIBLE);
			} else {
				commentHolder.replyLayout.setVisibility(View.GONE);
				commentHolder.replyLine.setVisibility(View.GONE);
			}

			// Set on every bind so a recycled row replies to its current comment; the next send
			// then carries this comment's id as replyId.
			commentHolder.reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					replyId = comment.getCommentId();
					commentView.setSoftInputFocus(true);
				}
			});
			
			// The toggle is offered only when senderId matches the current user's getUserId
			// value. An open value of 0 labels it "公开"; other values label it "隐藏".
			if (String.valueOf("" + senderId).equals("" + UserInfo.getCurrentUser().getUserId())) {
				commentHolder.publicAll.setVisibility(View.VISIBLE);
				if (comment.getOpen() == 0) {
					commentHolder.publicAll.setText("公开");
				} else {
					commentHolder.publicAll.setText("隐藏");
				}
			} else {
				commentHolder.publicAll.setVisibility(View.GONE);
			}
			
			// Attached even when the toggle is hidden, so it only fires for rows where the sender
			// check showed the toggle.
			commentHolder.publicAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					toggleCommentVisibility(comment);
				}
			});

			return convertView;
		}
	}

	/**
	 * Row views cached in each recycled convertView's tag, so getView skips findViewById after the
	 * first inflation.
	 */
	static class CommentHolder {
		CircleImageView headerImage;
		TextView nickname;
		TextView time;
		MTextView content;
		TextView reply;
		TextView publicAll;
		LinearLayout replyLayout;
		View replyLine;
	}

	/**
	 * Header views found once by bindViews and read by showFoodBook and praise.
	 */
	static class ViewHolder {
		TextView title;
		TextView name;
		TextView time;
		MutiImageView imageLayout;
		TextView content;
		TextView deleteButton;
		TextView modifyButton;
		TextView zanButton;
	}

	/**
	 * On requestCode 0 with RESULT_OK it reloads the detail and sets result 1, so this activity's
	 * caller also sees a change.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			loadFoodDetail();
			setResult(1);
		}
	}
	
	/**
	 * Does not call super. Navigation is left to Constants.backToMain, which gets the
	 * FROM_NOTIFICATION_KEY extra (false when absent) and true.
	 */
	@Override
	public void onBackPressed() {
		Constants.backToMain(
				getCurrentActivity(), 
				getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false), 
				true);
	}

	/**
	 * initView runs before loadFoodDetail because the callbacks use listView, adapter, viewHolder
	 * and commentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_detail_activity);
		initView();
		showProgressLayout(View.VISIBLE);
		loadFoodDetail();
		EventBus.getDefault().register(this);
	}

	/**
	 * Unregisters before super.onDestroy so no upload event reaches this activity after it is torn
	 * down.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	// Reload the recipe when an upload event of type 3 targets it
	@Subscribe
	public void onUploadEvent(UploadEvent event) {
		// Prefixing "" lets a null foodbookId compare as the string "null" instead of throwing.
		if (("" + foodbookId).equals(event.task.getTaskId()) && event.task.getUploadState() == 3) {
			loadFoodDetail();
		}
	}
	
}
