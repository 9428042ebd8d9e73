/*
 * Shows one page at a time of works for an activity and lets the user pick one, then sends the
 * activity's score payment for that work. loadProducts posts currentPage and activityId, appends
 * each non-empty page to the shared products list and moves currentPage on, while the idle flag
 * drops pull-to-refresh and load-more gestures until the request in flight returns. The commit
 * button and onActivityResult run the same checks in order: phone bound, then pay password set,
 * then start ScorePayActivity with the selected product. A successful payment result is passed
 * back to this activity's caller and the screen closes.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.ProductInfo;
import com.dordatec.mellera.v3.bean.score.PayResult;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.score.ScorePayActivity;
import com.dordatec.mellera.v3.ui.score.ScoreSetPayPsdActivity;
import com.dordatec.mellera.v3.ui.user.boundmanager.BoundPhoneActivity;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择推荐作品
 *
 */
public class SelectRecommendActivity extends BaseActivity {
	private XListView listView;
	private TextView commitButton;
	private TextView scoreText;//描述积分数量
	private DisplayImageOptions imageOptions;
	private CommonAdapter adapter;
	private List<ProductInfo> products = new ArrayList<ProductInfo>();
	/**
	 * Next page to request; it starts at 1, goes up only when a page returns items, and refresh
	 * sets it back to 1.
	 */
	private int currentPage = 1;
	/**
	 * Score charged for the pick, read from the intent with 0 as the default; it is shown in
	 * scoreText and passed to the payment screen.
	 */
	private int activityScore;
	private String activityId;
	//加载标记，防止重复加载
	private boolean idle = true;
	//万能弹出框
	private CommonDialog dialog;
	
