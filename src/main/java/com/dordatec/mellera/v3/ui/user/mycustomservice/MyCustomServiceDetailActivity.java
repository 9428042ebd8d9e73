/*
 * Shows one product's banner, HTML description and meal packages, lets the user pick a package and
 * a start date, and forwards the choice to order confirmation. readIntentAndLoad takes the product
 * id, and requestProductDetail fetches the detail; on success the banner, web view, package grid
 * and order-time window are filled in that order. The fields year, month and dayOfMonth hold the
 * chosen start date and are shared by updateEndTime, both range checks and the calendar result,
 * while minTime, maxTime and nowTime come from the server. A successful confirmation result closes
 * this screen and passes that result on.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.CustomMeal;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.view.CirclePageIndicator;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.calendar.CalendarSelectorActivity;
import com.dordatec.mellera.v3.ui.view.calendar.CalendarUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCustomServiceDetailActivity extends BaseActivity{
	private ViewPager bannerPager;
	private TextView confirmButton;
	private MyGridView mealGrid;
	private TextView priceView;
	private TextView startTimeView;
	private TextView endTimeView;
	private CirclePageIndicator indicator;
	private WebView detailWebView;
	private TextView errorTipsView;
	
	/**
	 * Start date as Calendar fields, with a zero-based month as Calendar.MONTH returns it; set by
	 * applyOrderTime and by the calendar picker result.
	 */
	private int year;
	private int month;
	private int dayOfMonth;
	
	private CustomMeal selectedMeal;
	private String productId;
	private String minTime;
	private String maxTime;
	private String nowTime;
	private List<CustomMeal> meals = new ArrayList<CustomMeal>();
	private View startTimeLayout;
	/**
	 * Start day in the "yyy#MM#dd" form exchanged with CalendarSelectorActivity; applyOrderTime
	 * writes it and onActivityResult reads it with the same pattern, so both must stay in step.
	 */
	private String orderDay;

	private void setupViews(){
		bannerPager = (ViewPager)findViewById(R.id.banner_pager);
		ViewAdapter.setViewSize(bannerPager, Constants.screenWidth, Constants.gridItemHeightA);
		indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		detailWebView = (WebView)findViewById(R.id.webView);
		confirmButton = (TextView)findViewById(R.id.confirm_buy);
		startTimeLayout = findViewById(R.id.start_time_layout);
		startTimeView = (TextView)findViewById(R.id.start_time);
		endTimeView = (TextView)findViewById(R.id.end_time);
		priceView = (TextView)findViewById(R.id.price);
		mealGrid = (MyGridView)findViewById(R.id.girdview);
		errorTipsView = (TextView)findViewById(R.id.error_tips);
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (selectedMeal != null) {
					// The package end (start plus its months) must not pass maxTime, and the start
					// must pass isAfterMinTime; each check shows its own toast on failure, so
					// nothing is added here.
					if (isBeforeMaxTime(year, month, dayOfMonth)) {
						if (isAfterMinTime(year, month, dayOfMonth)) {
							selectedMeal.setStartTime(startTimeView.getText().toString());
							selectedMeal.setEndTime(endTimeView.getText().toString());
							// The buy time is the server's current time from the last load, not
							// the device clock.
							selectedMeal.setBuyTime(nowTime);
							Intent intent = new Intent(getCurrentActivity(), ConfirmOrderActivity.class);
							intent.putExtra("customMeal", selectedMeal);
							intent.putExtra("type", 2);
							// Request code 0 is handled in onActivityResult, which closes this
							// screen on RESULT_OK.
							startActivityForResult(intent, 0);
						}
					}
				} else {
					showToast("请选择套餐类型");
				}
			}
		});
		
		startTimeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The calendar opens only after a meal is chosen, because openCalendar checks that
				// meal's length against maxTime.
				if (selectedMeal != null) {
				        openCalendar(minTime);
				} else {
					showToast("请选择套餐类型");
				}
			}
		});
		
		errorTipsView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestProductDetail();
			}
		});
	}
	
	private void updateEndTime(CustomMeal customMeal) {
		Calendar calendar = Calendar.getInstance();
		if (customMeal != null) {
			// Calendar.set is lenient, so months past 11 roll into the next year: month index 10
			// plus a 3-month meal gives 13, which becomes month 1 of the following year. With no
			// meal, the end shows the current device date.
			calendar.set(year, month + customMeal.getMonths(), dayOfMonth);
		}
		
		endTimeView.setText(DateUtils.formatDate(calendar.getTime()));
	}

	private void setErrorTips(String info, int visible) {
		errorTipsView.setText(info);
		errorTipsView.setVisibility(visible);
	}
	
	private void applyOrderTime(JSONObject orderTime){
		if (orderTime != null) {
			maxTime = orderTime.optString("maxTime");
			nowTime = orderTime.optString("nowTime");
			minTime = orderTime.optString("minTime");
			Date nowDate = DateUtils.parseDate(nowTime);
			Date minDate = DateUtils.parseDate(minTime);
			// A missing minimum, or one earlier than the server's now, is raised to now, so the
			// start never lies before the server clock; the empty check short-circuits before
			// minDate is used.
			if (TextUtils.isEmpty(minTime) || minDate.before(nowDate)) {
				minTime = nowTime;
			}
		}
		
		// With a null orderTime, the window fields keep their earlier values and the start is
		// derived from the existing minTime.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(DateUtils.parseDate(minTime));
		
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		startTimeView.setText(DateUtils.formatDate(calendar.getTime()));
		// The end date is cleared here and filled again by updateEndTime when a meal is selected
		// or a date is picked.
		endTimeView.setText(null);
		
		SimpleDateFormat formater = new SimpleDateFormat();  
		String pattern = "yyy#MM#dd";  
		formater.applyPattern(pattern);  
		orderDay = formater.format(calendar.getTime());
	}

	private boolean isBeforeMaxTime(int year, int month, int dayOfMonth) {

		Calendar calendar = Calendar.getInstance();
		
		Date maxTimeDate = DateUtils.parseDate(maxTime);
		// Adds the selected meal's months to the candidate start, so selectedMeal must be
		// non-null; both callers check that first.
		calendar.set(year, selectedMeal.getMonths() + month, dayOfMonth);
		Date targetDate = calendar.getTime();
		if (targetDate.after(maxTimeDate)) {
			showToast("抱歉，当前时间范围内您无法购买套餐！");
			return false;
		}
		return true;
	}
	
	// The start day may lie at most 30 days after the current time.
	private boolean isAfterMinTime(int year, int month, int dayOfMonth) {
		
		Calendar calendar = Calendar.getInstance();
		
		// Subtracting 30 days relies on lenient rollover: day 5 minus 30 becomes day -25, which
		// Calendar moves back into the previous month.
		calendar.set(year, month, dayOfMonth - 30);
		Date targetDate = calendar.getTime();
		Date nowTimeDate = DateUtils.parseDate(nowTime);
		if (targetDate.after(nowTimeDate)) {
			showToast("抱歉，当前时间范围内您无法购买套餐！");
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_basic_custom_service_detail_activity);
		initViews();
		setTitleText("选择套餐");
		setupViews();
		showProgressLayout(View.VISIBLE);
		readIntentAndLoad();
	}
	
	@Override
	protected void onDestroy() {
		// Drops the pending banner message so the self-repeating page advance stops once the
		// activity is gone.
		bannerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void readIntentAndLoad(){
		productId = getIntent().getStringExtra("productId");
		requestProductDetail();
	}
	
	private void setupBanner(JSONObject detaiInfo){
		if (detaiInfo != null) {
			String photos = detaiInfo.optString("photos");
			if (!TextUtils.isEmpty(photos)) {
				// The photos field is a comma-separated list; a single photo hides the page
				// indicator.
				String[] photoArray = photos.split(",");
				if (photoArray != null) {
					BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getCurrentActivity(), photoArray);
					bannerPager.setAdapter(bannerPagerAdapter);
					indicator.setViewPager(bannerPager);
					if (photoArray.length > 1) {
						indicator.setVisibility(View.VISIBLE);
					} else {
						indicator.setVisibility(View.GONE);
					}
					
					// Starts the banner loop; each handled message posts the next one four seconds
					// later.
					bannerHandler.sendEmptyMessageDelayed(1, 4000);
				}
			}
		}
	}
	
	// Moves the banner to the next page every four seconds.
	@SuppressLint("NewApi")
	private Handler bannerHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (bannerPager != null && bannerPager.getAdapter().getCount() > 0) {
					// Wraps to the first page after the last: with 3 pages, position 2 advances to
					// (2 + 1) % 3 = 0.
					int currentPosition = (bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getCount();
					bannerPager.setCurrentItem(currentPosition, true);
					bannerPager.setCameraDistance(1.0f);
					bannerHandler.sendEmptyMessageDelayed(1, 4000);
				}
				break;
			}
			
		};
	};
	
	class BannerPagerAdapter extends PagerAdapter {
		private String[] imageUrls;
		private DisplayImageOptions displayOptions;
		
		public BannerPagerAdapter(Context context, String[] imageUrls) {
			this.imageUrls = imageUrls;
			displayOptions = ImageLoderConfigUtils.getDefaultDisplayOptions();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			View view = LayoutInflater.from(getCurrentActivity()).inflate(R.layout.banner, null);
			final ImageView imageView = (ImageView)view.findViewById(R.id.banner_img);
			// Each entry from the photos list is turned into a full image URL before loading.
			final String imageUrl = AppCommonUtil.getImageUrl(getCurrentActivity(), imageUrls[position]);
			ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions);
			ViewAdapter.setViewSize(imageView, Constants.screenWidth, Constants.gridItemHeightA);
			imageView.setLongClickable(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getCurrentActivity(), PictureBrowserActivity.class);
					Bundle bundle = new Bundle();
					// The browser receives the whole array and the tapped index, so it opens on
					// the same photo.
					bundle.putSerializable("IMAGE_RESOURCE", imageUrls);
					bundle.putInt("IMAGE_FROM", 0);
					bundle.putInt("IMAGE_INDEX", position);
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					getCurrentActivity().startActivity(intent);
				}
			});
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
	
	private void requestProductDetail(){
		AppRequestManager.getInstance(getCurrentActivity()).packageDetail(productId, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String message) {
				showProgressLayout(View.GONE);
				setErrorTips("点击页面刷新试试哦", View.VISIBLE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				showProgressLayout(View.GONE);
				DebugLog.logInfo("json", "result = " + info.result);
				if (Tools.isResultOk(info.result)) {
					JSONObject jsonObject = Tools.getResultObject(info.result);
					// Each section may be absent: setupBanner, showProductDetail and setupPackages
					// skip a null object, while applyOrderTime still derives the start date from
					// the current minTime.
					JSONObject productDetailInfo = jsonObject.optJSONObject("productDetailInfo");
					setupBanner(productDetailInfo);
					showProductDetail(productDetailInfo);
					
					JSONObject packageObject = jsonObject.optJSONObject("packageInfo");
					setupPackages(packageObject);
					
					JSONObject orderTimeObject = jsonObject.optJSONObject("orderTime");
					applyOrderTime(orderTimeObject);
					
					// Earlier error text is hidden only after every section has been applied.
					setErrorTips(null, View.GONE);
				} else {
					setErrorTips(Tools.getFailInfo(info.result), View.VISIBLE);
				}
			}
		});
	}
	
	private void openCalendar(String minTime) {
		Calendar calendar = Calendar.getInstance();
		// Parses the field minTime; the parameter is passed on unchanged as the calendar's
		// start_day.
		calendar.setTime(DateUtils.parseDate(this.minTime));
		
		// Checks that a package starting on the earliest day still ends by maxTime; if not, a
		// toast is shown and the calendar stays closed.
		if (isBeforeMaxTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))) {

			Intent intent = new Intent(this, CalendarSelectorActivity.class);
			// The calendar offers 30 selectable days, the same span that isAfterMinTime enforces.
			intent.putExtra("days_of_select", 30);
			intent.putExtra("order_day", orderDay);
			
			intent.putExtra("start_day", minTime);
			
			startActivityForResult(intent, 1);
		}
	}
	
	private void showProductDetail(JSONObject productDetalObject) {
		if (productDetalObject != null) {
			String productDetailUrl = productDetalObject.optString("productDetail");
			detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// The productDetail value is rendered inline as HTML markup rather than loaded as a
			// URL.
			detailWebView.loadDataWithBaseURL("about:blank", productDetailUrl, "text/html", "utf-8", null);
		}
	}

	private void setupPackages(JSONObject packageObject){
		if (packageObject != null) {
			JSONArray jsonArray = packageObject.optJSONArray("packageInfo");
			// The price shows the overall range until a meal is selected; the grid's getView then
			// overwrites it with the selected meal's price.
			priceView.setText(packageObject.optString("priceRange") + "元");
			if (jsonArray != null) {
				// The list is cleared before refilling, so a reload after an error does not
				// duplicate packages.
				meals.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					CustomMeal customMeal = CustomMeal.fromJson(jsonArray.optJSONObject(i));
					meals.add(customMeal);
				}
				
				final CommonAdapter adapter = new CommonAdapter();
				mealGrid.setAdapter(adapter);
				
				mealGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The selection index lives in the adapter so getView can highlight it;
						// the redraw also updates the price label.
						adapter.setSelectedPosition(position);
						adapter.notifyDataSetChanged();
						selectedMeal = meals.get(position);
						updateEndTime(selectedMeal);
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// Passes the confirmation result back to the caller and closes, so a completed
				// order also leaves this screen.
				setResult(resultCode);
				finish();
			}
		} else if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				orderDay = data.getStringExtra("order_day");
				
				SimpleDateFormat formater = new SimpleDateFormat();  
				String pattern = "yyy#MM#dd";  
				formater.applyPattern(pattern); 
				
				Calendar calendar = Calendar.getInstance();
				try {
					// If the returned day can't be parsed, the calendar keeps the current device
					// date and the start fields take that value.
					calendar.setTime(formater.parse(orderDay));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
				startTimeView.setText(CalendarUtils.formatCalendarDate(calendar.getTime()));
				// Recomputes the end date from the new start and the selected meal.
				updateEndTime(selectedMeal);
			}
		}
	}
	
	class CommonAdapter extends BaseAdapter {
		LayoutInflater inflater = MyCustomServiceDetailActivity.this.getCurrentActivity().getLayoutInflater();
		/**
		 * -1 means no meal is selected, so no cell is highlighted after a load.
		 */
		int mySelCommentLabelItem = -1;
		public int getSelectedPosition() {
			return mySelCommentLabelItem;
		}

		public void setSelectedPosition(int position) {
			mySelCommentLabelItem = position;
		}

		@Override
		public int getCount() {
			return meals.size();
		}

		@Override
		public Object getItem(int position) {
			return meals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call; convertView is not reused.
			View itemView = inflater.inflate(
					R.layout.user_basic_my_custom_service_detail_item, null);
			TextView nameView = (TextView)itemView.findViewById(R.id.name);
			CustomMeal meal = meals.get(position);
			nameView.setText(meal.getDisplayTitle());
			
			if (mySelCommentLabelItem == position) {
				nameView.setBackgroundColor(Color.parseColor("#8DCD70"));
				nameView.setTextColor(Color.WHITE);
				// Setting the price here ties the price label to the highlighted cell each time
				// the grid redraws.
				priceView.setText(meal.getPriceLabel());
			} else {
				nameView.setTextColor(Color.BLACK);
				nameView.setBackgroundColor(Color.WHITE);
			}
			
			return itemView;
		}
		
	}
}
