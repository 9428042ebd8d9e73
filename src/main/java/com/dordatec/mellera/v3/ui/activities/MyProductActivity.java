/*
 * Shows a paged, pull-to-refresh list of works fetched from the server for one user, optionally
 * limited to one activity, and lets each row be praised, collected, shared, expanded or opened.
 * initView reads the intent extras and wires the XListView listener; loadProducts posts page,
 * userId, activityId and userType, turns the reply into ProductInfo objects with parseProducts and
 * fills products, which CommonAdapter renders. canLoadMore is false while a request is in flight
 * and true again once it ends, so pulls made during a load are ignored. Praise and collect
 * requests update the row locally and then post a MessageEvent; this activity is registered on
 * EventBus from onCreate to onDestroy, so it receives its own events as well as those from other
 * screens. The resultCode kept here is handed back to the caller on back press.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.ProductInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.activities.busevent.MessageEvent;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyProductActivity extends BaseActivity {
	
	private static final String TAG = MyProductActivity.class.getName();
	
	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated. introView
	 * and introText both point at R.id.intro.
	 */
	class ViewHolder {
		CircleImageView headerImage;
		TextView nickname;
		TextView floorNum;
		TextView joinTime;
		TextView introView;
		ImageView photo;
		ImageView awards;
		TextView zanNum;
		TextView store;
		TextView share;
		MTextView introText;
		ImageView videoLogo;
		TextView comment;
		ImageView imgCount;
		TextView watchOnlyUser;
		TextView activitiesTitle;
		TextView totalComment;
		TextView moreText;
		View watchOnlyUserLayout;
		View watchActivityLayout;
		View photoLayout;
	}
	
	/**
	 * Adapter over the products list; getItemId returns the position.
	 */
	class CommonAdapter extends BaseAdapter {
		
		LayoutInflater inflater;
		
		public CommonAdapter() {
			inflater = getCurrentActivity().getLayoutInflater();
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

		/**
		 * Listeners that read the product through the view's tag are attached once, when a row is
		 * inflated, and the tags are refreshed on every bind. Listeners that capture info are set
		 * again on every bind, because a recycled row shows a different product.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.mellera_activity_my_product_listview_item, null);
				
				holder.activitiesTitle = (TextView) convertView.findViewById(R.id.activities_title);
				holder.watchActivityLayout = convertView.findViewById(R.id.watch_activity_layout);
				holder.watchOnlyUserLayout = convertView.findViewById(R.id.watch_only_this_user_layout);
				holder.watchOnlyUser = (TextView) convertView.findViewById(R.id.watch_only_this_user);
				holder.floorNum = (TextView) convertView.findViewById(R.id.floor_num);
				holder.totalComment = (TextView) convertView.findViewById(R.id.total_comment);
				holder.moreText = (TextView) convertView.findViewById(R.id.more);
				holder.headerImage = (CircleImageView) convertView.findViewById(R.id.header_img); 
				holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
				holder.joinTime = (TextView) convertView.findViewById(R.id.join_time);
				holder.introView = (TextView) convertView.findViewById(R.id.intro);
				holder.photo = (ImageView) convertView.findViewById(R.id.photo); 
				holder.awards = (ImageView) convertView.findViewById(R.id.awards);
				holder.zanNum = (TextView) convertView.findViewById(R.id.zan_num);
				holder.store = (TextView) convertView.findViewById(R.id.store);
				holder.share = (TextView) convertView.findViewById(R.id.share);
				holder.introText = (MTextView) convertView.findViewById(R.id.intro);
				holder.videoLogo = (ImageView) convertView.findViewById(R.id.video_logo);
				holder.photoLayout = convertView.findViewById(R.id.photo_layout);
				holder.imgCount = (ImageView) convertView.findViewById(R.id.img_count);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.zanNum.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						praise(v);
					}
				});
				
				holder.share.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reading the position from the tag, not from a captured variable, keeps a
						// recycled row pointing at the product it currently shows.
						int position = (Integer)v.getTag();
						final ProductInfo info = products.get(position);
						// viewType is passed straight to setVisibility on the watch-only layout,
						// so 8 (View.GONE) hides that layout before sharing starts.
						info.viewType = 8;
						adapter.notifyDataSetChanged();
						ShareUtils.shareProduct(getCurrentActivity(), info, 0);
					}
				});
				holder.store.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						collect(v);
					}
				});
				
				holder.photo.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int position = (Integer)v.getTag();
						ProductInfo info = products.get(position);
						// Any non-zero activityType is played as a video, with both URLs resolved
						// through AppCommonUtil. Zero opens the picture browser with the product's
						// image URLs and description.
						if (info.getActivityType() != 0) {
							Intent intent = new Intent();
							intent.putExtra("videoUrl", AppCommonUtil.getImageUrl(getCurrentActivity(), info.getVideoUrl()));
							intent.putExtra("videoLogoUrl", AppCommonUtil.getImageUrl(getCurrentActivity(), info.getProductImageUrl()));
							intent.setClass(getCurrentActivity(), VideoPlayActivity.class);
							startActivity(intent);
						} else {
							BrowseBigPictureActivity.startWithUrls(getCurrentActivity(), info.getProductNewUrls(), info.getProductDescription());
						}
						
					}
				});
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ProductInfo info = products.get(position);
			holder.activitiesTitle.setText(info.getTitle());
			holder.nickname.setText(info.getProductNickName());
			holder.floorNum.setText(info.getFloorNumText());
			holder.headerImage.setBorderColor(ColorUtils.getColorForLevel(info.getLevel()));
			// The image is requested even when its URL is empty; the check below hides the whole
			// photo layout in that case.
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), info.getProductImageUrl()), holder.photo, imageOptions);
			if (info.getActivityType() == 0) {
				holder.videoLogo.setVisibility(View.GONE);
			} else {
				holder.videoLogo.setVisibility(View.VISIBLE);
			}
			
			if (TextUtils.isEmpty(info.getProductImageUrl())) {
				holder.photoLayout.setVisibility(View.GONE);
			} else {
				holder.photoLayout.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), info.getLogoUrl()), holder.headerImage, imageOptions);
			holder.joinTime.setText(info.getUploadDateText());
			// A praise flag of 0 means already praised (praise() refuses a second request then)
			// and gets the red icon; 1 gets the grey one.
			if (info.getPraiseFlag() == 1) {
				holder.zanNum.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.zan_grey), 
						null, null, null); 
			} else {
				holder.zanNum.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.zan_red),
						null, null, null); 
			}
			// Two or three image URLs show the matching count badge, and any other length hides
			// it. A null array leaves the badge as this row view last had it.
			if (info.getProductNewUrls() != null) {
				if (info.getProductNewUrls().length == 2) {
					holder.imgCount.setVisibility(View.VISIBLE);
					holder.imgCount.setBackgroundResource(R.drawable.mellera_activity_two_circle);
				} else if (info.getProductNewUrls().length == 3) {
					holder.imgCount.setVisibility(View.VISIBLE);
					holder.imgCount.setBackgroundResource(R.drawable.mellera_activity_three_circle);
				} else {
					holder.imgCount.setVisibility(View.GONE);
				}
			}
			
			if (info.getReplyCount() > 0) {
				holder.totalComment.setText(info.buildCommentCountText(getCurrentActivity()));
			} else {
				holder.totalComment.setText("共0条评论");
			}
			// Collection flag 0 means already collected (collect() refuses then) and gets the red
			// icon; 1 gets the grey one.
			if (info.getCollectionFlag() == 1) {
				holder.store.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.stroe_grey), 
						null, null, null); 
			} else {
				holder.store.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.store_red), 
						null, null, null); 
			}
			if (info.getAward() == 1) {
				holder.awards.setVisibility(View.VISIBLE);
			} else {
				holder.awards.setVisibility(View.GONE);
			}
			// A makePublic value of 1 hides the share button.
			if (info.getMakePublic() == 1) {
				holder.share.setVisibility(View.GONE);
			} else {
				holder.share.setVisibility(View.VISIBLE);
			}
			holder.zanNum.setText(info.getPraiseCountText());
			
			if (TextUtils.isEmpty(info.getProductDescription())) {
				holder.introText.setVisibility(View.GONE);
			} else {
				holder.introText.setVisibility(View.VISIBLE);
				
				// Emoji codes in the description are turned into images sized by
				// Constants.gridItemHeightC before the text is set.
				SpannableString content = FaceConversionUtil.getInstance().convertText(getCurrentActivity(), info.getProductDescription(), 
						Constants.gridItemHeightC);
				holder.introText.setMText(content);
				holder.introText.setTextColor(getResources().getColor(R.color.gray_normal));
			}
			
			holder.moreText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Toggles between 0 (View.VISIBLE) and 8 (View.GONE), which the visibility
					// call below applies: a tap on a shown layout hides it, and a second tap shows
					// it again.
					info.viewType = info.viewType == 0 ? 8 : 0;
					adapter.notifyDataSetChanged();
				}
			});
			holder.watchOnlyUserLayout.setVisibility(info.viewType);
			
			// The link to the activity is shown only when this screen was opened without an
			// activityId, that is, when the list is not already limited to one activity.
			holder.watchActivityLayout.setVisibility(TextUtils.isEmpty(activityId) ? View.VISIBLE : View.GONE);
			holder.watchActivityLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// State 0 opens the activity detail with request code 0; onActivityResult
					// reloads the list when it returns result code 1. Any other state only shows a
					// toast.
					if (info.getState() == 0) {
						Intent intent = new Intent(getCurrentActivity(), ActivityDetailTabActivity.class);
						intent.putExtra("activityId", info.getActivityId());
						getCurrentActivity().startActivityForResult(intent, 0);
					} else {  
						showToast("该活动已经被删除");
					}
				}
			});
			
			holder.comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The comment button passes true to ProductDetailActivity.start, and a tap on
					// the row passes false.
					ProductDetailActivity.start(getCurrentActivity(), info.getProductId(), true);
				}
			});
			
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProductDetailActivity.start(getCurrentActivity(), info.getProductId(), false);
				}
			});
			
			// Updated on every bind so that the listeners attached once at inflation resolve to
			// this row's current position.
			holder.zanNum.setTag(position);
			holder.store.setTag(position);
			holder.photo.setTag(position);
			holder.share.setTag(position);
			
			return convertView;
		}
	}
	
	private DisplayImageOptions imageOptions;
	private XListView listView;
	private CommonAdapter adapter;
	/**
	 * Shared by the adapter, loadProducts and onMessageEvent; all of them run on the UI thread
	 * through callbacks.
	 */
	private List<ProductInfo> products = new ArrayList<ProductInfo>();
	/**
	 * Next page to request. It starts at 1, goes back to 1 on a refresh, and goes up only when a
	 * page returns at least one item.
	 */
	private int page = 1;
	/**
	 * Stays 0 until a detail screen opened with request code 0 returns 1; onBackPressed passes it
	 * to setResult.
	 */
	private int resultCode;
	/**
	 * Read from the "from" extra; 0 picks the activity title and any other value picks the works
	 * title.
	 */
	private int sourceType = 0;
	private int userType;
	private int requestType;
	/**
	 * False until the first load finishes, so pulls made before then do nothing.
	 */
	private boolean canLoadMore;
	private String userId;
	private String activityId;
	
	
	/**
	 * Shared by all rows. Each request from praise() sets its own product as the user tag just
	 * before handing its answer on.
	 */
	private RequestCallBack<String> praiseCallback = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			setProgressVisible(false);
			showToast("点赞失败");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DebugLog.logInfo("json", "responseInfo.result = "+responseInfo.result);
			setProgressVisible(false);
			ProductInfo info = (ProductInfo)praiseCallback.getUserTag();
			try {
				if (Tools.isResultOk(responseInfo.result)) {
					// On success the row is marked as praised locally, then an event is posted.
					// onMessageEvent reads praised as "praised".
					info.setPraiseCount((info.getPraiseCount()+1));
					// The flag is set to 0 before the event is posted. This activity receives its
					// own event, and onMessageEvent adds to the count only when the flag is not 0.
					// Example: count 5 and flag 1 become 6 and 0 here, and the event then leaves
					// the count at 6.
					info.setPraiseFlag(0);
					adapter.notifyDataSetChanged();
					MessageEvent event = new MessageEvent();
					event.productId = info.getProductId();
					event.praised = true;
					EventBus.getDefault().post(event);
				} else {
					showToast(Tools.getFailInfo(responseInfo.result));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Runs also when the server reports a failure or the update throws.
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * A finished activity (isOver 1) or a flag of 0 stops here with a toast. Otherwise the
	 * request's failure goes straight to praiseCallback, and its success first tags praiseCallback
	 * with this product so the shared callback knows which row to update.
	 */
	private void praise(View view) {
		int position = (Integer)view.getTag();
		final ProductInfo info = products.get(position);
		if (info.getIsOver() == 1) {
			Toast.showMessage(getCurrentActivity(), "活动已结束");
		} else {
			if (info.getPraiseFlag() == 0) {
				showToast("您已经点过赞了");
			} else {
				setProgressVisible(true);
				
				AppRequestManager.getInstance(getCurrentActivity()).savePraiseOrCollection(requestType, info, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						praiseCallback.onFailure(error, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						praiseCallback.setUserTag(info);
						praiseCallback.onSuccess(responseInfo);
					}
				});
			}
		}
	}
	
	/**
	 * userType defaults to -1 and the "from" extra to 0. imageOptions has to exist before the
	 * adapter binds its first row.
	 */
	private void initView() {
		activityId = getIntent().getStringExtra("activityId");
		userId = getIntent().getStringExtra("userId");
		userType = getIntent().getIntExtra("userType", -1);
		sourceType = getIntent().getIntExtra("from", 0);
		Log.i("userId", "userId = "+userId);
		Log.i("userId", "activityId = "+activityId);
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, 
				ImageScaleType.EXACTLY);
		
		listView = (XListView)findViewById(R.id.listview);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true); 
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1 and enables pull-to-load again, since an empty page
				// turns it off.
				if (canLoadMore) {
					page = 1;
					listView.setPullLoadEnable(true);
					loadProducts();
				}
			}
			
			@Override
			public void onLoadMore() {
				if (canLoadMore) {
					loadProducts();
				}
			}
		});
		if (sourceType == 0) {
			setTitleText("朵儿活动");
		} else {
			setTitleText("我的作品");
		}
	}
	
	/**
	 * A collection flag of 0 blocks a second request. A successful request posts an event that
	 * onMessageEvent reads as "collected" (collected).
	 */
	private void collect(View view) {
		int position = (Integer)view.getTag();
		final ProductInfo info = products.get(position);
		// Hides the watch-only layout in the same way the share button does, whatever the
		// request's outcome.
		info.viewType = 8;
		adapter.notifyDataSetChanged();
		if (info.getCollectionFlag() == 0) {
			showToast("您已经收藏过了");
		} else {
			setProgressVisible(true);
			AppRequestManager.getInstance(getCurrentActivity()).addCollectContent(info.getProductId(),
					5, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							setProgressVisible(false);
							showToast("收藏失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> result) {
							setProgressVisible(false);
							try {
								if (Tools.isResultOk(result.result)) {
									// On success the flag becomes 0, which both blocks a second
									// request and switches the icon in getView.
									showToast("已收藏到个人中心-我的空间");
									info.setCollectionFlag(0);
									adapter.notifyDataSetChanged();
									
									MessageEvent event = new MessageEvent();
									event.productId = info.getProductId();
									event.collected = true;
									EventBus.getDefault().post(event);
								} else {
									showToast(Tools.getFailInfo(result.result));
								}
							} catch (Exception e) {
								e.printStackTrace();
								showToast("收藏失败");
							}
						}
					});
		}
	}
	
	/**
	 * Restarts paging so the reply replaces the list instead of adding to it.
	 */
	private void refresh() {
		page = 1;
		loadProducts();
	}
	
	private void showEmptyTip(String tipString) {
		ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
	}
	
	/**
	 * Returns an empty list when the reply's result is not "0" or when parsing fails; a missing
	 * resultInfo array also throws inside the try and gives an empty list. Each item is built with
	 * ProductInfo.parseFromJson.
	 */
	private List<ProductInfo> parseProducts(String resultInfo) {
		List<ProductInfo> list = new ArrayList<ProductInfo>();
		
		try {
			JSONObject obj = new JSONObject(resultInfo);
			if ("0".equals(obj.optString("result"))) {
				JSONArray resultArray = obj.optJSONArray("resultInfo");
				for (int i = 0; i < resultArray.length(); i++) {
					JSONObject item = resultArray.optJSONObject(i);
					list.add(new ProductInfo().parseFromJson(item));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	private void loadProducts() {
		// Cleared first so that pull-to-refresh and load-more are ignored until one of the
		// callbacks sets it again.
		canLoadMore = false;
		String url = UrlUtil.buildUrl("app/action/getMyselfWorks");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("userId", userId);
		params.put("activityId", activityId);
		params.put("userType", userType);
		HttpUtils httpUtils = new HttpUtils();
		// A cache size of 0 turns off xUtils' HTTP cache, so each page is fetched again.
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, 
				AppRequestManager.buildParams(params), 
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						showProgressLayout(View.GONE);
						finishRefresh();
						// The empty view appears only when nothing is listed yet; already loaded
						// rows stay on screen after a failed page.
						if (products.size() == 0) {
							showEmptyTip(getResources().getString(R.string.data_error_tips));
						}
						canLoadMore = true;
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						DebugLog.logInfo("json", "朵儿活动返回"+info.result);
						showProgressLayout(View.GONE);
						finishRefresh();
						DebugLog.logInfo(TAG, info.result);
						
						if (Tools.isResultOk(info.result)) {
							final List<ProductInfo> list = parseProducts(info.result);
							// Page 1 replaces the list. An empty page turns off pull-to-load and
							// leaves page unchanged. Example: 10 items on page 1 make products
							// hold 10 and page 2; if page 2 returns none, products keeps 10 and
							// loading stops.
							if (page == 1) {
								products.clear();
							}
							if (list.size() == 0) {
								showToastResource(R.string.no_more_data);
								listView.setPullLoadEnable(false);
							} else {
								products.addAll(list);
								page++;
							}
							
							if (products.size() == 0) {
								showEmptyTip("您还没有参加任何活动");
							}
							adapter.notifyDataSetChanged();
						} else {
							showEmptyTip(Tools.getFailInfo(info.result));
						}
						canLoadMore = true;
					}
		});
	}
	
	/**
	 * Stops both the header and footer indicators and stamps the current time with an unpadded
	 * hour and a two-digit minute, for example 9:05.
	 */
	private void finishRefresh() {
		setProgressVisible(false);
		listView.stopRefresh();
		listView.stopLoadMore();
		final Calendar c = Calendar.getInstance();
		final int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		
		listView.setRefreshTime("" + hour + ":" + (minute < 10 ? "0" : "") + minute);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with result code 1 triggers a reload from page 1. Every result is
		// then passed to ShareUtils.handleSsoResult as well.
		if (requestCode == 0 && resultCode == 1) {
			this.resultCode = 1;
			page = 1;
			loadProducts();
		}
		ShareUtils.handleSsoResult(requestCode, resultCode, data);
	};
	
	@Override
	public void onBackPressed() {
		setResult(resultCode);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout has to be set before initViews and initView look up views, and initView has
		// to create listView before refresh sends the first request.
		setContentView(R.layout.mellera_activity_my_product_activity);
		
		initViews();
		initView();
		refresh();
		showProgressLayout(View.VISIBLE);
		ShareUtils.init(getCurrentActivity());
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDestroy() {
		// Unregisters before the base teardown so no event reaches the activity after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Updates only the first product whose id matches. praised marks it praised and collected
	 * marks it collected.
	 */
	@Subscribe
	public void onMessageEvent(MessageEvent event) {
		int size = products.size();
		for (int i = 0; i < size; i++) {
			ProductInfo info = products.get(i);
			// Rows without a productId are skipped, so an event with an empty id matches nothing.
			if (!TextUtils.isEmpty(info.getProductId()) && 
					info.getProductId().equals(event.productId)) {
				if (event.praised) {
					// The count goes up only when the row was not already marked praised, so
					// events for a praise counted here, or counted earlier, do not add twice.
					if (info.getPraiseFlag() != 0) {
						info.setPraiseCount((info.getPraiseCount()+1));
					}
					info.setPraiseFlag(0);
				}
				if (event.collected) {
					info.setCollectionFlag(0);
				}
				// Checked because an event could arrive before initView has created the adapter.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
}
