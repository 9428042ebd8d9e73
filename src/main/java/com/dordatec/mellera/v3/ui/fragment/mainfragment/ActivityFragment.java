/*
 * Home-page section that lists activities that have products and rotates which product each row
 * shows. onViewCreated builds the list and adapter, shows or hides this fragment based on the
 * module permission and group status, and then loadActivities posts a request and refills the
 * shared activities list. handler5 ticks every 4 seconds, advancing each activity's status index,
 * wrapping it to 0 at the product count, and redrawing. getView uses that index to choose the
 * product shown. The loop is started by onResume, by onHiddenChanged(false) and by a load that
 * succeeds while the fragment is resumed, and it is stopped by onStop and by hiding.
 */
package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.ProductInfo;
import com.dordatec.mellera.v3.bean.home.Activity;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailTabActivity;
import com.dordatec.mellera.v3.ui.activities.ProductDetailActivity;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.MyListView;
import com.dordatec.mellera.v3.ui.view.roundimageview.RoundedImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ActivityFragment extends BaseFragment
{
	private MyListView listView;
	private CommonAdapter adapter;
	private DisplayImageOptions imageOptions;
	/**
	 * Shared by the load callback, which refills it, by handler5, which advances each entry's
	 * status, and by the adapter, which reads it for every row.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	private void initViews() 
	{
		// One set of options, with the same placeholder image, serves all four images in a row.
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_1_1, 0, ImageScaleType.EXACTLY);
		listView = (MyListView) rootView.findViewById(R.id.listview);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		listView.setFocusable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		// Inflated with a null parent, so the layout's root loses its layout params and the
		// returned view is stored in rootView for initViews.
		rootView = inflater.inflate(R.layout.main_fragment_activity_layout, null);
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Pending ticks are always removed before a new one is posted, so at most one loop runs.
		// Without this, repeated resume or show calls would stack loops and speed up the rotation.
		if(hidden){
			handler5.removeMessages(0);
		}
		else{
			handler5.removeMessages(0);
			handler5.sendEmptyMessageDelayed(0, 4000);
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		// The page end logged here pairs with the page start logged in onResume under the same
		// name.
		if(Constants.analyticsEnabled){
			MobclickAgent.onPageEnd("首页活动推荐模块");
		}
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		if(Constants.analyticsEnabled){
			MobclickAgent.onPageStart("首页活动推荐模块");
		}
		handler5.removeMessages(0);
		handler5.sendEmptyMessageDelayed(0, 4000);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// The loop stops in onStop rather than onPause, so rotation continues while the fragment
		// is paused but still visible.
		handler5.removeMessages(0);
	}

	/*
	 * hasHomeModule  判断用户是否有这个模块的权限
	 */
	private boolean isModuleVisible(String flag)
	{
		return UserInfo.getCurrentUser().hasHomeModule(flag);
	}

	public void showOrHideFragment(Fragment displayFragment, String flag)
	{
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		// Shown only when the user has the module and is not a group account. The same test gates
		// loadActivities.
		if(isModuleVisible(flag)&&!UserInfo.getCurrentUser().isGroup())
			ft.show(displayFragment);
		else
			ft.hide(displayFragment);
		ft.commit();
	}

	public void loadActivities()
	{
		// This is the same gate that showOrHideFragment applies, so a hidden section sends no
		// request.
		if(UserInfo.getCurrentUser().hasHomeModule("activity") && !UserInfo.getCurrentUser().isGroup())
		{
			String url = UrlUtil.buildUrl("app/homePage/homeActivity");
			HashMap<String, Object> params = new HashMap<String, Object>();
			HttpUtils httpUtils = new HttpUtils();
	    	// A cache size of 0 means every load goes to the server.
	    	httpUtils.configHttpCacheSize(0);
	   	    httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params),new RequestCallBack<String>() 
	   	    {
			    @Override
				public void onFailure(HttpException error,String msg) 
			    {
					DebugLog.logInfo("json", "首页活动httpException" + error);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) 
				{
					DebugLog.logInfo("json", "首页活动返回" + responseInfo.result);
					JSONArray activities_ary = Tools.getResultArray(responseInfo.result);
					// The list is cleared before refilling, so a reload replaces the old entries
					// instead of adding to them.
					activities.clear();
					for (int i = 0; i < activities_ary.length(); i++) 
					{
						Activity activity = new Activity().parseJson(activities_ary.optJSONObject(i));
						// Activities without products are dropped, so getView and handler5 can
						// always index into a non-empty product list.
						if(activity.getProducts().size() > 0)
							activities.add(activity);
					}
					adapter.notifyDataSetChanged();
					// An answer that comes after onStop leaves the loop stopped; onResume starts it.
					if(activities.size() == 0 || !isResumed()) return;
					
					handler5.removeMessages(0);
					handler5.sendEmptyMessageDelayed(0, 4000);
				}
			});
		}
	}
	
	private Handler handler5 = new Handler(){
		@Override
		public void handleMessage(Message msg) 
		{
			// What 0 is the only message this fragment posts. It drives the product rotation.
			if(msg.what == 0)
			{
				if(activities.size() > 0 && adapter != null)
				{
					// Each activity advances on its own. For example, with 3 products the status
					// goes 0, 1, 2, 0 across four ticks.
					for (int i = 0; i < activities.size(); i++) 
					{
						Activity activity = activities.get(i);
						activity.setStatus(activity.getStatus() + 1);
						if(activity.getStatus() >= activity.getProducts().size())
							activity.setStatus(0);
					}
					adapter.notifyDataSetChanged();
				}
				// The handler reschedules itself even when the list is empty, so the loop keeps
				// running until removeMessages stops it.
				sendEmptyMessageDelayed(0, 4000);
			}
		}
	};
	
	class CommonAdapter extends BaseAdapter 
	{
		/**
		 * Holds the holder most recently created or fetched in getView. notifyDataSetChanged uses
		 * it.
		 */
		ViewHolder holder = null;

		@Override
		public int getCount() {
			return activities.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Activity. Callers must read activities themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				holder = new ViewHolder();
				// Inflated with a null parent. The holder is stored as the view's tag so that
				// recycled views skip the findViewById lookups.
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.main_fragment_activity_item, null);
				holder.photo = (RoundedImageView) convertView.findViewById(R.id.activity_photo);
				holder.productWord = (MTextView) convertView.findViewById(R.id.product_word);
				
				holder.productLayout = convertView.findViewById(R.id.product_layout);
				holder.photoLayout = convertView.findViewById(R.id.photo_layout);
				holder.videoFlag = (ImageView) convertView.findViewById(R.id.video_flag);
				holder.productPicture = (ImageView) convertView.findViewById(R.id.product_picture);
				holder.nameText = (TextView) convertView.findViewById(R.id.name);
				holder.headerImage = (CircleImageView) convertView.findViewById(R.id.header_img);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			final Activity activity = activities.get(position);

			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), activity.getActivityMiniature()), holder.photo, imageOptions);
			
			if(activity.getProducts().size() > 0)
			{
				// status is always below the product count, because handler5 resets it to 0 when
				// it reaches the size.
				final ProductInfo product = activity.getProducts().get(activity.getStatus());
				
				holder.productWord.setMText(getActivity(), product.getProductDescriptionPreview(30));
				holder.productWord.setTextColor(getResources().getColor(R.color.gray_normal));
				ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), product.getLogoUrl()), holder.headerImage, imageOptions);
				holder.nameText.setText(product.getProductNickName());
				
				// The picture area is hidden when the product has no image. When it is shown, the
				// video mark appears for any activityType other than 0.
				if(!TextUtils.isEmpty(product.getProductImageUrl()))
				{
					ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), product.getProductImageUrl()), holder.productPicture, imageOptions);
					if(product.getActivityType() == 0)
						holder.videoFlag.setVisibility(View.GONE);
					else
						holder.videoFlag.setVisibility(View.VISIBLE);
					holder.photoLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.photoLayout.setVisibility(View.GONE);
				}
				
				ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), activity.getActivityMiniature()), holder.photo, imageOptions);
				
				// Tapping the product part opens that product's detail, while tapping the photo
				// below opens the activity detail.
				holder.productLayout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						if (Constants.analyticsEnabled) 
						{
							MobclickAgent.onEvent(getActivity(), "main_activity");
						}
						Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
						intent.putExtra("productId", product.getProductId());
						getActivity().startActivity(intent);
					}
				});
			}

			holder.photo.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if (Constants.analyticsEnabled) 
					{
						MobclickAgent.onEvent(getActivity(), "main_activity");
					}
					Intent intent = new Intent(getActivity(), ActivityDetailTabActivity.class);
					intent.putExtra("activityId", activity.getActivityId());
					getActivity().startActivity(intent);
				}
			});
			
			return convertView;
		}
		
		/**
		 * Before redrawing, passes the three image views of the last bound holder to
		 * ImageUtils.releaseView. The other rows' holders are not passed.
		 */
		@Override
		public void notifyDataSetChanged() 
		{
			if(holder != null)
			{
				ImageUtils.releaseView(holder.photo);
				ImageUtils.releaseView(holder.headerImage);
				ImageUtils.releaseView(holder.productPicture);
			}
			super.notifyDataSetChanged();
		}
		
	}
		
	/**
	 * Caches the views of one row inflated from main_fragment_activity_item.
	 */
	class ViewHolder 
	{
		RoundedImageView photo;
		MTextView productWord;
		View productLayout;
		View photoLayout;
		ImageView videoFlag;
		ImageView productPicture;
		TextView nameText;
		ImageView headerImage;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first: the load callback calls adapter.notifyDataSetChanged, and
		// adapter is null until initViews creates it.
		initViews();
		showOrHideFragment(this, "activity");
		loadActivities();
	}

}
