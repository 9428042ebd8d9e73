/*
 * Shows the signed-in user's feedback history as a paged pull-to-refresh list and opens a detail
 * screen for the row that is tapped. onCreate builds the list and its listeners, then initData
 * requests page 1. Pull-to-refresh resets to page 1 and pull-to-load asks for the next page. Each
 * response is parsed into feedbackList, which the inner adapter renders. Tapping a row passes that
 * entry's fields as extras to FeedbackrecordDetailActivity.
 */
package com.dordatec.mellera.v3.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/********
 * 
 * 我的反馈记录
 */
public class FeedbackRecordActivity extends BaseActivity {
	private static final String TAG = FeedbackRecordActivity.class.getName();
	private XListView listView;
	private CommonAdapter adapter;
	/**
	 * Entries from every page loaded so far, in server order. The adapter, the click handler and
	 * both HTTP callbacks all read this list. It is emptied only when a page-1 response arrives.
	 */
	private List<JSONObject> feedbackList = new ArrayList<JSONObject>();
	private DisplayImageOptions imageOptions;
	/**
	 * One-based page number sent with each request. onRefresh resets it to 1, onLoadMore
	 * increments it, and onFailure steps it back.
	 */
	private int pageNo = 1 ;
	private boolean hasMore = true ;//是否有更多数据
	/**
	 * Value of feedbackState that marks feedback the service has answered. The adapter compares
	 * against it to pick the replied or unreplied badge.
	 */
	protected static final String REPLIED_STATE = "1";
	
