/*
 * Shows one activity's recommended products in a paged pull-to-load list. Up to two header rows
 * sit above the list: a featured author-recommended product, and a fast-buy panel with a countdown
 * and a count of remaining slots. loadRecommendList posts the page and activity id, then splits
 * the response: the first item of data1 binds the product header, data2 binds the countdown panel
 * and starts the ticker, and data3 fills or extends products for CommonAdapter. A background
 * thread sends one message per second to countdownHandler, which lowers leftSeconds and reloads
 * page 1 when it reaches zero. Like, collect and comment changes travel as EventBus MessageEvent
 * posts, and onMessageEvent applies them to the matching list item.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.activities.busevent.MessageEvent;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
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

public class ActivityDetailRecommendFragment extends ScrollAbleFragment implements
		ScrollableHelper.ScrollableContainer {
	/**
	 * Read once from the "activity" fragment argument in onCreateView. Every request and the
	 * header like check depend on it, and loadRecommendList does nothing while it is null.
	 */
	private Activities activity;

	private XListView listView;
	private View rootView;
	private View productHeaderView;
	private View fastBuyHeaderView;

	private ImageView fastBuyImage;
	private TextView watchRuleView;
	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;
	private TextView leftRecommendNumView;
	
	/**
	 * Created in initListView. The like, collect and pop-up handlers all refresh through it after
	 * changing a product.
	 */
	private CommonAdapter adapter;
	private DisplayImageOptions imageOptions;

	/**
	 * Backing list for CommonAdapter. Page 1 replaces its contents and later pages append to it.
	 * Click handlers index it by the position stored in each row view's tag.
	 */
	private List<ProductInfo> products = new ArrayList<ProductInfo>();

	/**
	 * Set to false before each list request and back to true in both callbacks, so onLoadMore
	 * drops pulls while a page is in flight.
	 */
	private boolean idle = true;
	private Thread countdownThread;
	/**
	 * Loop condition of the ticker thread. It becomes true when the countdown reaches zero or the
	 * fragment is destroyed, and bindRecommendInfo resets it to false when the server reports time
	 * left.
	 */
	private boolean countdownFinished = false;
	/**
	 * Next page to request. It starts at 1, advances only after a non-empty data3 page, and
	 * callers reset it to 1 to reload from the top.
	 */
	public int currentPage = 1;
	/**
	 * Last data2 object received. handleMessage ignores ticks while it is null.
	 */
	private JSONObject recommendInfo;
	/**
	 * Seconds left, taken from leftSecond in data2 and lowered by one per tick, never below zero.
	 */
	private int leftSeconds = 0;
	// 倒计时线程每秒发送一次消息，刷新剩余时间
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if(recommendInfo==null||fastBuyImage==null){
					return;
				}
				// Worked example: with leftSeconds at 2, the first tick leaves 1 and keeps the
				// disabled image. The second tick reaches 0, ends the ticker loop, swaps in the
				// active image and reloads page 1, whose data2 brings a fresh leftSecond.
				if(leftSeconds>0){
					leftSeconds-- ;
				}
				if (leftSeconds <= 0) {
					countdownFinished = true;
					fastBuyImage
							.setBackgroundResource(R.drawable.mellera_activity_fast_buy);
					currentPage = 1;
					loadRecommendList();
				}else{
					fastBuyImage
					.setBackgroundResource(R.drawable.mellera_activity_fast_buy_disable);
				}
				showCountdown(leftSeconds);
			}
		}
	};

	/**
	 * Splits a second count into hours, minutes and seconds and writes each as two digits. For
	 * 3725 seconds, hours is 1, minutes is (3725 - 3600) / 60 = 2 and seconds is 125 % 60 = 5,
	 * shown as 01, 02, 05. Hours are not capped at 24. The null checks let it run before the
	 * fast-buy header views exist.
	 */
	private void showCountdown(int seconds) {
		int hours;
		int minutes;
		hours = seconds / 3600;
		minutes = (seconds - hours * 3600) / 60;
		seconds = (seconds - hours * 3600) % 60;
		if (hourView != null) {
			hourView.setText(formatTime(hours));
		}
		if (minuteView != null) {
			minuteView.setText(formatTime(minutes));
		}
		if (secondView != null) {
			secondView.setText(formatTime(seconds));
		}
	}
	
	/**
	 * Flips between VISIBLE and GONE; an INVISIBLE view becomes VISIBLE.
	 */
	private void toggleVisibility(View view){
		int visibility = view.getVisibility();
		view.setVisibility(visibility==View.VISIBLE?View.GONE:View.VISIBLE);
	}
	
	/**
	 * Collect action for the header product. A collection flag of 0 means already collected, so
	 * the request is sent only for other values. On success the flag becomes 0 and the given view
	 * shows the red icon. Unlike onCollectClicked, it posts no MessageEvent and does not refresh
	 * the list.
	 */
	private void collectProduct(final ProductInfo product,final TextView storeView){
		if(product!=null){
			if(product.getCollectionFlag()==0){
				Toast.showMessage(getActivity(), "您已经收藏过了");
			}else{
				AppRequestManager.getInstance(getActivity()).addCollectContent(
						product.getProductId(), 5, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.showMessage(getActivity(), "收藏失败");
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								try {
									if (Tools.isResultOk(responseInfo.result)) {
										Toast.showMessage(
												getActivity(), "已收藏到个人中心-我的空间");
										product.setCollectionFlag(0);
										storeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.store_red), null, null, null);
									} else {
										Toast.showMessage(getActivity(),
												Tools.getFailInfo(responseInfo.result));
									}
								} catch (Exception e) {
									e.printStackTrace();
									Toast.showMessage(getActivity(), "收藏失败");
								}
							}
						});
			}
		}
	}
	
	/**
	 * 绑定作者推荐作品的头部视图
	 */
	private void bindProductHeader(final ProductInfo product) {
		// The header view is inflated and added once. Later calls rebind that same view and
		// replace its click listeners, so they act on the newest product.
		if (product != null) {
			if (productHeaderView == null) {
				productHeaderView = getActivity().getLayoutInflater().inflate(
						R.layout.mellera_activity_detail_product_listview_item,
						null);
				// Added after the 7dp spacer from initListView. On the first response it also
				// comes before the fast-buy header, because loadRecommendList calls
				// bindProductHeader before bindRecommendInfo.
				listView.addHeaderView(productHeaderView);
			}

			CircleImageView headerImage = (CircleImageView) productHeaderView
					.findViewById(R.id.header_img);
			TextView nicknameView = (TextView) productHeaderView
					.findViewById(R.id.nickname);
			TextView joinTimeView = (TextView) productHeaderView
					.findViewById(R.id.join_time);
			final ImageView photoView = (ImageView) productHeaderView
					.findViewById(R.id.photo);
			TextView awardsView = (TextView) productHeaderView
					.findViewById(R.id.awards);
			TextView zanNumView = (TextView) productHeaderView
					.findViewById(R.id.zan_num);
			final TextView storeView = (TextView) productHeaderView
					.findViewById(R.id.store);
			final TextView shareView = (TextView) productHeaderView
					.findViewById(R.id.share);
			final MTextView introView = (MTextView) productHeaderView
					.findViewById(R.id.intro);
			ImageView videoLogoView = (ImageView) productHeaderView
					.findViewById(R.id.video_logo);
			View photoLayout = productHeaderView
					.findViewById(R.id.photo_layout);
			ImageView triangleView = (ImageView) productHeaderView
					.findViewById(R.id.triangle);
			ImageView imgCountView = (ImageView) productHeaderView
					.findViewById(R.id.img_count);
			LinearLayout commentLayout = (LinearLayout) productHeaderView
					.findViewById(R.id.comment_layout);
			TextView totalCommentView = (TextView) productHeaderView
					.findViewById(R.id.total_comment);
			final View watchOnlyLayout = productHeaderView
					.findViewById(R.id.watch_only_this_user_layout);
			TextView watchOnlyView = (TextView) productHeaderView
					.findViewById(R.id.watch_only_this_user);
			TextView moreView = (TextView) productHeaderView
					.findViewById(R.id.more);
			final TextView commentView = (TextView) productHeaderView.findViewById(R.id.comment);
			
			zanNumView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					likeProduct(product, (TextView)v);
				}
			});

			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (product != null) {
						// Type 0 opens the image browser with all product URLs. Any other type
						// plays the video, passing full URLs for the video and for its preview
						// image.
						if (product.getActivityType() == 0) {
							BrowseBigPictureActivity.startWithUrls(
									getActivity(),
									product.getProductNewUrls(),
									product.getProductDescription());
						} else {
							Intent intent = new Intent();
							intent.putExtra(
									"videoUrl",
									AppCommonUtil.getImageUrl(getActivity(),
											product.getVideoUrl()));
							intent.putExtra(
									"videoLogoUrl",
									AppCommonUtil.getImageUrl(getActivity(),
											product.getProductImageUrl()));
							intent.setClass(getActivity(),
									VideoPlayActivity.class);
							startActivity(intent);
						}
					}
				}
			});

			shareView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ShareUtils.shareProduct(getActivity(), product, 0);
					// Share, collect and more each toggle watchOnlyLayout, so an action chosen
					// from the open pop-up also closes it.
					toggleVisibility(watchOnlyLayout);
				}
			});

			nicknameView.setText(product.getProductNickName());
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(),
							product.getProductImageUrl()), photoView,
					imageOptions);
			if (product.getActivityType() == 0) {
				videoLogoView.setVisibility(View.GONE);
			} else {
				videoLogoView.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(product.getProductImageUrl())) {
				photoLayout.setVisibility(View.GONE);
			} else {
				photoLayout.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(),
							product.getLogoUrl()), headerImage, imageOptions);
			headerImage.setBorderColor(ColorUtils.getColorForLevel(product
					.getLevel()));
			joinTimeView.setText(product.getUploadDateText());
			// A praise flag of 1 means not yet liked and shows the grey icon; any other value
			// shows red. likeProduct sets the flag to 0 after a successful like.
			if (product.getPraiseFlag() == 1) {
				zanNumView.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.zan_grey), null,
						null, null);
			} else {
				zanNumView.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.zan_red), null,
						null, null);
			}
			zanNumView.setText(product.getPraiseCountText());

			// Cleared first because the header view is rebound on later loads; otherwise comment
			// rows would pile up.
			commentLayout.removeAllViews();
			int size = product.getComments().size();
			if (size > 0) {
				triangleView.setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					// The header shows at most the first two comments, while list rows show all of
					// them.
					if (i >= 2) {
						break;
					}
					View commentItem = getActivity().getLayoutInflater()
							.inflate(
									R.layout.mellera_activity_detail_product_comment_item,
									null);

					TextView commentText = (TextView) commentItem
							.findViewById(R.id.comment);
					CommentInfo info = product.getComments()
							.get(i);
					SpannableString spannableString = FaceConversionUtil
							.getInstance().convertText(getActivity(),
									info.getContent(), Constants.gridItemHeightC);
					// Each comment line is the HTML reply prefix from buildReplyHtml, followed by
					// the content with its emoji codes converted to image spans.
					commentText.append((Html.fromHtml(info.buildReplyHtml())));
					commentText.append(spannableString);
					commentLayout.addView(commentItem);
				}
			} else {
				triangleView.setVisibility(View.GONE);
			}

			if (product.getReplyCount() > 0) {
				totalCommentView.setText(product
						.buildCommentCountText(getActivity()));
			} else {
				totalCommentView.setText("共0条评论");
			}

			// A collection flag of 1 shows the grey icon; any other value, including 0 after
			// collecting, shows red.
			if (product.getCollectionFlag() == 1) {
				storeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.stroe_grey), null, null, null);
			}else{
				storeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.store_red), null, null, null);
			}

			storeView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					collectProduct(product, (TextView)v);
					toggleVisibility(watchOnlyLayout);
				}
			});

			moreView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toggleVisibility(watchOnlyLayout);
				}
			});
			awardsView.setVisibility(View.VISIBLE);
			awardsView
					.setBackgroundResource(R.drawable.mellera_activity_author_recommend);

			// A makePublic value of 1 hides sharing; any other value shows it.
			if (product.getMakePublic() == 1) {
				shareView.setVisibility(View.GONE);
			} else {
				shareView.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(product.getProductDescription())){
				introView.setVisibility(View.GONE);
			}else{
				introView.setVisibility(View.VISIBLE);
				introView.setMText(FaceConversionUtil
						.getInstance().convertText(getActivity(),
								product.getProductDescription(),
								Constants.gridItemHeightC));
				introView.setTextColor(getResources().getColor(
						R.color.gray_normal));
			}

			// viewType is passed straight to setVisibility, so it must hold VISIBLE, INVISIBLE or
			// GONE.
			watchOnlyLayout.setVisibility(product.viewType);
			
			watchOnlyView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyProductActivity.class);
					intent.putExtra("activityId",
							product.getActivityId());
					intent.putExtra("userType",
							product.getUserType());
					intent.putExtra("userId",
							product.getUserId());
					startActivity(intent);
					toggleVisibility(watchOnlyLayout);
				}
			});
			
			// Hides the watch-only action when the current user's getUserId value, as text,
			// equals the product's user id.
			if (("" + UserInfo.getCurrentUser().getUserId())
					.equals(product.getUserId())) {
				watchOnlyView.setVisibility(View.GONE);
			} else {
				watchOnlyView.setVisibility(View.VISIBLE);
			}
			// A dot badge appears only for exactly two or three image URLs. None, one, or four or
			// more hide it.
			if(product.getProductNewUrls()!=null){
				if (product.getProductNewUrls().length == 2) {
					imgCountView.setVisibility(View.VISIBLE);
					imgCountView
							.setBackgroundResource(R.drawable.mellera_activity_two_circle);
				} else if (product.getProductNewUrls().length == 3) {
					imgCountView.setVisibility(View.VISIBLE);
					imgCountView
							.setBackgroundResource(R.drawable.mellera_activity_three_circle);
				} else {
					imgCountView.setVisibility(View.GONE);
				}
			}else{
				imgCountView.setVisibility(View.GONE);
			}
			// ProductDetailActivity.start gets true from the comment button and false from a click
			// anywhere else on the header.
			commentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProductDetailActivity.start(getActivity(), product.getProductId(), true);
				}
			});
			productHeaderView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProductDetailActivity.start(getActivity(), product.getProductId(), false);
				}
			});
		}
	}

	/**
	 * 绑定推荐的数据
	 * 
	 * @param data
	 */
	private void bindRecommendInfo(JSONObject data) {
		// Stops when the host is gone or finishing, since initFastBuyHeader inflates through the
		// activity and the text uses its resources.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (data == null) {
			return;
		}
		// Creates and adds the fast-buy header on the first call only; later calls reuse its
		// views.
		initFastBuyHeader();
		// Three colored segments: a white prefix, the leftRecommendNum count in red, and a white
		// suffix. A missing key gives a count of 0.
		SpannableStringBuilder spanBuilder = StringUtil.buildThreeColorText(
				"还剩", getResources().getColor(R.color.white), String.valueOf(data.optInt("leftRecommendNum")), getResources()
						.getColor(R.color.red_FA5074), "个推荐位",
				getResources().getColor(R.color.white));
		leftRecommendNumView.setText(spanBuilder);
		// optInt gives 0 when leftSecond is missing, which binds the panel as already open.
		leftSeconds = data.optInt("leftSecond");
		if (leftSeconds <= 0) {
			fastBuyImage
					.setBackgroundResource(R.drawable.mellera_activity_fast_buy);
		} else {
			// Resetting the flag lets a thread started by startCountdown loop again after an
			// earlier countdown ended.
			countdownFinished = false;
			fastBuyImage
					.setBackgroundResource(R.drawable.mellera_activity_fast_buy_disable);
		}
		showCountdown(leftSeconds);
		// Replaced on every bind. The listener does not check leftSeconds; the server's judge
		// answer decides. The image is disabled before the request so repeated taps cannot send
		// overlapping requests.
		fastBuyImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activity != null) {
					setTabLoadingState(true);
					fastBuyImage.setEnabled(false);
					requestRecommendJudge();
				}
			}
		});
		startCountdown();
	}
	
	/**
	 * Requires the host to be ActivityDetailTabActivity; the cast fails for any other host.
	 */
	private void setTabLoadingState(boolean loading){
		if (getActivity() != null && !(getActivity().isFinishing())) {
			((ActivityDetailTabActivity)getActivity()).setProgressVisible(loading);
		}
	}

	/**
	 * Pads single digits: 7 gives "07", 12 gives "12".
	 */
	private String formatTime(int time) {
		return time < 10 ? "0" + time : time + "";
	}

	/**
	 * List like handler. The row position comes from the tag that getView sets on each bind, and
	 * the row's pop-up is closed first. The request is sent only when the praise flag is not 0.
	 * Its answer goes to the shared likeCallBack, with no activity-time check here.
	 */
	private void onLikeClicked(View v){
		int tag = (Integer)v.getTag();
		final ProductInfo product = products.get(tag);
		product.viewType = View.GONE;
		adapter.notifyDataSetChanged();
		if (product.getPraiseFlag() == 0) {
			Toast.showMessage(getActivity(), "您已经点过赞了");
		} else {
			AppRequestManager.getInstance(getActivity()).savePraiseOrCollection(
					0, product, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							likeCallBack.onFailure(error, msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							likeCallBack.setUserTag(product);
							likeCallBack.onSuccess(responseInfo);
						}
					});
		}
	}
	/**
	 * Header like handler. It refuses once the activity's left time is 0 or less. On success it
	 * raises the count by one and updates the given view directly, not through the adapter, and
	 * posts no MessageEvent.
	 */
	private void likeProduct(final ProductInfo product,final TextView zanNumView){
		if(activity.getLeftTime()<=0){
			Toast.showMessage(getActivity(), "活动已结束");
		}else{
			if (product.getPraiseFlag() == 0) {
				Toast.showMessage(getActivity(), "您已经点过赞了");
			} else {
				AppRequestManager.getInstance(getActivity()).savePraiseOrCollection(
						0, product, new RequestCallBack<String>() {
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.showMessage(getActivity(), "点赞失败");
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									if (Tools.isResultOk(responseInfo.result)) {
										product.setPraiseCount(product.getPraiseCount() + 1);
										product.setPraiseFlag(0);
										zanNumView.setText(product.getPraiseCountText());
										zanNumView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
									} else {
										Toast.showMessage(getActivity(),
												Tools.getFailInfo(responseInfo.result));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
		}
		
	}
	
	/**
	 * List collect handler. It closes the row's pop-up, then sends the request unless the
	 * collection flag is already 0. On success it marks the product, refreshes the list and posts
	 * a collected MessageEvent. This fragment also receives that event in onMessageEvent, which
	 * only sets the flag to 0 again.
	 */
	private void onCollectClicked(final View v) {
		int tag = (Integer)v.getTag();
		final ProductInfo product = products.get(tag);
		product.viewType = View.GONE;
		adapter.notifyDataSetChanged();
		if(product.getCollectionFlag()==0){
			Toast.showMessage(getActivity(), "您已经收藏过了");
		}else{
			AppRequestManager.getInstance(getActivity()).addCollectContent(
					product.getProductId(), 5, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.showMessage(getActivity(), "收藏失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							try {
								if (Tools.isResultOk(responseInfo.result)) {
									Toast.showMessage(
											getActivity(), "已收藏到个人中心-我的空间");
									product.setCollectionFlag(0);
									adapter.notifyDataSetChanged();
									
									MessageEvent requestEvent = new MessageEvent();
									requestEvent.productId= product.getProductId();
									requestEvent.collected = true;
									EventBus.getDefault().post(requestEvent);
								} else {
									Toast.showMessage(getActivity(),
											Tools.getFailInfo(responseInfo.result));
								}
							} catch (Exception e) {
								e.printStackTrace();
								Toast.showMessage(getActivity(), "收藏失败");
							}
						}
					});
		}
	}
	
	
	/**
	 * Caches a row's child views so recycled rows skip the findViewById lookups. introTextView and
	 * introView are looked up by the same id.
	 */
	class ViewHolder {
		CircleImageView headerImage;
		TextView nicknameView;
		TextView floorNumView;
		TextView introTextView;
		TextView joinTimeView;
		ImageView photoView;
		TextView awardsView;
		TextView zanNumView;
		TextView storeView;
		TextView moreView;
		TextView shareView;
		MTextView introView;
		ImageView videoLogoView;
		View photoLayout;
		ImageView triangleView;
		LinearLayout commentLayout;
		TextView totalCommentView;
		View watchOnlyLayout;
		ImageView imgCountView;
		TextView watchOnlyView;
		TextView commentView;
	}

	/**
	 * Inflates the fast-buy header and caches its views only on the first call, so fastBuyImage
	 * and the time views stay null until a data2 response arrives. The rule link listener is set
	 * again on every call.
	 */
	private void initFastBuyHeader() {
		if (fastBuyHeaderView == null) {
			fastBuyHeaderView = getActivity()
					.getLayoutInflater()
					.inflate(
							R.layout.mellera_activity_detail_fast_buy_item,
							null);
			this.fastBuyImage = (ImageView) fastBuyHeaderView
					.findViewById(R.id.fast_buy);
			this.watchRuleView = (TextView) fastBuyHeaderView.findViewById(R.id.watch_rule);
			this.hourView = (TextView) fastBuyHeaderView
					.findViewById(R.id.hour_textview);
			this.minuteView = (TextView) fastBuyHeaderView
					.findViewById(R.id.minute_textview);
			this.secondView = (TextView) fastBuyHeaderView
					.findViewById(R.id.second_textview);
			this.leftRecommendNumView = (TextView) fastBuyHeaderView
					.findViewById(R.id.left_recommend_num);
			listView.addHeaderView(fastBuyHeaderView);
		}
		this.watchRuleView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =  new Intent();
				intent.setClass(getActivity(), RecommendRuleActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Asks the server whether a recommendation may be made in this activity. On an OK result it
	 * opens the selection screen with the activity id and rescore value. Otherwise it shows the
	 * server's failure text.
	 */
	private void requestRecommendJudge(){
		String url = UrlUtil.buildUrl("app/action/recommendJudge");
		HttpUtils httpUtils = new HttpUtils();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("activityId", activity.getActivityId());
		httpUtils.configHttpCacheSize(0);
		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				AppRequestManager.buildParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the progress indicator is hidden and the image enabled again,
						// so the user can retry.
						setTabLoadingState(false);
						Toast.showMessage(getActivity(), "获取数据失败，请稍后再试");
						fastBuyImage.setEnabled(true);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (getActivity()!=null) {
							setTabLoadingState(false);
							if (Tools.isResultOk(responseInfo.result)) {
								Intent intent = new Intent();
								intent.putExtra("activityId", activity.getActivityId());
								intent.putExtra("activityReScore", activity.getRescore());
								intent.setClass(getActivity(), SelectRecommendActivity.class);
								// Request code 2 is matched in onActivityResult. The request is
								// started from the host activity, so that method runs only if the
								// activity passes the result on.
								getActivity().startActivityForResult(intent, 2);
							} else {
								Toast.showMessage(getActivity(),
										Tools.getFailInfo(responseInfo.result));
							}
							fastBuyImage.setEnabled(true);
						}
					}

				});
	}

	/**
	 * Must run after rootView is inflated and while the fragment is attached, since CommonAdapter
	 * takes its inflater from the activity when it is built. Pull-to-refresh is off; pull-to-load
	 * asks for the current page.
	 */
	private void initListView() {
		imageOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(
						R.drawable.default_big_image,
						0,
						ImageScaleType.EXACTLY);

		listView = (XListView) rootView.findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		// A 7dp blank TextView is the first header and gives space above the others.
		TextView textView = new TextView(getActivity());
		int margin = DensityUtil.dip2px(getActivity(), 7.0f);
		textView.setHeight(margin);
		listView.addHeaderView(textView);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onLoadMore() {
				// Pulls that arrive while a request is in flight are dropped, not queued.
				if (idle) {
					Log.i("recommend", "hello recomend");
					loadRecommendList();
				}
			}

			@Override
			public void onRefresh() {
			}
		});
	}

	/**
	 * Only one ticker thread runs at a time per fragment instance. bindRecommendInfo runs on
	 * every page load, and without the check each call would start another thread, so
	 * leftSeconds would drop by several per second. The loop ends once countdownFinished is true,
	 * which is checked after each one-second sleep; a later load with time left starts a new one.
	 */
	private void startCountdown() {
		if (countdownThread == null || !countdownThread.isAlive()) {
			countdownThread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (!countdownFinished) {
						try {
							Thread.sleep(1000);
							// onDestroy nulls the handler, so any tick after that is dropped until
							// the loop sees countdownFinished.
							if(countdownHandler!=null){
								countdownHandler.sendEmptyMessage(0);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			countdownThread.start();
		}
	}

	/**
	 * Hands the list to ScrollableHelper as this fragment's scrollable view.
	 */
	@Override
	public View getScrollableView() {
		return listView;
	}


	/**
	 * Optional listener told of every list response, success or failure, before this fragment
	 * parses it. It is skipped when the fragment is no longer attached.
	 */
	private RequestCallBack<String> externalCallBack;
	
	/**
	 * One shared callback serves every list like. Each request from onLikeClicked sets its own
	 * product as the user tag just before handing its answer on, and onSuccess reads that tag back.
	 */
	private RequestCallBack<String> likeCallBack = new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			Toast.showMessage(getActivity(), "点赞失败");
		}
		
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			DebugLog.logInfo("json", "responseInfo.result = " + responseInfo.result);
			ProductInfo product = (ProductInfo)likeCallBack.getUserTag();
			
			try {
				if (Tools.isResultOk(responseInfo.result)) {
					// The event posted below also reaches this fragment's onMessageEvent. Since
					// the flag is already 0 by then, that handler does not add to the count again.
					product.setPraiseCount(product.getPraiseCount() + 1);
					product.setPraiseFlag(0);
					adapter.notifyDataSetChanged();
					
					// In this event, praised marks a like and collected marks a collection, as
					// onMessageEvent reads them.
					MessageEvent requestEvent = new MessageEvent();
					requestEvent.productId= product.getProductId();
					requestEvent.praised = true;
					EventBus.getDefault().post(requestEvent);
					
				} else {
					Toast.showMessage(getActivity(),
							Tools.getFailInfo(responseInfo.result));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter.notifyDataSetChanged();
		}
	};
	
	public void setRequestCallBack(RequestCallBack<String> requestCallBack){
		this.externalCallBack = requestCallBack;
	}
	
	/**
	 * Callers that want a fresh list set currentPage to 1 first, as the countdown handler and
	 * onActivityResult do.
	 */
	public void loadRecommendList() {
		if (activity != null) {
			// Page 1 turns pull-to-load back on, since an earlier empty page may have turned it
			// off.
			if (currentPage == 1) {
				listView.setPullLoadEnable(true);
			}
			idle = false;
			String url = UrlUtil.buildUrl("app/action/hotRecommend");
			HttpUtils httpUtils = new HttpUtils();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("currentPage", currentPage);
			params.put("activityId", activity.getActivityId());
			httpUtils.configHttpCacheSize(0);
			httpUtils.send(HttpRequest.HttpMethod.POST, url,
					AppRequestManager.buildParams(params),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// Views are touched only while attached; idle is reset in every case
							// so later pulls still work.
							if (getActivity() != null && isAdded()) {
								ListViewUtils.stopLoading(listView);
								if(externalCallBack!=null){
									externalCallBack.onFailure(arg0, arg1);
								}
							}
							idle = true;
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (getActivity() != null && isAdded()) {
								ListViewUtils.stopLoading(listView);
								if(externalCallBack!=null){
									externalCallBack.onSuccess(responseInfo);
								}
								if (Tools.isResultOk(responseInfo.result)) {
									JSONObject dataJson = Tools
											.getResultObject(responseInfo.result);
									JSONArray productArray = dataJson
											.optJSONArray("data1");
									// Only the first entry of data1 is used, for the header. An
									// empty or missing array leaves the header as it was.
									if (productArray != null&&productArray.length()>0) {
										JSONObject productJson = productArray
												.optJSONObject(0);
										ProductInfo productInfo = new ProductInfo()
												.parseFromJson(productJson);
										bindProductHeader(productInfo);
									}

									JSONObject recommendJson = dataJson
											.optJSONObject("data2");
									// Stored even when null, and handleMessage then ignores ticks.
									// bindRecommendInfo also returns early on null.
									recommendInfo = recommendJson;
									bindRecommendInfo(recommendJson);

									JSONArray dataArray = dataJson
											.optJSONArray("data3");
									// A missing data3 array leaves products and currentPage
									// untouched.
									if (dataArray != null) {
										List<ProductInfo> parsedInfos = new ArrayList<ProductInfo>();
										for (int i = 0; i < dataArray.length(); i++) {
											JSONObject jsonObject = dataArray
													.optJSONObject(i);
											ProductInfo product = new ProductInfo()
													.parseFromJson(jsonObject);
											product.selectedIndex = 2;
											parsedInfos.add(product);
										}
										// Worked example: page 1 with 10 items replaces the list
										// and sets currentPage to 2. A later page with 0 items
										// turns off pull-to-load and shows the no-more-data toast.
										// An empty page 1 just leaves the list empty, with no
										// toast.
										if (currentPage == 1) {
											products.clear();
										}
										if (parsedInfos.size() > 0) {
											currentPage++;
											products.addAll(parsedInfos);
										} else {
											listView.setPullLoadEnable(false);
											if (currentPage > 1) {
												Toast.showMessage(getActivity(), "没有更多数据");
											}
										}
									}
									adapter.notifyDataSetChanged();
								} else {
									Toast.showMessage(getActivity(),
											Tools.getFailInfo(responseInfo.result));
								}
							}
							idle = true;
						}
					});
		}
	}

	/**
	 * Returns the listener set by setRequestCallBack, or null if none was set.
	 */
	public RequestCallBack<String> getRequestCallBack() {
		return externalCallBack;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("onActivityResult", "resultCode = " + resultCode);
		// Request code 2 is the code requestRecommendJudge uses. Only a RESULT_OK return reloads
		// page 1.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			currentPage = 1;
			loadRecommendList();
			// Posting with no delay queues the scroll to the top on the handler's thread, so it
			// runs after the current callback returns.
			countdownHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					listView.scrollTo(0, 0);
				}
			}, 0l);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the fragment receives events for its whole
		// life, not only while its view exists.
		EventBus.getDefault().register(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is built once and reused when the view is recreated. It is detached from
		// its old parent before being returned, because a view can have only one parent. Only the
		// first call reads the arguments, sets up the list and loads page 1.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			super.onCreateView(inflater, container, savedInstanceState);
			rootView = inflater.inflate(
					R.layout.mellera_activity_detail_recommend_fragment, null);
			// Expects a serializable Activities under "activity" in the fragment arguments.
			activity = (Activities) getArguments().getSerializable("activity");
			initListView();
			loadRecommendList();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		// Ends the ticker loop after its current sleep, and nulling the handler below turns any
		// last send into a no-op.
		countdownFinished = true;
		if(listView!=null&&listView.getHeaderViewsCount()>0){
			listView.removeHeaderView(productHeaderView);
			listView.removeHeaderView(fastBuyHeaderView);
		}
		countdownHandler = null;
	}

	/**
	 * With the EventBus default mode this runs on the posting thread. Only the first product with
	 * a matching non-empty id is updated.
	 */
	@Subscribe
	public void onMessageEvent(MessageEvent requestEvent) {
		int count = products.size();
		for (int i = 0; i < count; i++) {
			ProductInfo product = products.get(i);
			if(TextUtils.isEmpty(product.getProductId())){
				continue;
			}
			if(product.getProductId().equals(requestEvent.productId)){
				// The flag check keeps a like already applied locally, as likeCallBack does before
				// posting, from being counted twice.
				if(requestEvent.praised && product.getPraiseFlag() != 0){
					product.setPraiseCount(product.getPraiseCount() + 1);
					product.setPraiseFlag(0);
				}
				if(requestEvent.collected){
					product.setCollectionFlag(0);
				}
				// A new comment is added to the product and its reply count rises by one.
				if(requestEvent.commentInfo!=null){
					product.addComment(requestEvent.commentInfo);
					product.setReplyCount(product.getReplyCount()+1);
				}
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * Renders the rows of products. Listeners that need the position are set once per new row and
	 * read the row's tags. Listeners that use the product directly are replaced on every bind.
	 */
	class CommonAdapter extends BaseAdapter {

		/**
		 * Taken when the adapter is built in initListView, so the fragment must be attached at
		 * that point.
		 */
		LayoutInflater inflater = getActivity().getLayoutInflater();

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not the product.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(
								R.layout.mellera_activity_detail_product_listview_item,
								null);
				
				holder.watchOnlyLayout = convertView.findViewById(R.id.watch_only_this_user_layout);
				holder.watchOnlyView = (TextView)convertView.findViewById(R.id.watch_only_this_user);
				holder.moreView = (TextView)convertView.findViewById(R.id.more);
				holder.headerImage = (CircleImageView) convertView
						.findViewById(R.id.header_img);

				holder.nicknameView = (TextView) convertView
						.findViewById(R.id.nickname);

				holder.joinTimeView = (TextView) convertView
						.findViewById(R.id.join_time);

				holder.introTextView = (TextView) convertView
						.findViewById(R.id.intro);

				holder.photoView = (ImageView) convertView
						.findViewById(R.id.photo);

				holder.awardsView = (TextView) convertView
						.findViewById(R.id.awards);

				holder.zanNumView = (TextView) convertView
						.findViewById(R.id.zan_num);

				holder.floorNumView = (TextView) convertView
						.findViewById(R.id.floor_num);

				holder.storeView = (TextView) convertView
						.findViewById(R.id.store);

				holder.shareView = (TextView) convertView
						.findViewById(R.id.share);

				holder.introView = (MTextView) convertView
						.findViewById(R.id.intro);

				holder.videoLogoView = (ImageView) convertView
						.findViewById(R.id.video_logo);

				holder.photoLayout = convertView
						.findViewById(R.id.photo_layout);

				holder.triangleView = (ImageView) convertView
						.findViewById(R.id.triangle);

				holder.commentLayout = (LinearLayout) convertView
						.findViewById(R.id.comment_layout);

				holder.totalCommentView = (TextView) convertView
						.findViewById(R.id.total_comment);
				holder.imgCountView = (ImageView) convertView.findViewById(R.id.img_count);
				holder.commentView = (TextView)convertView.findViewById(R.id.comment);
				// Set only for newly inflated rows. These listeners read the position tag set near
				// the end of getView, so a recycled row acts on whichever product it now shows.
				holder.zanNumView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onLikeClicked(arg0);
					}
				});

				holder.shareView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						int tag = (Integer) arg0.getTag();
						ProductInfo product = products.get(tag);
						product.viewType = View.GONE;
						adapter.notifyDataSetChanged();
						ShareUtils.shareProduct(getActivity(), product, 0);
					}
				});
				holder.storeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						onCollectClicked(v);
					}
				});
				holder.photoView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int tag = (Integer) v.getTag();
						ProductInfo product = products.get(tag);
						// In list rows, type 1 plays the video and any other type opens the image
						// browser.
						if (product.getActivityType() == 1) {
							Intent intent = new Intent();
							intent.putExtra(
									"videoUrl",
									AppCommonUtil.getImageUrl(getActivity(),
											product.getVideoUrl()));
							intent.putExtra(
									"videoLogoUrl",
									AppCommonUtil.getImageUrl(getActivity(),
											product.getProductImageUrl()));
							intent.setClass(getActivity(),
									VideoPlayActivity.class);
							startActivity(intent);
						} else {
							BrowseBigPictureActivity.startWithUrls(
									getActivity(), product.getProductNewUrls(),
									product.getProductDescription());
						}
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ProductInfo product = products.get(position);
			holder.nicknameView.setText(product.getProductNickName());
			holder.floorNumView.setText(product.getFloorNumText());
			holder.headerImage.setBorderColor(ColorUtils.getColorForLevel(product
					.getLevel()));
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(),
							product.getProductImageUrl()), holder.photoView,
					imageOptions);
			if (product.getActivityType() == 0) {
				holder.videoLogoView.setVisibility(View.GONE);
			} else {
				holder.videoLogoView.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(product.getProductImageUrl())) {
				holder.photoLayout.setVisibility(View.GONE);
			} else {
				holder.photoLayout.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(),
							product.getLogoUrl()), holder.headerImage,
					imageOptions);
			holder.joinTimeView.setText(product.getUploadDateText());
			if (product.getPraiseFlag() == 1) {
				holder.zanNumView.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.zan_grey), null,
						null, null);
			} else {
				holder.zanNumView.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.zan_red), null,
						null, null);
			}

			if (product.getProductNewUrls() != null) {
				if (product.getProductNewUrls().length == 2) {
					holder.imgCountView.setVisibility(View.VISIBLE);
					holder.imgCountView
							.setBackgroundResource(R.drawable.mellera_activity_two_circle);
				} else if (product.getProductNewUrls().length == 3) {
					holder.imgCountView.setVisibility(View.VISIBLE);
					holder.imgCountView
							.setBackgroundResource(R.drawable.mellera_activity_three_circle);
				} else {
					holder.imgCountView.setVisibility(View.GONE);
				}
			} else {
				holder.imgCountView.setVisibility(View.GONE);
			}
			// A recycled row keeps its old comment views, so they are removed before adding. Every
			// comment is shown here, not just two.
			holder.commentLayout.removeAllViews();
			int size = product.getComments().size();
			if (product.getComments().size() > 0) {
				holder.triangleView.setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					View commentItem = getActivity().getLayoutInflater()
							.inflate(
									R.layout.mellera_activity_detail_product_comment_item,
									null);

					TextView commentText = (TextView) commentItem
							.findViewById(R.id.comment);
					CommentInfo info = product.getComments()
							.get(i);
					SpannableString spannableString = FaceConversionUtil
							.getInstance().convertText(getActivity(),
									info.getContent(), Constants.gridItemHeightC);
					commentText.append((Html.fromHtml(info.buildReplyHtml())));
					commentText.append(spannableString);
					holder.commentLayout.addView(commentItem);
				}
			} else {
				holder.triangleView.setVisibility(View.GONE);
			}

			if (product.getReplyCount() > 0) {
				holder.totalCommentView.setText(product
						.buildCommentCountText(getActivity()));
			} else {
				holder.totalCommentView.setText("共0条评论");
			}

			// The collect button is shown only when the current user's isParent is true.
			if (UserInfo.getCurrentUser().isParent()) {
				holder.storeView.setVisibility(View.VISIBLE);
			} else {
				holder.storeView.setVisibility(View.GONE);
			}
			if (product.getCollectionFlag() == 1) {
				holder.storeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.stroe_grey), null, null, null);
			}else{
				holder.storeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.store_red), null, null, null);
			}
			holder.awardsView.setVisibility(View.VISIBLE);
			holder.awardsView
					.setBackgroundResource(R.drawable.mellera_activity_me_me_da);
			if (product.getMakePublic() == 1) {
				holder.shareView.setVisibility(View.GONE);
			} else {
				holder.shareView.setVisibility(View.VISIBLE);
			}
			
			holder.zanNumView.setText(product.getPraiseCountText());
			if(TextUtils.isEmpty(product.getProductDescription())){
				holder.introView.setVisibility(View.GONE);
			}else{
				holder.introView.setVisibility(View.VISIBLE);
				SpannableString spannableString = FaceConversionUtil
						.getInstance().convertText(getActivity(),
								product.getProductDescription(),
								Constants.gridItemHeightC);
				holder.introView.setMText(spannableString);
				holder.introView.setTextColor(getResources().getColor(R.color.gray_normal));
			}
			// Hides the watch-only action on the current user's own products, comparing the
			// numeric id as text.
			if ((UserInfo.getCurrentUser().getUserId() + "")
					.equals(product.getUserId())) {
				holder.watchOnlyView.setVisibility(View.GONE);
			} else {
				holder.watchOnlyView.setVisibility(View.VISIBLE);
			}
			// Tags are reset on every bind so the once-set listeners find the current position.
			holder.zanNumView.setTag(position);
			holder.storeView.setTag(position);
			holder.photoView.setTag(position);
			holder.shareView.setTag(position);
			// Toggles this product's pop-up state and redraws. The state lives in the product, so
			// it survives row recycling.
			holder.moreView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					product.viewType = product.viewType==View.VISIBLE?View.GONE:View.VISIBLE;
					adapter.notifyDataSetChanged();
				}
			});
			
			// Applies the stored pop-up state. Like, collect and share clicks set it to GONE
			// before refreshing.
			holder.watchOnlyLayout.setVisibility(product.viewType);
			
			holder.watchOnlyView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyProductActivity.class);
					intent.putExtra("activityId",
							product.getActivityId());
					intent.putExtra("userId",
							product.getUserId());
					intent.putExtra("userType",
							product.getUserType());
					startActivity(intent);
					product.viewType = View.GONE;
					adapter.notifyDataSetChanged();
				}
			});
			holder.commentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProductDetailActivity.start(getActivity(), product.getProductId(), true);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ProductDetailActivity.start(getActivity(), product.getProductId(), false);
				}
			});
			return convertView;
		}

	}

}