	/**
	 * Reads activityId from the intent, so it must run before loadProducts, which sends that id in
	 * the request body.
	 */
	private void initView() {
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image,0, ImageScaleType.EXACTLY);
		activityId = getIntent().getStringExtra("activityId");
		activityScore=getIntent().getIntExtra("activityReScore", 0);
		listView = (XListView) findViewById(R.id.listview);
		commitButton=(TextView)findViewById(R.id.commit);
		scoreText=(TextView)findViewById(R.id.score);
		scoreText.setText(activityScore+"积分");
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		commitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order and each one stops the flow: with no bound phone the user
				// gets the bind dialog, with no pay password they get the password screen, and
				// only then does payment start.
				if (!UserInfo.getCurrentUser().isPhoneVerified()) {  //未绑定手机号
					String text = "请先绑定手机号码！";
					showBindPhoneDialog(text);
					
				} else if (!UserInfo.getCurrentUser()  //未设置支付密码
						 .isPayPasswordSet()) {
					 
							// Request code 2 brings the user back through onActivityResult, which
							// carries on to payment once the password is set.
							Intent intent = new Intent(getCurrentActivity(),
									ScoreSetPayPsdActivity.class);
							intent.putExtra("type", 0);
							intent.putExtra("from", 2);
							startActivityForResult(intent, 2);
						}else{
							// With an empty list there is nothing to pay for, so the click does
							// nothing; selectedPosition indexes into products and is reset to 0
							// whenever page 1 reloads.
							if(products.size()>0){
								ProductInfo product = products.get(adapter.selectedPosition);
								Intent intent = new Intent();
					            intent.putExtra(PayResult.KEY_PAY_SCORE,activityScore);
					            intent.putExtra("fromType", 1);
					            intent.putExtra("productId", product.getProductId());
					            intent.putExtra("activityId", activityId);
					            intent.setClass(getCurrentActivity(), ScorePayActivity.class);
					            // Request code 1 marks the payment screen, whose OK result closes
					            // this activity.
					            startActivityForResult(intent, 1);
							}
						}
			}
		});
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// idle is false while a request is in flight, so this gesture is ignored instead
				// of starting a second overlapping load.
				if (idle == false) {
					return;
				}
				currentPage = 1;
				// Re-enables load-more, which an earlier empty page may have switched off.
				listView.setPullLoadEnable(true);
				loadProducts();
			}

			@Override
			public void onLoadMore() {
				if (idle == false) {
					return;
				}
				loadProducts();
			}
		});
		
	}
	/*绑定手机号弹窗*/
	private void showBindPhoneDialog(String text) {
		// A new dialog is made on each call and kept in the field so that onCenterClick can
		// dismiss it.
		dialog = new CommonDialog(getCurrentActivity());
		dialog.setOperationListener(new CommonDialog.OnOperationListener() {

			@Override
			public void onRightClick() {

			}

			@Override
			public void onLeftClick() {

			}

			@Override
			public void onCenterClick() {
				Intent intent = new Intent(getCurrentActivity(),
						BoundPhoneActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关闭之前的Activity
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 0 brings the user back through onActivityResult, which goes on to
				// the pay-password check.
				startActivityForResult(intent, 0);
				dialog.dismiss();
			}
		});

		dialog.show();
		dialog.setMessageText(text);
		dialog.setCenterButtonText("去绑定");
	}
	
	/**
	 * Builds one ProductInfo per element of the response's result array, in server order; an empty
	 * array gives an empty list.
	 */
	private List<ProductInfo> parseProducts(String result) {
		List<ProductInfo> products = new ArrayList<ProductInfo>();
		JSONArray array = Tools.getResultArray(result);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			ProductInfo product = new ProductInfo().parseFromJson(object);
			products.add(product);
		}
		return products;
	}
	
	public void loadProducts() {
		// Both callbacks set idle back to true, so every request unblocks refresh and load-more
		// when it ends, whether it succeeds or fails.
		idle = false;
		String url = UrlUtil.buildUrl("app/action/chooseRecommendProduct");
		HttpUtils utils = new HttpUtils();
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("currentPage", currentPage);
		maps.put("activityId", activityId);
		// A cache size of 0 makes each page come from the server, so repeat requests for the same
		// page are not served stale.
		utils.configHttpCacheSize(0);// 关闭缓存
		utils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(maps), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showProgressLayout(View.GONE);
				ListViewUtils.stopLoading(listView);
				idle = true;
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				showProgressLayout(View.GONE);
				ListViewUtils.stopLoading(listView);
				if (Tools.isResultOk(responseInfo.result)) {
					List<ProductInfo> result=parseProducts(responseInfo.result);
					// Page 1 replaces the list instead of adding to it: after a refresh that
					// returns 10 items, products holds just those 10 and currentPage is 2.
					if (currentPage == 1) {
						products.clear();
						adapter.selectedPosition = 0;
					}
					if(result.size()>0){
						currentPage ++;
						products.addAll(result);
					}else{
						listView.setPullLoadEnable(false);
						Toast.showMessage(getCurrentActivity(), "没有更多数据");
					}
					adapter.notifyDataSetChanged();
				} else {
					// A failure reported by the server shows its message and leaves the list and
					// the page counter unchanged.
					String info = Tools.getFailInfo(responseInfo.result);
					Toast.showMessage(getCurrentActivity(), info);
				}
				idle = true;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {// 积分支付
			if (resultCode == RESULT_OK) {
				// Passes the payment result and its data back to whoever started this screen.
				setResult(resultCode, data);
				finish();
			}
		}else if(requestCode == 0 || requestCode == 2){
			if(resultCode == RESULT_OK){
				if (!UserInfo.getCurrentUser()
						.isPayPasswordSet()) {
					Intent intent = new Intent(getCurrentActivity(),
							ScoreSetPayPsdActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("from", 2);
					startActivityForResult(intent, 2);
				}else{
					if(products.size()>0){
						ProductInfo product = products.get(adapter.selectedPosition);
						Intent intent = new Intent();
			            intent.putExtra(PayResult.KEY_PAY_SCORE,activityScore);
			            intent.putExtra("fromType", 1);
			            intent.putExtra("productId", product.getProductId());
			            intent.putExtra("activityId", activityId);
			            intent.setClass(getCurrentActivity(), ScorePayActivity.class);
			            startActivityForResult(intent, 1);
					}
				}
				
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.mellera_activity_select_recommend_activity);
		// The base-class initViews runs before setTitleText and initView; the progress layout
		// stays visible until the first response hides it.
		initViews();
		setTitleText("选择推荐作品");
		showProgressLayout(View.VISIBLE);
		initView();
		loadProducts();
	}
	
	/**
	 * Single-choice adapter over products; selectedPosition is the only selection state and is
	 * read by both payment paths.
	 */
	class CommonAdapter extends BaseAdapter {
		LayoutInflater inflater;
		int selectedPosition = 0;
		public CommonAdapter() {
			inflater = getCurrentActivity().getLayoutInflater();
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the product.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every view state below is set for both branches to avoid showing
			// values left over from a recycled row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mellera_activity_select_recommend_item, null);
			}
			ImageView checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
			View photoLayout = convertView.findViewById(R.id.photo_layout);
			ImageView picture = (ImageView) convertView.findViewById(R.id.picture);
			ImageView video_flag = (ImageView)convertView.findViewById(R.id.video_flag);
			TextView floor = (TextView) convertView.findViewById(R.id.floor);
			TextView commentNum = (TextView) convertView.findViewById(R.id.comment_num);
			TextView praiseNum = (TextView) convertView.findViewById(R.id.praise_num);
			MTextView content = (MTextView) convertView.findViewById(R.id.content);
			ProductInfo product = products.get(position);
			floor.setText(product.getFloorNumText());
			commentNum.setText("共" + product.getReplyCount() + "条评论");
			praiseNum.setText(product.getPraiseCount() + "人点赞");
			content.setMText(FaceConversionUtil.getInstance().convertText(getCurrentActivity(), product.getProductDescription(),
					Constants.gridItemHeightC));
			ImageLoader lder = ImageLoader.getInstance();
			lder.displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), product.getProductImageUrl()), picture, imageOptions);
			// activityType 0 hides the video badge; any other value shows it.
			if (product.getActivityType()==0) {
				video_flag.setVisibility(View.GONE);
			} else {
				video_flag.setVisibility(View.VISIBLE);
			}
			// The photo area is hidden when the image URL is empty, although displayImage is still
			// called for it.
			if (TextUtils.isEmpty(product.getProductImageUrl())) {
				photoLayout.setVisibility(View.GONE);
			} else {
				photoLayout.setVisibility(View.VISIBLE);
			}
			if (position == selectedPosition) {
				checkBox.setBackgroundResource(R.drawable.checkbox_selected);
			} else {
				checkBox.setBackgroundResource(R.drawable.checkbox_normal);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a row moves the single selection there and redraws all rows, so the
					// checkbox on the old row goes back to normal.
					selectedPosition = position;
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
}