	/**
	 * Must run before any load, because the HTTP callbacks call stopRefresh, stopLoadMore and
	 * setPullLoadEnable on listView and notifyDataSetChanged on adapter.
	 */
	private void initListView() {
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				DebugLog.logInfo(TAG, "position = " + position) ;
				// Click positions are one ahead of feedbackList, so row 0 of the list view maps to
				// no entry. For example, position 3 opens feedbackList.get(2), and positions
				// outside the list do nothing.
				position -= 1 ;
				if(position<0 || position>=feedbackList.size()){
					return ;
				}
				
				JSONObject jsonObject = feedbackList.get(position) ;
				Intent intent = new Intent();
				
		        // The extra keys differ from the JSON keys: feedbackTime is sent as feedbackDate,
		        // feedbackState as repeatOrNot and feedbackUrl as feedbackImg. These are the names
		        // FeedbackrecordDetailActivity reads.
		        intent.putExtra("feedbackId",jsonObject.optString("feedbackId") );
		        intent.putExtra("feedbackType", jsonObject.optString("feedbackType") );
		        intent.putExtra("feedbackDate",jsonObject.optString("feedbackTime"));
		        intent.putExtra("feedbackContent",jsonObject.optString("feedbackContent") );
		        intent.putExtra("repeatOrNot",jsonObject.optString("feedbackState"));//已回复：1
		        intent.putExtra("feedbackImg", jsonObject.optString("feedbackUrl")) ;//反馈的图片url
		        intent.setClass(FeedbackRecordActivity.this, FeedbackrecordDetailActivity.class) ;
		        startActivity(intent) ;
			}
		});
		
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Load-more is switched back on because a successful but empty page turns it off.
				listView.setPullLoadEnable(true);
				hasMore = true;
				pageNo = 1 ;
				loadFeedbackList() ;
			}

			@Override
			public void onLoadMore() {
				// When hasMore is false the page number is left alone and no request is sent.
				if(hasMore){
					pageNo++ ;
					loadFeedbackList() ;
				}
			}
		});
	}
	
	private void initData() {
		setTitleText("反馈记录") ;
		// Options for the thumbnails in the adapter, using default_xc_logo as the placeholder.
		// They are set here, before the first load, so rows never render without them.
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.default_xc_logo,
				0, ImageScaleType.EXACTLY) ;
		
		loadFeedbackList() ;
	}
	/**
	 * 加载与显示
	 */
	private void loadFeedbackList(){
		// The user id, user type, hashed device id and current pageNo are filled into the path
		// template in that order. pageNo is read at call time, so callers must set it before
		// calling.
		String urlString = UrlUtil.buildUrl(
				"infor/getFeedBackList?userId=%s&userType=%s&imei=%s&pageNo=%d"
				, UserInfo.getCurrentUser().getUserId(), UserInfo.getCurrentUser().getUserType(),Constants.getHashedDeviceId(), pageNo);
		Log.i("json","url:"+urlString);
		HttpUtils utils = new HttpUtils() ;
		// A cache size of 0 turns off xUtils' response cache, so a refresh or repeat page request
		// always goes to the server.
		utils.configHttpCacheSize(0);
		utils.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				onRefreshComplete() ;
				// With no rows on screen the message goes to the empty view; otherwise a toast is
				// shown and the rows already loaded stay, and a failed later page is asked for
				// again by the next load-more.
				if(feedbackList.size() == 0){
					showEmptyView("获取数据失败，请稍后再试") ;
					if(pageNo > 0){
						pageNo-- ;
					}
				}else {
					showToast("获取数据失败，请稍后再试") ;
					if(pageNo > 1){
						pageNo-- ;
					}
				}
				hasMore = true ;
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				Log.i("json","feedback:"+result.result);
				onRefreshComplete() ;
				DebugLog.logInfo(TAG, result.result) ;
				List<JSONObject> tmpList = parseFeedbackList(result.result) ;
				// A page-1 response replaces the list, while later pages append to it. For
				// example, after a refresh with 20 rows on screen and 10 returned, the list ends
				// with 10 rows.
				if(pageNo == 1){
					feedbackList.clear() ;
				}
				feedbackList.addAll(tmpList) ;
				// If nothing is held after the merge, the empty view shows an invitation to give
				// feedback. If rows exist but this page added none, the end of the data has been
				// reached, so a notice is shown and pull-to-load is disabled until the next
				// refresh.
				if(feedbackList.size() == 0){
					showEmptyView("有意见说出来哦，不要藏在心里嘛") ;
				}else if(tmpList.size() ==0){
					showToastResource(R.string.no_more_data) ;
					listView.setPullLoadEnable(false);
				}
				adapter.notifyDataSetChanged() ;
				hasMore = true ;
			}
		});
	}
	
	/**
	 * 显示空的视图
	 */
	private void showEmptyView(String message) {
		// Builds a centred black message view, adds it to the list's parent and registers it as
		// the list's empty view.
		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		textView.setTextColor(Color.BLACK) ;
		textView.setText(message);
		// Starts hidden; the list view itself shows it while the adapter has no rows.
		textView.setVisibility(View.GONE);
		textView.setGravity(Gravity.CENTER) ;
		((ViewGroup) listView.getParent()).addView(textView);
		listView.setEmptyView(textView);
	}
	
	/**
	 * Returns the resultInfo entries only when result is the string "0". Otherwise it returns an
	 * empty list, including when the input is not valid JSON.
	 */
	private List<JSONObject> parseFeedbackList(String jsonString){
		List<JSONObject> tmpList = new ArrayList<JSONObject>() ;
		try {
			JSONObject detailJson = new JSONObject(jsonString) ;
			if("0".equals(detailJson.optString("result"))){
				JSONArray jsonArray = detailJson.optJSONArray("resultInfo") ;
				// A missing resultInfo array makes jsonArray null. The exception this throws is
				// caught below, and the method returns an empty list.
				for(int i=0; i<jsonArray.length(); i++){
					tmpList.add(jsonArray.optJSONObject(i)) ;
				}
			}
		} catch (Exception e) {
			e.printStackTrace() ;
		}
		return tmpList ;
	}
	
	/**
	 * Used by both callbacks to hide the progress indicator, end both refresh and load-more
	 * animations and stamp the header with the current time.
	 */
	private void onRefreshComplete() {
		setProgressVisible(false);
		listView.stopRefresh();
		listView.stopLoadMore();
		Calendar calendar = Calendar.getInstance();
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		// Minutes are zero-padded but hours are not, so 9:05 a.m. shows as "9:05" and 14:30 as
		// "14:30".
		listView.setRefreshTime("" + hours + ":" + (minutes < 10 ? "0" : "")
				+ minutes);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews comes from BaseActivity and runs before setProgressVisible. initListView must
		// precede initData, because initData starts the first request, whose callbacks use
		// listView and adapter.
		setContentView(R.layout.feedback_record_activity);
		initViews();
		setProgressVisible(true);
		initListView();
		initData();
	}
	
	/**
	 * Reads feedbackList directly and is not given a copy, so notifyDataSetChanged must follow
	 * every change to that list.
	 */
	class CommonAdapter extends BaseAdapter {
		LayoutInflater inflater = getLayoutInflater();
		@Override
		public int getCount() {
			return feedbackList.size();
		}

		@Override
		public Object getItem(int position) {
			return feedbackList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so an id is not stable across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Uses the view-holder pattern: a row's child views are looked up once when it is
			// inflated, then reused from the tag when the row is recycled.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.feedback_record_listview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.contentView = (MTextView) convertView.findViewById(R.id.feedback_content) ;
				viewHolder.typeView = (TextView) convertView.findViewById(R.id.feedback_type);
				viewHolder.repeatView = (TextView) convertView.findViewById(R.id.repeat_or_not);
				viewHolder.dateView = (TextView) convertView.findViewById(R.id.feedback_date);
				viewHolder.photoView = (ImageView) convertView.findViewById(R.id.photo);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			JSONObject jsonObject = feedbackList.get(position);
			viewHolder.typeView.setText(jsonObject.optString("feedbackType"));//反馈类型
			viewHolder.dateView.setText(jsonObject.optString("feedbackTime"));//反馈时间
			String repeatState = jsonObject.optString("feedbackState") ;//是否回复 1:已回复
			SpannableString spannableString = null ;
			// Each branch sets visibility both ways, because a recycled row keeps whatever state
			// its previous entry left.
			if (TextUtils.isEmpty(jsonObject.optString("feedbackContent"))) {
				viewHolder.contentView.setVisibility(View.GONE);
			} else {
				// Content goes through FaceConversionUtil, which yields a SpannableString sized by
				// Constants.gridItemHeightC.
				spannableString = FaceConversionUtil.getInstance().convertText(FeedbackRecordActivity.this,
						jsonObject.optString("feedbackContent"), Constants.gridItemHeightC);
				viewHolder.contentView.setVisibility(View.VISIBLE);
				viewHolder.contentView.setMText(spannableString);
			}
			if (TextUtils.isEmpty(jsonObject.optString("feedbackUrl"))) {
				viewHolder.photoView.setVisibility(View.GONE);
			} else {
				viewHolder.photoView.setVisibility(View.VISIBLE);
				// The stored feedbackUrl is resolved through AppCommonUtil.getImageUrl before
				// loading, and imageOptions supplies the placeholder.
				ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(),jsonObject.optString("feedbackUrl")), viewHolder.photoView, imageOptions) ;
			}
			// Any feedbackState other than "1", including a missing one, counts as not replied.
			if (REPLIED_STATE.equals(repeatState)) {
				viewHolder.repeatView.setText("已回复");
				viewHolder.repeatView.setBackgroundResource(R.drawable.already_repeat) ;
			} else {
				viewHolder.repeatView.setText("未回复");
				viewHolder.repeatView.setBackgroundResource(R.drawable.no_repeat) ;
			}
			return convertView;
		}
	}
	
	class ViewHolder {
		TextView typeView;//反馈类型
		MTextView contentView;//内容
		TextView dateView;//反馈时间
		TextView repeatView;//是否回复
		ImageView photoView;//反馈的图片
	}
}
