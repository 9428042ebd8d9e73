/*
 * Lets the user pick a place for a post. On creation, a one-shot high-accuracy location request
 * fills the list with the points of interest around the fix. A keyword search replaces the list
 * with matches within 1000 m of that fix, and pulling to load more fetches further pages of a
 * city-wide search for the same keyword. onGetPoiResult appends each page to poiList, advances
 * pageNum and turns off loading once every result is in. Tapping a row opens
 * PublishLocationActivity with that place, and its OK result is passed back to this activity's
 * caller.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.myspace.MelleraPoi;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 搜索位置 */
public class SearchPOILoactionActivity extends BaseActivity implements
		OnGetPoiSearchResultListener {

	private PoiSearch poiSearch;
	private SuggestionSearch suggestionSearch;
	private LocationClient locationClient;
	private Button searchButton;
	private TextView keyWordsView;
	/**
	 * Backs the adapter. In both the location and search paths, a MelleraPoi's address holds the
	 * place name and its category holds the street address.
	 */
	private List<MelleraPoi> poiList = new ArrayList<MelleraPoi>();
	private CommonAdapter adapter;
	private XListView listView;
	/**
	 * The page to request next: reset to 1 by a new keyword search and incremented after each
	 * non-empty result page. A value of 1 in onGetPoiResult means the list is replaced rather than
	 * appended to.
	 */
	private int pageNum = 1;
	/**
	 * False while a search is pending. Only load-more checks it, so a second page request is not
	 * sent before the first answers.
	 */
	private boolean searchIdle = true;
	/**
	 * The last fix from the location listener, null until one arrives. While null, nearby search
	 * is refused, and city and bound searches go out without a city or area.
	 */
	private BDLocation currentLocation;

	/** 初始化 */
	private void initSearchViews() {
		adapter = new CommonAdapter();
		listView = (XListView) findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		// Load-more stays off until a keyword search turns it on.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		keyWordsView = (EditText) findViewById(R.id.key_words);
		searchButton = (Button) findViewById(R.id.btn_search);

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(keyWordsView.getText())) {
					// A new keyword starts again from page 1, so onGetPoiResult replaces the list.
					pageNum = 1;
					listView.setPullLoadEnable(true);
					searchNearby(String.valueOf(keyWordsView.getText()));
				} else {
					Toast.showMessage(getCurrentActivity(), "请输入地名");
				}
			}
		});
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				if (searchIdle) {
					String keyword = String.valueOf(keyWordsView.getText());
					// Further pages come from a city-wide search using the pageNum advanced by the
					// previous result, not from the 1000 m nearby search.
					searchInCity(keyword);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 由于列表添加了一个headview(占位),这里减1
				position = position - 1;
				if (position >= 0 && position < poiList.size()) {
					Intent intent = new Intent();
					intent.putExtra("duoPoi", (Serializable) poiList
							.get(position));
					intent.setClass(getCurrentActivity(),
							PublishLocationActivity.class);
					// Request code 0 is the one onActivityResult checks.
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	/** 初始化POI检索 */
	private void initPoiSearch() {
		// 创建POI检索实例
		poiSearch = PoiSearch.newInstance();
		// 设置POI检索监听器
		poiSearch.setOnGetPoiSearchResultListener(this);
		// 创建建议搜索实例
		suggestionSearch = SuggestionSearch.newInstance();
	}

	/** 初始化定位信息 */
	private void initLocation() {
		// 定位初始化
		locationClient = new LocationClient(this);
		// 设置定位监听
		locationClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 返回的定位结果是百度经纬度
		option.setCoorType("bd09ll");
		// 间隔为0表示只定位一次
		option.setScanSpan(0);
		// 返回的定位结果包含地址信息
		option.setIsNeedAddress(true);
		// 打开gps
		option.setOpenGps(true);
		option.setLocationNotify(true);
		// 返回的定位结果包含位置描述
		option.setIsNeedLocationDescribe(true);
		// 返回的定位结果包含周边poi 信息
		option.setIsNeedLocationPoiList(true);
		// 定位SDK内部是一个service，并放到了独立进程。 设置是否在stop的时候杀死这个进程，默认杀死
		option.setIgnoreKillProcess(false);
		// 设置是否收集crash信息，默认收集
		option.SetIgnoreCacheException(false);
		// 设置是否需要过滤gps仿真结果，默认需要
		option.setEnableSimulateGps(false);
		// The location request gives up after 60 seconds.
		option.setTimeOut(60 * 1000);

		locationClient.setLocOption(option);
		// The single fix is delivered to MyLocationListenner.onReceiveLocation.
		locationClient.start();
	}

	/** 
	 * 地点附近搜索
	 */
	private void searchNearby(String keyword) {
		// Until a location fix arrives, there is no center point, so no nearby search is sent.
		if (currentLocation == null) {
			listView.setPullLoadEnable(false);
			Toast.showMessage(getCurrentActivity(), "获取数据失败，请稍后再试");
			return;
		}
		searchIdle = false;
		setProgressVisible(true);
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
		nearbySearchOption.location(new LatLng(currentLocation
				.getLatitude(), currentLocation.getLongitude()));
		nearbySearchOption.keyword(keyword);
		nearbySearchOption.radius(1000);
		nearbySearchOption.pageNum(pageNum);
		poiSearch.searchNearby(nearbySearchOption); // 发起附近检索请求
	}

	/** POI城市内检索 */
	private void searchInCity(String keyword) {
		searchIdle = false;
		setProgressVisible(true);
		PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
		if (currentLocation != null) {
			citySearchOption.city(currentLocation.getCity());
		}

		citySearchOption.keyword(keyword);
		citySearchOption.pageCapacity(15);
		citySearchOption.pageNum(pageNum);
		poiSearch.searchInCity(citySearchOption);
	}
	/** POI区域内检索 */
	private void searchInBound(String keyword) {
		searchIdle = false;
		setProgressVisible(true);

		PoiBoundSearchOption boundSearchOption = new PoiBoundSearchOption();
		if (currentLocation != null) {
			// Worked example: the searched area spans 0.02 degrees of latitude by 0.024 of
			// longitude, centred on the fix. Without a fix, neither the area nor the keyword is
			// set.
			LatLng leftBottomL = new LatLng(currentLocation.getLatitude() - 0.01,
					currentLocation.getLongitude() - 0.012);
			LatLng rightTopL = new LatLng(currentLocation.getLatitude() + 0.01,
					currentLocation.getLongitude() + 0.012);
			LatLngBounds bounds = new LatLngBounds.Builder().include(leftBottomL)
					.include(rightTopL).build();
			boundSearchOption.bound(bounds);
			boundSearchOption.keyword(keyword);
		}
		boundSearchOption.pageNum(pageNum);
		poiSearch.searchInBound(boundSearchOption);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// Passes the chosen place's success back so that the screen which opened this
				// search can close too.
				setResult(RESULT_OK);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_space_search_poi_location_activity);
		initViews();
		setProgressVisible(true);
		setTitleText("所在位置");
		initPoiSearch();
		initLocation();
		initSearchViews();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Progress is hidden for every outcome, and searchIdle is restored at the end whatever the
		// result.
		setProgressVisible(false);
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			// Nothing found on a first page empties the list. On a later page, the items already
			// shown stay and loading is switched off instead.
			if (pageNum == 1) {
				poiList.clear();
				adapter.notifyDataSetChanged();
			}
			if (poiList.size() == 0) {
				ListViewUtils.showEmptyView(getCurrentActivity(), listView,
						"暂无数据",
						null);
			} else {
				listView.setPullLoadEnable(false);
				Toast.showMessage(getCurrentActivity(), "没有更多数据");
			}
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR
				|| result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// 获取POI检索结果
			if (pageNum == 1) {
				poiList.clear();
			}
			// A result counts as usable on NO_ERROR or AMBIGUOUS_KEYWORD; each PoiInfo is copied
			// with its name into address and its street address into category.
			if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
				for (PoiInfo info : result.getAllPoi()) {
					MelleraPoi duoPoi = new MelleraPoi();
					duoPoi.setCategory(info.address);
					duoPoi.setAddress(info.name);
					poiList.add(duoPoi);
				}
				// The page number advances only when a page brought items, so an empty page is
				// asked for again on the next load-more.
				pageNum++;
				// 已加载数量等于结果总数时，数据已全部加载，关闭上拉加载
				if (poiList.size() == result.getTotalPoiNum()) {
					listView.setPullLoadEnable(false);
					Toast.showMessage(getCurrentActivity(), "没有更多数据");
				}
			} else {
				if (poiList.size() == result.getTotalPoiNum()) {
					listView.setPullLoadEnable(false);
					Toast.showMessage(getCurrentActivity(), "没有更多数据");
				} else {
					Toast.showMessage(getCurrentActivity(), "获取数据失败，请稍后再试");
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			Toast.showMessage(getCurrentActivity(), "获取数据失败，请稍后再试");
		}
		// Re-enables load-more requests once any result, good or bad, has been handled.
		searchIdle = true;
	}

	@Override
	protected void onDestroy() {
		// 释放poi检索
		poiSearch.destroy();
		// The search instances are released before the activity itself is torn down.
		suggestionSearch.destroy();
		super.onDestroy();
	}

	class CommonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return poiList.size();
		}

		@Override
		public Object getItem(int position) {
			return poiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only their two texts are rewritten.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.my_space_poisearch_listview_item, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView address = (TextView) convertView.findViewById(R.id.address);

			MelleraPoi duoPoi = poiList.get(position);
			// The upper text shows the place name, which is kept in address; the lower text shows
			// the street address, which is kept in category.
			name.setText(duoPoi.getAddress());
			address.setText(duoPoi.getCategory());
			return convertView;
		}

	}
	/** 定位SDK监听函数 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			setProgressVisible(false);
			// 停止定位
			locationClient.stop();
			
			if (location == null) {
				ListViewUtils.showEmptyView(getCurrentActivity(), listView, "暂无数据", retryClickListener);
			}else {
				// The fix is stored even when it carries no nearby list, so keyword searches can
				// still use it.
				currentLocation = location;
				if (location.getPoiList() != null) {
					poiList.clear();
					// 将所有周边信息放到poiList中去
					for (int i = 0; i < location.getPoiList().size(); i++) {
						Poi poi = location.getPoiList().get(i);
						MelleraPoi duoPoi = new MelleraPoi();
						duoPoi.setAddress(poi.getName());
						duoPoi.setCategory(location.getAddrStr());
						poiList.add(duoPoi);
					}
					adapter.notifyDataSetChanged();
				} else {
					ListViewUtils.showEmptyView(getCurrentActivity(), listView, "暂无数据", retryClickListener);
				}
			}
		}

		@Override
		public void onConnectHotSpotMessage(String hotSpotMessage, int connectType) {
		}
		
		public void handleLocation(BDLocation location) {
		}
	}

	/**
	 * Shown with the empty view after a failed fix; it restarts the location client with the
	 * progress indicator on.
	 */
	private View.OnClickListener retryClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setProgressVisible(true);
			locationClient.start();
		}
	};
	@Override
	protected void onStop() {
		// 停止定位
		locationClient.stop();
		super.onStop();
	}
}
