/*
 * Shows a paged, sortable list of entries for one activity, read from the "activity" fragment
 * argument, and keeps the host screen's page indicator in step with it. onActivityCreated builds
 * the list and its sort-tab header, then loadProducts POSTs sortFlag, page and activityId. The
 * response is parsed by parseProducts, which stamps every entry with the page it came from in
 * sortOrder; the entries are then appended, or prepended in pull-down mode. The products list,
 * pageIndex, pageCount and sortFlag are shared by the adapter, the scroll listener, the tab header
 * and the host activity. Row buttons send praise or collection requests and update the entry's
 * flags locally, and EventBus MessageEvents apply the same updates when they come from other
 * screens.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.Activities;
import com.dordatec.mellera.v3.bean.activities.CommentInfo;
import com.dordatec.mellera.v3.bean.activities.ProductInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.activities.busevent.MessageEvent;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.floatingview.Floating;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingBuilder;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingElement;
import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollAbleFragment;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollableHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDetailProductListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

	/**
	 * MODE_PULL_DOWN requests the page before the first loaded entry and prepends it. MODE_RELOAD
	 * clears the list but leaves pageIndex as it is. MODE_LOAD_MORE requests the page after the
	 * last loaded entry.
	 */
	public static final int MODE_PULL_DOWN = 0;
	public static final int MODE_RELOAD = 1;
	public static final int MODE_LOAD_MORE = 2;

	private XListView listView;
	private CommonAdapter adapter;
	/**
	 * Backing list read directly by the adapter. Each entry's sortOrder holds the page number it
	 * was loaded from, and the scroll listener uses it to report the page in view.
	 */
	private List<ProductInfo> products = new ArrayList<ProductInfo>();
	private Activities activity;

	/**
	 * Sent as the "sortFlag" request parameter. selectTab sets it to 0, 1, or 4 for the third tab.
	 */
	public int sortFlag = 0;
	/**
	 * Page to request and page reported to the host. It is rewritten by loadProducts,
	 * parseProducts, onLoadMore, the scroll listener and the failure paths.
	 */
	public int pageIndex = 1;
	/**
	 * Taken from the "pageNum" field of each successful response. A value of 1 or less hides the
	 * host's page indicator.
	 */
	public int pageCount = 1;

	protected View errorLayout;
	protected TextView errorText;

	private TextView latestTab;
	private TextView hotestTab;
	private TextView commentTab;

	private View rootView;

	private DisplayImageOptions imageOptions;

	/**
	 * Checked by onLoadMore before it advances the page, and set to true again when each request
	 * finishes, whether it succeeds or fails.
	 */
	private boolean canLoadMore = true;

	/**
	 * firstVisibleItem from the previous onScroll call. Comparing against it gives the scroll
	 * direction and distance.
	 */
	private int lastScrollPosition = 0;

	/**
	 * Recomputes pageIndex against the list as it is when the response arrives, then stamps every
	 * parsed entry with that page. For example, in pull-down mode with a first entry of sortOrder
	 * 3, pageIndex becomes 2 and each new entry gets sortOrder 2. In load-more mode with a last
	 * entry of sortOrder 3, it becomes 4. With an empty list, pageIndex keeps the caller's value.
	 */
	private List<ProductInfo> parseProducts(String jsonInfo, int modeType) {
		List<ProductInfo> result = new ArrayList<ProductInfo>();
		JSONArray array = Tools.getResultArray(jsonInfo);
		if (modeType == MODE_PULL_DOWN) {

			if (products.size() > 0) {
				pageIndex = products.get(0).getSortOrder();
				// Keeps the page at least 1, so a first entry already on page 1 yields page 1
				// again instead of 0.
				if (pageIndex > 1)
					pageIndex--;
			}

		} else if (modeType == MODE_LOAD_MORE && products.size() > 0) {

			pageIndex = products.get(products.size() - 1).getSortOrder();
			pageIndex++;
		}

		for (int i = 0; i < array.length(); i++) {

			JSONObject object = array.optJSONObject(i);
			ProductInfo ele = new ProductInfo().parseFromJson(object);

			ele.setSortOrder(pageIndex);

			result.add(ele);
		}

		return result;

	}

	/**
	 * The row position comes from the tag set on each bind. A praise flag of 0 is treated as
	 * already praised, and a successful request sets it to 0, so a second tap is refused locally
	 * without a request.
	 */
	private void praiseProduct(final View view) {
		final int position = (Integer) view.getTag();
		final ProductInfo ele = products.get(position);
		// 判断活动是否已经结束
		if (activity.getLeftTime() <= 0) {
			Toast.showMessage(getActivity(), "活动已结束");
			return;
		}

		if (ele.getPraiseFlag() == 0) {
			Toast.showMessage(getActivity(), "您已经点过赞了");
			return;
		}
		// Created before the request so the success callback can float the reward text from the
		// tapped view.
		final Floating floating = new Floating(getActivity());

		// The first argument 0 and the entry are passed through as given. The result is applied to
		// this same entry object.
		AppRequestManager.getInstance(getActivity()).savePraiseOrCollection(0, ele, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.showMessage(getActivity(), "点赞失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.logInfo("json", "responseInfo.result = " + responseInfo.result);
				try {
					if (Tools.isResultOk(responseInfo.result)) {
						// 用户新点赞增加必要的星值提示
						ele.setPraiseCount(ele.getPraiseCount() + 1);
						ele.setPraiseFlag(0);
						adapter.notifyDataSetChanged();
						JSONObject jsonObject = Tools.getResultObject(responseInfo.result);
						// optInt yields 0 when the field is absent, so no reward text is shown in
						// that case.
						int starValue = jsonObject.optInt("starValue");

						if (starValue > 0) {
							// Inside this block, ele is the FloatingElement, not the product. It
							// is anchored to the tapped view and uses a translation of -50 dp
							// converted to pixels with a duration argument of 1200L.
							FloatingElement ele = new FloatingBuilder().anchorView(view).context(getActivity()).text("赠" + starValue + "星值").transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getActivity(), 50.0F), 1200L)).build();
							floating.startFloating(ele);
						}

					} else {
						Toast.showMessage(getActivity(), Tools.getFailInfo(responseInfo.result));
					}

				} catch (Exception e) {
					// If reading the result object throws, the count and flag have already been
					// changed locally.
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById. Both intro and introText
	 * point at R.id.intro.
	 */
	class ViewHolder {
		MTextView intro;// 作品介绍
		CircleImageView header_img;// 头像图片
		TextView nickname;// 昵称
		TextView join_time;// 作品上传时间
		TextView store;// 收藏
		TextView share;// 分享
		ImageView photo;// 作品图片
		TextView awards;
		TextView introText;
		TextView zan_num;// 点赞数量
		TextView floor_num;// 楼层
		ImageView img_count;// 图片数量
		TextView more;
		TextView watch_only_this_user;
		View watch_only_this_user_layout;
		TextView total_comment;
		View photo_layout;
		ImageView triangle;
		LinearLayout comment_layout;
		TextView comment;
		ImageView video_logo;

	}

	/**
	 * Uses the fragment's products list as its data, so callers mutate products and then call
	 * notifyDataSetChanged. The item id is simply the position.
	 */
	class CommonAdapter extends BaseAdapter {
		int selectedPosition = -1;
		LayoutInflater inflater;

		public CommonAdapter() {
			this.inflater = getActivity().getLayoutInflater();
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Click listeners are attached once per inflated row and read the position from the
			// view tag refreshed on every bind. This way a recycled row acts on the entry
			// currently bound to it, not the one it was created for.
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated with a null parent, so the root layout params from the XML are not
				// applied here.
				convertView = inflater.inflate(R.layout.mellera_activity_detail_product_listview_item, null);
				holder.watch_only_this_user_layout = convertView.findViewById(R.id.watch_only_this_user_layout);
				holder.watch_only_this_user = (TextView) convertView.findViewById(R.id.watch_only_this_user);
				holder.more = (TextView) convertView.findViewById(R.id.more);
				holder.header_img = (CircleImageView) convertView.findViewById(R.id.header_img);
				holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
				holder.join_time = (TextView) convertView.findViewById(R.id.join_time);
				holder.introText = (TextView) convertView.findViewById(R.id.intro);
				holder.photo = (ImageView) convertView.findViewById(R.id.photo);
				holder.awards = (TextView) convertView.findViewById(R.id.awards);
				holder.zan_num = (TextView) convertView.findViewById(R.id.zan_num);
				holder.floor_num = (TextView) convertView.findViewById(R.id.floor_num);
				holder.total_comment = (TextView) convertView.findViewById(R.id.total_comment);
				holder.img_count = (ImageView) convertView.findViewById(R.id.img_count);
				holder.store = (TextView) convertView.findViewById(R.id.store);
				holder.share = (TextView) convertView.findViewById(R.id.share);
				holder.intro = (MTextView) convertView.findViewById(R.id.intro);
				holder.video_logo = (ImageView) convertView.findViewById(R.id.video_logo);
				holder.photo_layout = convertView.findViewById(R.id.photo_layout);
				holder.triangle = (ImageView) convertView.findViewById(R.id.triangle);
				holder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);

				holder.zan_num.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						praiseProduct(v);

					}
				});

				holder.share.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						final ProductInfo ele = products.get(position);
						// Hides this entry's "watch only this user" panel before opening the share
						// flow. The 0 is passed to shareProduct as given.
						ele.viewType = View.GONE;
						adapter.notifyDataSetChanged();
						ShareUtils.shareProduct(getActivity(), ele, 0);
					}
				});

				holder.store.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						collectProduct(v);

					}
				});

				holder.photo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						final ProductInfo ele = products.get(position);

						// A non-zero activityType is handled as a video: the resolved video and
						// cover URLs go to VideoPlayActivity. Otherwise all picture URLs and the
						// description open the picture browser.
						if (ele.getActivityType() != 0) {
							Intent intent = new Intent();
							intent.putExtra("videoUrl", AppCommonUtil.getImageUrl(getActivity(), ele.getVideoUrl()));
							intent.putExtra("videoLogoUrl", AppCommonUtil.getImageUrl(getActivity(), ele.getProductImageUrl()));

							intent.setClass(getActivity(), VideoPlayActivity.class);
							startActivity(intent);

						} else {
							BrowseBigPictureActivity.startWithUrls(getActivity(), ele.getProductNewUrls(), ele.getProductDescription());
						}
					}
				});

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The per-bind listeners further down capture this final entry and are replaced on
			// every bind, unlike the tag-based listeners set up at inflation.
			final ProductInfo ele = products.get(position);
			holder.nickname.setText(ele.getProductNickNamePreview());
			holder.floor_num.setText(ele.getFloorNumText());
			holder.header_img.setBorderColor(ColorUtils.getColorForLevel(ele.getLevel()));
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), ele.getProductImageUrl()), holder.photo, imageOptions);

			// Uses the same activityType test as the photo click, so the video badge shows exactly
			// for entries that open the video player.
			if (ele.getActivityType() == 0) {
				holder.video_logo.setVisibility(View.GONE);
			}
			else {
				holder.video_logo.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(ele.getProductImageUrl())) {
				holder.photo_layout.setVisibility(View.GONE);
			}
			else {
				holder.photo_layout.setVisibility(View.VISIBLE);
			}

			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), ele.getLogoUrl()), holder.header_img, imageOptions);

			holder.join_time.setText(ele.getUploadDateText());
			// --------------------------------------
			if (ele.getPraiseFlag() == 1) {
				holder.zan_num.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null, null);
			}
			else {
				holder.zan_num.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
			}

			if (ele.getProductNewUrls() != null) {
				// A badge is shown only for two or three picture URLs. Any other non-null count
				// hides it.
				if (ele.getProductNewUrls().length == 2) {
					holder.img_count.setVisibility(View.VISIBLE);
					holder.img_count.setBackgroundResource(R.drawable.mellera_activity_two_circle);
				}
				else if (ele.getProductNewUrls().length == 3) {
					holder.img_count.setVisibility(View.VISIBLE);
					holder.img_count.setBackgroundResource(R.drawable.mellera_activity_three_circle);
				}
				else {
					holder.img_count.setVisibility(View.GONE);
				}
			}

			// The layout is cleared first because a recycled row may still hold the previous
			// entry's comment views. Each comment line is the reply HTML followed by the content
			// with emoji codes converted to images.
			holder.comment_layout.removeAllViews();
			int total = ele.getComments().size();
			if (ele.getComments().size() > 0) {
				holder.triangle.setVisibility(View.VISIBLE);
				for (int i = 0; i < total; i++) {
					View view = getActivity().getLayoutInflater().inflate(R.layout.mellera_activity_detail_product_comment_item, null);
					TextView text = (TextView) view.findViewById(R.id.comment);
					CommentInfo commentInfo = ele.getComments().get(i);

					SpannableString spannableString = FaceConversionUtil.getInstance().convertText(getActivity(), commentInfo.getContent(), Constants.gridItemHeightC);

					text.append(Html.fromHtml(commentInfo.buildReplyHtml()));
					text.append(spannableString);

					holder.comment_layout.addView(view);

				}
			}
			else {
				holder.triangle.setVisibility(View.GONE);
			}

			if (ele.getReplyCount() > 0) {
				holder.total_comment.setText(ele.buildCommentCountText(getActivity()));
			}
			else {
				holder.total_comment.setText("共0条评论");
			}
			// --------------------------
			if (ele.getCollectionFlag() == 1) {
				holder.store.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.stroe_grey), null, null, null);
			}
			else {
				holder.store.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.store_red), null, null, null);
			}
			// ----------------------------------------
			holder.awards.setVisibility(View.VISIBLE);

			// Award 1 shows the award name on the awards background. Any other value clears the
			// text and uses the other background.
			if (ele.getAward() == 1) {
				holder.awards.setText(ele.getAwardName());
				holder.awards.setBackgroundResource(R.drawable.mellera_activity_awards);

			}
			else {
				holder.awards.setText(null);
				holder.awards.setBackgroundResource(R.drawable.mellera_acitvitiy_bird);
			}
			// -----------------------------------
			if (ele.getMakePublic() == 1) {
				holder.share.setVisibility(View.GONE);
			}
			else {
				holder.share.setVisibility(View.VISIBLE);
			}
			holder.zan_num.setText(ele.getPraiseCountText());
			if (TextUtils.isEmpty(ele.getProductDescription())) {
				holder.intro.setVisibility(View.GONE);
			}
			else {
				holder.intro.setVisibility(View.VISIBLE);
				SpannableString spannableString = FaceConversionUtil.getInstance().convertText(getActivity(), ele.getProductDescription(), Constants.gridItemHeightC);

				holder.intro.setMText(spannableString);
				holder.intro.setTextColor(getResources().getColor(R.color.gray_normal));
			}
			// -----------------------------
			holder.zan_num.setTag(position);
			holder.store.setTag(position);
			holder.photo.setTag(position);
			holder.share.setTag(position);

			holder.more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Toggles between 0 and 8, which are the values of View.VISIBLE and View.GONE.
					// The line below passes viewType straight to setVisibility.
					ele.viewType = ele.viewType == 0 ? 8 : 0;
					adapter.notifyDataSetChanged();
				}
			});

			holder.watch_only_this_user_layout.setVisibility(ele.viewType);

			holder.watch_only_this_user.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();

					intent.setClass(getActivity(), MyProductActivity.class);
					intent.putExtra("activityId", ele.getActivityId());
					intent.putExtra("userId", ele.getUserId());
					intent.putExtra("userType", ele.getUserType());
					startActivity(intent);

					// After opening that user's entries, the panel is collapsed so the row is back
					// to normal on return.
					ele.viewType = View.GONE;
					adapter.notifyDataSetChanged();
				}
			});

			holder.comment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the detail screen with true. A tap on the rest of the row opens it
					// with false.
					ProductDetailActivity.start(getActivity(), ele.getProductId(), true);
				}
			});

			// The current user's getUserId() is compared as a string with the product's user
			// id. On a match, the "watch only this user" link is hidden.
			String userid_current = UserInfo.getCurrentUser().getUserId() + "";
			if (userid_current.equals(ele.getUserId())) {
				holder.watch_only_this_user.setVisibility(View.GONE);
			}
			else {
				holder.watch_only_this_user.setVisibility(View.VISIBLE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ProductDetailActivity.start(getActivity(), ele.getProductId(), false);

				}
			});

			return convertView;
		}

	}

	/**
	 * Assumes the host is ActivityDetailTabActivity. Any exception from the cast or the call is
	 * printed and ignored.
	 */
	private void setTabLoading(boolean loading) {
		try {
			if (getActivity() != null && !getActivity().isFinishing()) {
				((ActivityDetailTabActivity) getActivity()).setProgressVisible(loading);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ActivityDetailProductListFragment newInstance() {
		return new ActivityDetailProductListFragment();
	}

	/**
	 * Resets all three tabs to the unselected look, highlights the chosen one, and maps position
	 * 0, 1, 2 to sortFlag 0, 1, 4. It then clears the list and sets pageIndex to 1. Because the
	 * list is empty, the MODE_LOAD_MORE request keeps page 1 and starts the new sort from the
	 * first page.
	 */
	private void selectTab(int position) {
		latestTab.setBackgroundResource(R.drawable.mellera_activity_tab_left_w);
		latestTab.setTextColor(getResources().getColor(R.color.gray_normal));

		hotestTab.setBackgroundResource(R.drawable.mellera_activity_tab_center_w);
		hotestTab.setTextColor(getResources().getColor(R.color.gray_normal));

		commentTab.setBackgroundResource(R.drawable.mellera_activity_tab_right_w);
		commentTab.setTextColor(getResources().getColor(R.color.gray_normal));

		if (position == 0) {
			latestTab.setBackgroundResource(R.drawable.mellera_activity_tab_left_blue);
			latestTab.setTextColor(getResources().getColor(R.color.white));
		}
		else if (position == 1) {
			hotestTab.setBackgroundResource(R.drawable.mellera_activity_tab_center_blue);
			hotestTab.setTextColor(getResources().getColor(R.color.white));
		}
		else if (position == 2) {
			commentTab.setBackgroundResource(R.drawable.mellera_activity_tab_right_blue);
			commentTab.setTextColor(getResources().getColor(R.color.white));
		}
		sortFlag = 0;
		// 评论模式下
		if (position == 2) {
			sortFlag = 4;
		}
		else {
			sortFlag = position;
		}

		products.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		setTabLoading(true);
		loadProducts(MODE_LOAD_MORE);

	}

	/**
	 * Collapses the entry's panel before checking the flag, so the panel closes even when the tap
	 * is refused. The 5 is passed to addCollectContent as given.
	 */
	private void collectProduct(final View view) {
		final int position = (Integer) view.getTag();

		final ProductInfo ele = products.get(position);
		ele.viewType = View.GONE;
		adapter.notifyDataSetChanged();
		// 收藏标志为0表示已经收藏
		if (ele.getCollectionFlag() == 0) {
			Toast.showMessage(getActivity(), "您已经收藏过了");
			return;
		}
		AppRequestManager.getInstance(getActivity()).addCollectContent(ele.getProductId(), 5, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.showMessage(getActivity(), "收藏失败");

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					if (Tools.isResultOk(responseInfo.result)) {
						Toast.showMessage(getActivity(), "已收藏到个人中心-我的空间");

						// Marking the entry collected locally makes the next tap stop at the
						// already-collected check without a request.
						ele.setCollectionFlag(0);
						adapter.notifyDataSetChanged();
					}
					else {
						Toast.showMessage(getActivity(), Tools.getFailInfo(responseInfo.result));
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A parsing failure is reported the same way as a network failure.
					Toast.showMessage(getActivity(), "收藏失败");
				}

			}
		});
	}

	/**
	 * Optional external listener. It receives every list response before this fragment processes
	 * it.
	 */
	private RequestCallBack<String> callBack;

	/**
	 * Uses getView(), so it must run after onCreateView has returned the root view. It also
	 * creates the adapter that loadProducts and the row callbacks rely on.
	 */
	private void initListView() {

		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);

		this.listView = (XListView) getView().findViewById(R.id.listview);
		// Only load-more is active. onRefresh below does nothing, so MODE_PULL_DOWN is not
		// triggered from here.
		this.listView.setPullRefreshEnable(false);

		this.listView.setPullLoadEnable(true);

		this.adapter = new CommonAdapter();
		this.listView.setAdapter(adapter);
		this.listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				if (canLoadMore) {
					// 加载更多
					pageIndex++;
					Log.i("ProductList", "productList pageIndex = " + pageIndex);
					loadProducts(MODE_LOAD_MORE);
				}
			}

		});

		this.listView.setOnScrollListener(new XListView.OnXScrollListener() {

			@Override
			public void onXScrolling(View view) {
			}

			// Picks a row ahead of the first visible one by half the scroll step and reports its
			// page. For example, moving from 4 to 10 gives flag 6 and position 13. If products[13]
			// has sortOrder 2, pageIndex becomes 2 and the host shows page 2. Scrolling down
			// ignores page 1, while scrolling up accepts any page.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int position = firstVisibleItem;

				int flag = position - lastScrollPosition;
				if (flag > 0) {
					Log.i("json", "向上滑动   ");
				}
				else if (flag < 0) {
					Log.i("json", "向下滑动   ");
				}
				// Integer division truncates toward zero, so a step of -5 adds 2, not 3.
				position = firstVisibleItem + Math.abs(flag / 2);
				// 显示在哪一条
				if (products.size() > 0 && position < products.size()) {
					if (flag >= 0) {
						if (products.get(position).getSortOrder() > 1) {
							pageIndex = products.get(position).getSortOrder();
						}
					}
					else {
						pageIndex = products.get(position).getSortOrder();
					}
					// 修改页码
					updatePaging();
				}
				lastScrollPosition = firstVisibleItem;
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}
		});
		initTabHeader();
	}

	/**
	 * Pushes pageIndex and pageCount to the host's page label and ignores any failure. It does
	 * nothing once the host is finishing.
	 */
	private void updatePaging() {
		try {
			if (getActivity() != null && !getActivity().isFinishing()) {
				((ActivityDetailTabActivity) getActivity()).setPageNumText(pageIndex, pageCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The tab row is added as a list header, so it scrolls with the entries. Each tab calls
	 * selectTab with its index.
	 */
	private void initTabHeader() {
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.mellera_activity_switch_tab_layout, null);

		latestTab = (TextView) headerView.findViewById(R.id.lastest_tab);
		hotestTab = (TextView) headerView.findViewById(R.id.hotest_tab);
		commentTab = (TextView) headerView.findViewById(R.id.comment_tab);

		listView.addHeaderView(headerView);

		latestTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectTab(0);

			}
		});

		hotestTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectTab(1);

			}
		});
		commentTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectTab(2);

			}
		});

	}

	/**
	 * The empty message appears only when page 1 is current and no entries are loaded. On later
	 * pages, an empty result just hides the error view.
	 */
	private void updateEmptyView() {
		if (pageIndex == 1) {
			if (products != null && products.size() > 0) {
				showErrorView(View.GONE, "");
			}
			else {
				showErrorView(View.VISIBLE, "亲，这里什么都木有哦~~");
			}
		}
		else {
			showErrorView(View.GONE, "");
		}
	}

	private void updateTabVisibility() {
		if (getActivity() != null) {
			// For example, a response without "pageNum" makes pageCount 0, which hides the
			// indicator.
			if (pageCount <= 1) {
				((ActivityDetailTabActivity) getActivity()).setPageNumVisibility(View.GONE);
			}
			else {
				((ActivityDetailTabActivity) getActivity()).setPageNumVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View getScrollableView() {
		return listView;
	}

	/**
	 * Does nothing until the activity argument has been read. The mode adjustments here choose the
	 * page that is requested, and parseProducts repeats them when the response arrives to stamp
	 * the entries.
	 */
	public void loadProducts(final int mode) {
		if (this.activity != null) {

			if (mode == MODE_RELOAD) {
				updatePaging();
				this.products.clear();
			} else if (mode == MODE_PULL_DOWN) {
				if (this.products.size() > 0) {
					pageIndex = this.products.get(0).getSortOrder();
					if (pageIndex > 1)
						pageIndex--;
				}
			} else if (mode == MODE_LOAD_MORE && this.products.size() > 0) {
				pageIndex = this.products.get(this.products.size() - 1).getSortOrder();
				pageIndex++;
			}

			// Load-more is turned off when a page comes back empty, so a request for page 1 turns
			// it back on.
			if (pageIndex == 1) {
				listView.setPullLoadEnable(true);
			}

			String url = UrlUtil.buildUrl("app/action/getProductList");

			HttpUtils http = new HttpUtils();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("sortFlag", sortFlag);
			params.put("page", pageIndex);
			params.put("activityId", activity.getActivityId());
			// A cache size of 0 is set on this HttpUtils instance, which is created anew for each
			// request.
			http.configHttpCacheSize(0);

			http.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					try {
						setTabLoading(false);
						ListViewUtils.stopLoading(listView);
						if (callBack != null) {
							callBack.onFailure(arg0, arg1);
						}
						Toast.showMessage(getActivity(), "获取数据失败");
						// Steps back so pageIndex does not point at a page that never arrived.
						if (pageIndex > 1) {
							pageIndex--;
						}
						updateTabVisibility();

					} catch (Exception e) {
						e.printStackTrace();
					}

					canLoadMore = true;

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						setTabLoading(false);
						ListViewUtils.stopLoading(listView);
						if (callBack != null) {
							callBack.onSuccess(responseInfo);
						}
						DebugLog.logInfo("json", "朵儿活动返回" + responseInfo.result);

						if (Tools.isResultOk(responseInfo.result)) {

							JSONObject jsonObject = Tools.parseJsonObject(responseInfo.result);

							// Read before parsing, so the page label updated below already shows
							// the new total.
							pageCount = jsonObject.optInt("pageNum");

							List<ProductInfo> lst = parseProducts(responseInfo.result, mode);

							if (pageIndex == 1) {
								products.clear();// 当页码为1表示刷新数据所以需要清空界面
							}

							Log.i("pageIndex", "onSuccess =" + pageIndex);

							// An empty page disables further load-more and leaves the list
							// unchanged. The page label is not updated in this case.
							if (lst.size() == 0) {
								listView.setPullLoadEnable(false);
								Toast.showMessage(getActivity(), "没有更多数据了");
							} else {
								updatePaging();
								// Pull-down results go in front, so the list stays ordered by
								// page.
								if (mode == MODE_PULL_DOWN) {
									products.addAll(0, lst);
								} else {
									products.addAll(lst);
								}
							}

							updateEmptyView();
							adapter.notifyDataSetChanged();

						} else {
							// A failure reported by the server rolls back the page the same way a
							// network failure does.
							if (pageIndex > 1) {
								pageIndex--;
							}
							Toast.showMessage(getActivity(), Tools.getFailInfo(responseInfo.result));
						}
						updateTabVisibility();

					} catch (Exception e) {
						e.printStackTrace();
					}
					canLoadMore = true;
				}
			});

		}
	}

	/**
	 * Looks up the error views lazily from rootView. The text is written only for a non-empty
	 * message, so calls that hide the view with "" keep the previous text.
	 */
	protected void showErrorView(int status, String message) {
		if (rootView != null) {
			if (errorLayout == null) {
				errorLayout = rootView.findViewById(R.id.page_error_layout);
			}
			if (errorText == null) {
				errorText = (TextView) rootView.findViewById(R.id.error_text);
			}
			if (errorLayout != null) {
				errorLayout.setVisibility(status);
				if (!TextUtils.isEmpty(message)) {
					errorText.setText(message);

				}
			}
		}

	}

	public void setRequestCallBack(RequestCallBack<String> callBack) {
		this.callBack = callBack;
	}

	/**
	 * Adds a 50 dp bottom margin while the host's bottomLayout is visible so it does not cover the
	 * last rows, and removes it otherwise. It expects the list to sit in a RelativeLayout.
	 */
	public void adjustListBottomMargin() {
		if (listView != null && this.activity != null) {

			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) (listView.getLayoutParams());

			if (((ActivityDetailTabActivity) getActivity()).bottomLayout != null && ((ActivityDetailTabActivity) getActivity()).bottomLayout.getVisibility() == View.VISIBLE) {
				lp.bottomMargin = DensityUtil.dip2px(getActivity(), 50.0F);
			}
			else {
				lp.bottomMargin = 0;
			}
			listView.setLayoutParams(lp);

		}

	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public RequestCallBack<String> getRequestCallBack() {
		return callBack;
	}

	/**
	 * initListView runs first because loadProducts needs the list view and adapter. The first load
	 * uses MODE_LOAD_MORE on an empty list, which requests page 1. getArguments must be set, or
	 * this throws.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListView();
		activity = (Activities) getArguments().getSerializable("activity");
		if (activity != null) {
			setTabLoading(true);
			adjustListBottomMargin();
			loadProducts(MODE_LOAD_MORE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole lifetime, not just while its view exists.
		// onMessageEvent therefore checks adapter for null.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mellera_activity_detail_product_fragment, container, false);
		return rootView;
	}

	@Subscribe
	public void onMessageEvent(MessageEvent event) {
		int total = products.size();
		for (int i = 0; i < total; i++) {
			ProductInfo ele = products.get(i);
			if (!TextUtils.isEmpty(ele.getProductId()) && ele.getProductId().equals(event.productId)) {

				if (event.praised) {
					ele.setPraiseCount(ele.getPraiseCount() + 1);
					ele.setPraiseFlag(0);
				}
				if (event.collected) {
					ele.setCollectionFlag(0);
				}
				if (event.commentInfo != null) {
					ele.addComment(event.commentInfo);
					ele.setReplyCount(ele.getReplyCount() + 1);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
}
