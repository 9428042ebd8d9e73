/*
 * Shows the detail screen for one credit-mall gift in one of three modes picked by the "type"
 * extra: exchange (0), raffle (1) or rush-buy (2). onCreate builds the views in setupViews, then
 * loadDetail posts type and id to the product-detail endpoint; a successful reply fills the shared
 * gift field, which feeds showGift and setupSlides. The commit button first requires a verified
 * phone, then sends raffle and rush-buy to their own requests, while exchange checks the user's
 * score against the chosen payType before going to the confirm-order screen. gift stays null until
 * the detail loads, so every click handler does nothing before then. A result from the confirm
 * screen (request 0) is passed back to the caller and this screen finishes.
 */
package com.dordatec.mellera.v3.ui.score;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.Slide;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundPhoneActivity;
import com.dordatec.mellera.v3.ui.view.CirclePageIndicator;
import com.dordatec.mellera.v3.ui.view.autoscrollviewpager.AutoScrollViewPager;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScoreMallDetailActivity extends BaseActivity {

	/**
	 * Mode codes compared with the type extra; exchange is the plain value 0, which has no
	 * constant here, and any other value falls into the hidden-everything branch of
	 * updateBottomButton.
	 */
	public static final int TYPE_RUSH_BUY = 2;
	public static final int TYPE_RAFFLE = 1;
	
	private int type;
	private String id;
	private AutoScrollViewPager viewPager;
	private CirclePageIndicator indicator;
	private WebView webView;
	private TextView nameView, descriptionView;
	private TextView scoreView, originalScoreView;
	private TextView scoreWayView, exchangeScoreAndPriceView;
	private TextView commitButton, raffleFlag;
	private View exchangeWaysLayout, bottomLayout;
	private ScrollView scrollView;
	private MelleraGift gift;
	private CommonDialog dialog;
	//当前支付方式,1为纯积分,2为积分加现金,-1为未选择
	private int payType = -1;
	/**
	 * Filled by setupSlides from the comma-separated photo list and read by ViewPagerAdapter; it
	 * is only ever appended to, so it assumes one successful detail load per screen.
	 */
	private List<Slide> slides = new ArrayList<Slide>();
	/**
	 * Used only to post the delayed scroll-view invalidate in updateBottomButton.
	 */
	private Handler handler = new Handler();
	/**
	 * Caller marker read by showScoreNotEnoughDialog: 0 finishes with result code 3, and any other
	 * value opens ScoreMallTabActivity on tab 1 instead.
	 */
	private int from;

	/**
	 * Packs the three extras that setupViews reads back; a missing type becomes -1 and a missing
	 * from becomes 0 on that side.
	 */
	public static void start(Context context, String id, int type, int from) {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.putExtra("from", from);
		intent.setClass(context, ScoreMallDetailActivity.class);
		context.startActivity(intent);
	}

	private void setUnselectedStyle(TextView textView) {
		textView.setBackgroundColor(Color.WHITE);
		textView.setTextColor(Color.BLACK);
	}

	private void setSelectedStyle(TextView textView) {
		textView.setBackgroundColor(Color.parseColor("#8DCD70"));
		textView.setTextColor(Color.WHITE);
	}

	/**
	 * Must run after setContentView, because it looks up views by id, and it must read the type
	 * extra before updateBottomButton, which labels the button from it.
	 */
	private void setupViews() {
		initViews();
		setTitleText("礼品详情");
		setProgressVisible(false);
		type = getIntent().getIntExtra("type", -1);
		id = getIntent().getStringExtra("id");
		from = getIntent().getIntExtra("from", 0);
		
		scrollView = (ScrollView) findViewById(R.id.main_scrollView);
		webView = (WebView) findViewById(R.id.id_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Returning true after loadUrl keeps link navigation inside this WebView rather than
		// handing the URL to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		raffleFlag = (TextView) findViewById(R.id.raffle_flag);
		nameView = (TextView) findViewById(R.id.id_name);
		descriptionView = (TextView) findViewById(R.id.id_description);
		scoreView = (TextView) findViewById(R.id.score);
		originalScoreView = (TextView) findViewById(R.id.original_score);
		exchangeWaysLayout = findViewById(R.id.exchange_ways_layout);
		scoreWayView = (TextView) findViewById(R.id.exhange_score);
		exchangeScoreAndPriceView = (TextView) findViewById(R.id.exchange_score_and_price);
		viewPager = (AutoScrollViewPager) findViewById(R.id.id_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.id_indicator);
		commitButton = (TextView) findViewById(R.id.id_commit);
		bottomLayout = findViewById(R.id.bottom_layout);

		//积分兑换
		scoreWayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Tapping before loadDetail has set gift does nothing; otherwise the choice
				// becomes payType 1 and the headline price switches to the pure-score amount.
				if (gift == null) return;
				payType = 1;
				setSelectedStyle(scoreWayView);
				setUnselectedStyle(exchangeScoreAndPriceView);
				scoreView.setText(gift.getPureScore() + "积分");
			}
		});
		//积分和现金混合
		exchangeScoreAndPriceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// Same guard as the score button; this choice becomes payType 2 and shows the
				// score-plus-cash price.
				if (gift == null) return;
				payType = 2;
				setSelectedStyle(exchangeScoreAndPriceView);
				setUnselectedStyle(scoreWayView);
				scoreView.setText(gift.getPartOfScore() + "积分 + " + gift.getPartOfPay() + "元");
			}
		});
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (gift != null) {
					// Accounts that fail isPhoneVerified() must bind a phone before any
					// purchase, raffle or exchange.
					if (UserInfo.getCurrentUser().isPhoneVerified() == true) {
						//抢购
						if (type == TYPE_RUSH_BUY) {
							rushBuy(gift);
						} else if (type == TYPE_RAFFLE) {
							drawLottery(gift);
						}
						//兑换
						else {
							//纯积分支付
							if (payType == 1) {
								if (UserInfo.getCurrentUser().getScore() < gift.getPureScore()) {
									showScoreNotEnoughDialog();
									return;
								}
							}
							//混合支付
							else if (payType == 2) {
								if (UserInfo.getCurrentUser().getScore() < gift.getPartOfScore()) {
									showScoreNotEnoughDialog();
									return;
								}
							} else {
								showToast("请选择兑换方式");
								return;
							}
							// A pure-score exchange is first confirmed with the server in
							// confirmOrder; a mixed exchange opens the confirm screen directly.
							// Both use request code 0, which onActivityResult forwards.
							if (payType == 1) {
								confirmOrder(gift);
							} else {
								Intent intent = new Intent();
								intent.putExtra("gift", gift);
								intent.putExtra("payType", payType);
								intent.setClass(getCurrentActivity(), ScoreConfirmOrderExchangeActivity.class);
								ScoreMallDetailActivity.this.startActivityForResult(intent, 0);
							}
						}
					} else {
						showBindPhoneDialog();
					}
				}
			}
		});
		updateBottomButton();

	}

	/**
	 * Only request 0 (the confirm-order screen) is handled: its result code is passed on and this
	 * screen closes. The bind-phone request 5 falls through without any action.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			setResult(resultCode);
			finish();
		}
	}
	
	/**
	 * The click listeners were attached earlier in setupViews, so turning off clickable at this
	 * later point does block taps on a disabled pay option.
	 */
	private void setDisabledStyle(TextView textView) {
		textView.setBackgroundColor(Color.parseColor("#E5E5E5"));
		textView.setTextColor(this.getResources().getColor(R.color.common_gray_text));
		textView.setClickable(false);
	}

	/**
	 * Fills the screen from the loaded gift according to type. In exchange mode convertWay 1 or 2
	 * fixes payType and hides the chooser; any other value shows both options and picks a default
	 * from stock, preferring mixed when both stocks are above zero. In every mode the canBuy check
	 * runs last, so it alone decides whether bottomLayout ends up visible.
	 */
	private void showGift(MelleraGift gift) {
		nameView.setText(gift.getName());
		if (TextUtils.isEmpty(gift.getIntroduct()) == false) {
			descriptionView.setText(gift.getIntroduct());
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			descriptionView.setVisibility(View.GONE);
		}
		if (type == TYPE_RAFFLE) {
			//现积分
			scoreView.setText(gift.getPScore() + " 积分");
			//原积分
			originalScoreView.setText(gift.getOScore() + "积分");
			if (gift.getCanBuy() == 1) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		} else if (type == TYPE_RUSH_BUY) {
			//抢购
			scoreView.setText(gift.getRushPrice() + " 元");
			//原价
			originalScoreView.setText(gift.getOriginalPrice() + "元");
			// A positive left time disables the rush-buy button and shows the gray background; at
			// zero or below it is enabled and shown in red.
			if (gift.getLeftTime() > 0) {
				commitButton.setBackgroundResource(R.drawable.bottom_gray);
				commitButton.setEnabled(false);
			} else {
				commitButton.setBackgroundResource(R.drawable.bottom_red);
				commitButton.setEnabled(true);
			}
			if (gift.getCanBuy() == 1) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		} else {
			//只剩下兑换部分了
			// 1纯积分兑换，2积分+现金，其他可选择兑换方式
			if (gift.getConvertWay() == 1) {
				scoreView.setText(gift.getPureScore() + "积分");
				exchangeWaysLayout.setVisibility(View.GONE);
				payType = 1;
			} else if (gift.getConvertWay() == 2) {
				scoreView.setText(gift.getPartOfScore() + "积分 + " + gift.getPartOfPay() + "元");
				exchangeWaysLayout.setVisibility(View.GONE);
				payType = 2;
			} else {
				scoreWayView.setText(gift.getPureScore() + "积分");
				exchangeScoreAndPriceView.setText(gift.getPartOfScore() + "积分 + " + gift.getPartOfPay() + "元");
				exchangeWaysLayout.setVisibility(View.VISIBLE);
				if (gift.getScoreStock() > 0 && gift.getMoneyStock() > 0) {
					setSelectedStyle(exchangeScoreAndPriceView);
					setUnselectedStyle(scoreWayView);
					bottomLayout.setVisibility(View.VISIBLE);
					scoreView.setText(gift.getPartOfScore() + "积分 + " + gift.getPartOfPay() + "元");
					payType = 2;
				} else if (gift.getScoreStock() > 0){
					setSelectedStyle(scoreWayView);
					setDisabledStyle(exchangeScoreAndPriceView);
					bottomLayout.setVisibility(View.VISIBLE);
					scoreView.setText(gift.getPureScore() + "积分");
					payType = 1;
				} else if (gift.getMoneyStock() > 0) {
					setSelectedStyle(exchangeScoreAndPriceView);
					setDisabledStyle(scoreWayView);
					bottomLayout.setVisibility(View.VISIBLE);
					payType = 2;
					scoreView.setText(gift.getPartOfScore() + "积分 + " + gift.getPartOfPay() + "元");
				} else {
					// With both stocks at zero, payType returns to -1, so the commit handler
					// answers with the choose-method toast.
					payType = -1;
					setDisabledStyle(scoreWayView);
					setDisabledStyle(exchangeScoreAndPriceView);
					bottomLayout.setVisibility(View.GONE);
					scoreView.setText(gift.getPartOfScore() + "积分 + " + gift.getPartOfPay() + "元");
				}
			}
			if (gift.getCanBuy() == 1) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		}
		// Renders the gift's detail string as HTML with utf-8 encoding and no base URL.
		webView.loadDataWithBaseURL(null, gift.getDetail(), null, "utf-8", null);
	}

	/**
	 * The dialog's only button leaves this screen: from 0 returns result 3 to the caller, and any
	 * other value starts the mall tab screen on tab 1 before finishing.
	 */
	private void showScoreNotEnoughDialog() {
		DialogUtils.showCouponSuccessDialog(getCurrentActivity(), "提示", "您的账户可使用的积分不足!", "返回礼品兑换区", new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				if(from == 0)
				{
					setResult(3);
					finish();
				}
				else
				{
					Intent intent = new Intent();
					intent.putExtra("tabIndex", 1);
					intent.setClass(getCurrentActivity(), ScoreMallTabActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	/**
	 * Sends the product id, the pure-score price and type 0 to the order-confirm endpoint. Only a
	 * successful reply opens the confirm screen under request 0; a failed reply or a network error
	 * just shows a toast.
	 */
	private void confirmOrder(final MelleraGift gift) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("productId", gift.getProductId());
		params.put("needScore", gift.getPureScore());
		params.put("type", 0);
		AppRequestManager.postWithParams("app/creditMall/orderConfirm", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String arg1) {
				showToastResource(R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (Tools.isResultOk(responseInfo.result)) {
					Intent intent = new Intent();
					intent.putExtra("gift", gift);
					intent.putExtra("payType", payType);
					intent.setClass(getCurrentActivity(), ScoreConfirmOrderExchangeActivity.class);
					ScoreMallDetailActivity.this.startActivityForResult(intent, 0);
				} else {
					showToast(Tools.getFailInfo(responseInfo.result));
				}
			}
		});
	}

	/**
	 * Splits the photo field on commas and adds one Slide per piece, so "a.jpg,b.jpg" gives two
	 * pages, the indicator and auto-scroll. A single photo hides the indicator, and an empty field
	 * leaves the pager without an adapter.
	 */
	private void setupSlides(MelleraGift gift) {
		String thumb = gift.getPhoto();
		if (TextUtils.isEmpty(thumb) == false) {
			String[] urls = thumb.split(",");
			for (int i = 0; i < urls.length; i++) {
				Slide ad = new Slide();
				ad.setUrl(urls[i]);
				slides.add(ad);
			}
			originalScoreView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewPager.setAdapter(new ViewPagerAdapter());
			if (slides.size() > 1) {
				indicator.setViewPager(viewPager);
				indicator.setVisibility(View.VISIBLE);
				startAutoScroll();
			} else {
				indicator.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets the button label, flag text and chooser visibility from type. An unrecognised type,
	 * such as the -1 default, hides the flag, the chooser and the whole bottom bar. The scroll
	 * view is invalidated 300 ms later.
	 */
	private void updateBottomButton() {
		raffleFlag.setVisibility(View.VISIBLE);
		
		if (type == TYPE_RUSH_BUY) {
			commitButton.setText("马上抢");
			raffleFlag.setText("秒杀");
			raffleFlag.setVisibility(View.VISIBLE);
			exchangeWaysLayout.setVisibility(View.GONE);
		} else if (type == TYPE_RAFFLE) {
			commitButton.setText("抽奖");
			raffleFlag.setText("抽奖");
			raffleFlag.setVisibility(View.VISIBLE);
			exchangeWaysLayout.setVisibility(View.GONE);
		} else if(type == 0){
			commitButton.setText("确认兑换");
			raffleFlag.setVisibility(View.GONE);
			exchangeWaysLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			raffleFlag.setVisibility(View.GONE);
			exchangeWaysLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				scrollView.invalidate();
			}
		}, 300);
	}

	/**
	 * Also called from onResume, which may happen before any slides are loaded; the size check
	 * makes that call do nothing. Pages rotate every 4000 ms in a cycle.
	 */
	private void startAutoScroll() {
		if (slides.size() > 1) {
			viewPager.setCycle(true);
			viewPager.startAutoScroll();
			viewPager.setInterval(4000);
		}
	}

	private void stopAutoScroll() {
		if (viewPager != null) {
			viewPager.stopAutoScroll();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_mall_detail_layout);
		setupViews();
		showProgressLayout(0);
		loadDetail();
	}

	/**
	 * Frees the WebView after the activity is gone; the field becomes null, so nothing may use
	 * webView after this point.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.clearHistory();
		webView.clearCache(true);
		webView.destroy();
		webView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		startAutoScroll();
	}

	/**
	 * Paired with onResume: scrolling stops whenever the screen is not visible and restarts when
	 * it returns.
	 */
	@Override
	public void onStop() {
		super.onStop();
		stopAutoScroll();
	}

	/**
	 * Builds one full-width ImageView per slide. All pages share one LayoutParams whose height is
	 * 23/50 of the screen width, using integer math: a 1080 px wide screen gives 24840 / 50 = 496
	 * px.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		DisplayImageOptions displayOptions;
		RelativeLayout.LayoutParams layoutParams;

		public ViewPagerAdapter() {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			int height = DeviceUtils.getScreenWidth(getCurrentActivity());
			layoutParams.height = height * 23 / 50;
			displayOptions = ImageLoderConfigUtils.getDefaultDisplayOptions();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Besides removing the page, this releases the image held by the view once the pager
			// drops it.
			ImageView imageView = (ImageView) object;
			container.removeView((View) object);
			ImageUtils.releaseView(imageView);
		}

		@Override
		public int getCount() {
			return slides.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each image URL goes through AppCommonUtil.getImageUrl before ImageLoader loads it
			// into a center-cropped view.
			ImageView imageView = new ImageView(getCurrentActivity());
			Slide slide = slides.get(position);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(layoutParams);
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), slide.getUrl()), imageView,
					displayOptions);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the ImageView itself, so the page key and
			// the view are compared by identity.
			return view == object;
		}
	}

	/**
	 * Only the center button acts: it opens BoundPhoneActivity under request 5 and dismisses the
	 * dialog. The message and button text are set after show().
	 */
	public void showBindPhoneDialog() {
		dialog = new CommonDialog(this.getCurrentActivity());
		dialog.setOperationListener(new CommonDialog.OnOperationListener() {
			@Override
			public void onLeftClick() {

			}

			@Override
			public void onRightClick() {

			}

			// 中间按钮点击
			@Override
			public void onCenterClick() {
				Intent intent = new Intent(getCurrentActivity(), BoundPhoneActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 5);
				dialog.dismiss();
			}

		});
		dialog.show();
		dialog.setMessageText("请先绑定手机号码！");
		dialog.setCenterButtonText("去绑定");
	}

	/**
	 * Attached to every result dialog of drawLottery; clearing the lock here lets the user draw
	 * again after closing the dialog.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface paramDialogInterface) {
			if (gift != null) {
				gift.visible = true;
			}
		}
	};

	/**
	 * gift.visible acts as a one-at-a-time lock: it is cleared before the request and restored on
	 * network failure or when a result dialog is dismissed, so repeated taps during a pending draw
	 * return at once.
	 */
	public void drawLottery(final MelleraGift gift) {
		if (gift.visible == true) {
			gift.visible = false;
		} else {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("productId", gift.getProductId());
		params.put("id", gift.getId());
		AppRequestManager.postWithParams("app/creditMall/lotteryDraw", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException helper, String value) {
				gift.visible = true;
				Toast.showMessage(getCurrentActivity(), "抽奖失败，请稍后再试");
			}

			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				if (Tools.isResultOk(responseInfo.result)) {

					// The order screen opens only when the success dialog's button is pressed,
					// using the orderId taken from the result object.
					View.OnClickListener onClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DebugLog.logInfo("json", "抽奖成功返回 = " + responseInfo.result);
							JSONObject jsonObject = Tools.getResultObject(responseInfo.result);
							ScoreConfirmOrderRaffleActivity.start(getCurrentActivity(), jsonObject.optString("orderId"), gift.getName(), gift.getThumbnail(), 1);
						}
					};
					Dialog dialog = DialogUtils.showLotterySuccessDialog(getCurrentActivity(), onClickListener);
					dialog.setOnDismissListener(dismissListener);
				} else {
					String code = Tools.getResultCode(responseInfo.result);
					// Result code "1" gets the dedicated lottery-fail dialog; every other failure
					// code gets the generic notice dialog with the server's message.
					if ("1".equals(code)) {
						DialogUtils.showLotteryFailDialog(getCurrentActivity(), Tools.getFailInfo(responseInfo.result), null).setOnDismissListener(dismissListener);
					}else {
						DialogUtils.showCouponSuccessDialog(getCurrentActivity(), "提示", Tools.getFailInfo(responseInfo.result), "知道了", null).setOnDismissListener(dismissListener);
					}
				}

			}
		});
	}

	/**
	 * The progress overlay shown in onCreate is hidden in both callbacks. The finishing check
	 * comes after hiding it, so a reply that arrives late changes no views.
	 */
	public void loadDetail() {
		Map<String, Object> params = new HashMap<String, Object>();
		// 0为兑换，1为抽奖,2为抢购
		params.put("type", type);
		params.put("id", id);
		AppRequestManager.postWithParams("app/creditMall/productDetail", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException helper, String value) {
				DebugLog.logInfo("json", "积分商城详情返回异常 = " + value);
				showToast("网络异常，请稍后再试");
				showProgressLayout(View.GONE);
			}

			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo) {
				DebugLog.logInfo("json", "积分商城详情返回 = " + responseInfo.result);
				showProgressLayout(View.GONE);
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
					return;
				if (Tools.isResultOk(responseInfo.result)) {
					JSONObject jsonObject = Tools.getResultObject(responseInfo.result);
					// From this assignment on, the click handlers stop returning early on a null
					// gift.
					gift = new MelleraGift().fromJson(jsonObject);
					showGift(gift);
					setupSlides(gift);
				} else {
					showToast(Tools.getFailInfo(responseInfo.result));
				}
			}

		});
	}

	/**
	 * Unlike drawLottery, this has no lock against repeated taps. A successful reply opens the
	 * rush-buy confirm screen; a failure reply shows the server's message in a dialog.
	 */
	public void rushBuy(final MelleraGift gift) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("productId", gift.getProductId());
		params.put("id", gift.getId());
		AppRequestManager.postWithParams("app/creditMall/productRushBuy", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException helper, String value) {
				Toast.showMessage(getCurrentActivity(), "抢购失败，请稍后再试");
			}

			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				if (Tools.isResultOk(responseInfo.result)) {
					ScoreConfirmOrderRushBuyActivity.start(getCurrentActivity(), gift);
				} else {
					DialogUtils.showCouponSuccessDialog(getCurrentActivity(), "提示", Tools.getFailInfo(responseInfo.result), "知道了", null);
				}

			}
		});
	}

}
