/*
 * Shows school bus positions and the device's own location on a Baidu map, refreshed by polling.
 * onCreate inflates the root view once, finds the views, configures the map and starts the
 * location client. Once the map has loaded, startPolling runs requestBusLocation every 60 seconds
 * on the main thread through handler. A successful reply is parsed by parseBusList into the shared
 * markers list, and showMarkers redraws it as overlays that each carry their MarkerInfo, so a tap
 * opens MarkerItemDialog. firstLoad limits the bounds fit and most toasts to the first load, and
 * stopPolling, set by result code 5 or onDestroy, makes the next tick shut the scheduler down.
 */
package com.dordatec.mellera.v3.ui.inout;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.inout.entity.MarkerInfo;
import com.dordatec.mellera.v3.ui.inout.view.MarkerItemDialog;
import com.dordatec.mellera.v3.ui.interaction.callback.OnAttendanceDialogListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolBusMapFragment extends BaseFragment {
	TextureMapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	private TextView locationView;
	private TextView recordView;
	/**
	 * Cleared on the first location fix, so the camera jumps to the device only once and later
	 * fixes just move the location dot.
	 */
	boolean firstLocation = true;;
	/**
	 * Stays true until the first successful showMarkers; while true the map is fitted to all buses
	 * and the "no data" and "not started" toasts appear, so later polls stay quiet.
	 */
	boolean firstLoad = true;
	private MarkerItemDialog markerDialog;
	/**
	 * Reused across polls: it is cleared and refilled on each successful reply rather than
	 * replaced.
	 */
	private ArrayList<MarkerInfo> markers;
	/**
	 * Only does the timing; the scheduled task posts the real request to the main thread.
	 */
	public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	/**
	 * Checked both in the scheduled task and again in the posted runnable, so a request already
	 * queued when it turns true is skipped.
	 */
	private boolean stopPolling; // 是否停止轮询
	private static final long REFRESH_INTERVAL = 60000; // 刷新时间间隔，60秒
	/**
	 * Filled by MyLocationListenner; both stay 0.0 until the first fix, so the locate button
	 * centres on (0, 0) before then.
	 */
	private double myLatitude;
	private double myLongitude;
	
	private void moveMapTo(double latitude, double longitude) {
		LatLng latLng = new LatLng(latitude, longitude);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
	}

	private void showMarkerDialog(final MarkerInfo info) {
		// A new dialog is built only when none is showing, so repeated marker taps do not stack
		// dialogs; info is captured for the busName extra.
		if (markerDialog == null || !markerDialog.isShowing()) {
			markerDialog = new MarkerItemDialog(getActivity(), info);
			markerDialog.setListener(new OnAttendanceDialogListener() {
				@Override
				public void onTimeSet(int hour, int minute) {
				}
				// Treats the passed string as a phone number and opens the dialer with it filled
				// in; ACTION_DIAL does not place the call by itself.
				@Override
				public void onRemarkEntered(String remark) {
					// 拨打电话
					Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + remark));
					startActivity(intent);
				}
				@Override
				public void onStatusSelected(int busId) {
					dismissMarkerDialog();
		            Intent intent = new Intent(getActivity(), SchoolBusManageActivity.class);
		            intent.putExtra("busName", info.getName());
		            intent.putExtra("busId", busId);
		            startActivity(intent);
				}
			});
			markerDialog.show();
		}
	}

	private void showMarkers(List<MarkerInfo> list) {
		// Removes every overlay before redrawing, so each poll replaces the previous markers
		// instead of adding duplicates.
		baiduMap.clear();
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (MarkerInfo info : list) {
			// 标记
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(buildMarkerView(info));
			LatLng ll = new LatLng(info.getLatitude(), info.getLongitude());
			// Every bus position goes into the bounds; callers only pass a non-empty list, so
			// build() always has at least one point.
			builder.include(ll);
			// Marker
			MarkerOptions ooA = new MarkerOptions().position(ll).icon(bitmap).zIndex(9).draggable(false);
			Marker marker = baiduMap.addOverlay(ooA);
			// 附加的信息
			Bundle bundle = new Bundle();
			// The click listener reads the MarkerInfo back under the same "info" key.
			bundle.putSerializable("info", info);
			marker.setExtraInfo(bundle);
		}
		
		// First load only: fit the camera to all bus positions, then zoom out by 0.8 of a level so
		// markers on the edge are not clipped.
		if (firstLoad) {
			// 第一次加载的时候，把所有的点显示在地图中央
			firstLoad = false;
			MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngBounds(builder.build());
			baiduMap.setMapStatus(mapStatus);
			MapStatusUpdate zoom = MapStatusUpdateFactory.zoomBy(-0.8f);
			baiduMap.setMapStatus(zoom);
		} else {
			baiduMap.animateMapStatus(null);
		}
		// Set again on every redraw; returning true consumes the tap, so only the dialog reacts to
		// it.
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				MarkerInfo markerInfo = (MarkerInfo) marker.getExtraInfo().getSerializable("info");
				showMarkerDialog(markerInfo);
				return true;
			}
		});
	}

	private View markerView;

	/**
	 * Parents always see one fixed label. Other users see the bus name plus either onboard/total
	 * in a second colour, e.g. upNum 12 and totalNum 30 give "name 12/30人", or a "not departed"
	 * text when isStart is false.
	 */
	private View buildMarkerView(MarkerInfo info) {
		ViewHolder holder = null;
		// The layout is inflated once and cached with its holder; every later call only changes
		// the text.
		if (markerView == null) {
			markerView = View.inflate(getActivity(), R.layout.inout_map_marker_layout, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) markerView.findViewById(R.id.id_bus_name);
			markerView.setTag(holder);
		} else {
			holder = (ViewHolder) markerView.getTag();
		}
		if (UserInfo.getCurrentUser().isParent()) {
			holder.nameView.setText("校车位置");
		} else {
			if (info.isStart()) {
				holder.nameView.setText(StringUtil.buildTwoColorText(info.getName() + " ", getActivity().getResources()
						.getColor(R.color.color_white), info.getUpNum() + "/" + info.getTotalNum() + "人", getActivity().getResources().getColor(R.color.orange_FA7701)));
			} else {
				holder.nameView.setText(StringUtil.buildTwoColorText(info.getName() + " ", getActivity().getResources()
						.getColor(R.color.color_white), "未出发", getActivity().getResources().getColor(R.color.orange_FA7701)));
			}
		}
		return markerView;
	}

	private static class ViewHolder {
		public TextView nameView;
	}

	/**
	 * 检测gps
	 **/
	private void checkGps() {
		LocationManager locationManager = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE));
		if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
		}
	}

	/**
	 * The view is built here rather than in onCreateView, so the map, location client and polling
	 * belong to the fragment and outlive view recreation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate(R.layout.inout_bus_map_layout, null);
		initViews();
		initMap();
		bindClickListeners();
	}

	/**
	 * 请求校车位置数据
	 **/
	private void requestBusLocation() {
		// Offline is reported on every poll, not only on the first load.
		if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
			showToast("暂时无法获取最新位置，请检查网络后重试");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			AppRequestManager.getInstance(getActivity()).postWithParams("app/schoolBus/busLocation",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								// A failed request is reported only before the first successful
								// display; later failures keep the old markers silently.
								if (firstLoad) {
									showToast("当前网络不给力，无法获取校车位置");
								}
							}
							
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Drops the reply if the fragment is detached or its activity is
							// finishing.
							if (getActivity() == null || getActivity().isFinishing() || responseInfo == null) {
								return;
							}
							if (responseInfo != null) {
								DebugLog.logInfo("requestList", "requestList---" + responseInfo.result);
								JSONObject json;
								try {
									json = new JSONObject(responseInfo.result);
									// Result 0 is success, 5 stops polling, and any other value,
									// including -1 when the field is missing, shows the server's
									// failInfo.
									int result = JsonParseUtilBase.getIntOr(json, "result", -1);
									if (result == 0) {
										// markers is emptied before parsing; if nothing valid
										// comes back, showMarkers is not called and the previous
										// overlays stay on the map.
										if (markers != null) {
											markers.clear();
										} else {
											markers = new ArrayList<MarkerInfo>();
										}
										ArrayList<MarkerInfo> mList = parseBusList(json);
										if (mList != null && mList.size() > 0) {
											markers.addAll(mList);
											showMarkers(markers);
										} else {
											if (firstLoad) {
												showToast("当前校车未启动，无法获取校车位置");
											}
										}

									} else if (result == 5) {
										// 停止轮询
										stopPolling = true;
									} else {
										showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Constants.showToastRes(getActivity(), R.string.toast_parse_error);
								}
							}
						}
					});
		}
	}

	private void bindClickListeners() {
		locationView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Centres on the last fix received, keeping the current zoom.
				moveMapTo(myLatitude, myLongitude);
			}
		});
		recordView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SchoolBusUserListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 如果要跳转的Activity已经启动，那么再次启动这个Activity的时候，在它之上的Activity都会被销毁
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 如果要跳转的Activity已在栈顶，则不会重新创建
				startActivity(intent);
			}
		});
	}

	private void initViews() {
		mapView = (TextureMapView) rootView.findViewById(R.id.id_map_view);
		locationView = (TextView) rootView.findViewById(R.id.id_location);
		recordView = (TextView) rootView.findViewById(R.id.id_record);
		// Only parents get the record button.
		if (UserInfo.getCurrentUser().isParent()) {
			recordView.setVisibility(View.VISIBLE);
		} else {
			recordView.setVisibility(View.GONE);
		}
	}

	private void initMap() {
		/** 隐藏地图上的图标控件 **/
		View child = mapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}

		/** 不显示缩放按钮和比例尺 **/
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true); // 开启图层定位

		/* 初始化定位 */
		initLocation();

		// Polling waits for the map to finish loading, so showMarkers never draws onto a map that
		// is not ready.
		baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				/* 开始轮询 */
				startPolling();
			}
		});
	}

	private void initLocation() {
		locationClient = new LocationClient(getActivity());
		locationClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll"); // 百度经纬度坐标系
		// Asks for a fix every 10000 ms.
		option.setScanSpan(10000);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * The reference is cleared only when the dialog was showing, which lets showMarkerDialog build
	 * a new one next time.
	 */
	private void dismissMarkerDialog() {
		if (markerDialog != null && markerDialog.isShowing()) {
			markerDialog.dismiss();
			markerDialog = null;
		}
	}

	/**
	 * 解析校车数据
	 **/
	protected ArrayList<MarkerInfo> parseBusList(JSONObject json) {
		ArrayList<MarkerInfo> list = new ArrayList<MarkerInfo>();
		JSONArray array = Tools.getJSONArray(json, "");
		for (int i = 0; i < array.length(); i++) {
			JSONObject jo = array.optJSONObject(i);
			MarkerInfo info = new MarkerInfo();
			info.setLatitude(JsonParseUtilBase.getDouble(jo, "latitude")); // 纬度
			info.setLongitude(JsonParseUtilBase.getDouble(jo, "longitude")); // 经度
			// Buses with either coordinate exactly 0 are skipped, e.g. latitude 39.9 with
			// longitude 0 produces no marker.
			if (info.getLatitude() == 0 || info.getLongitude() == 0) {
				continue;
			}
			info.setBusId(JsonParseUtilBase.getInt(jo, "busId")); // 校车id
			info.setBusNum(JsonParseUtilBase.getStringOrEmpty(jo, "plateNo")); // 车牌号
			info.setUpNum(JsonParseUtilBase.getInt(jo, "upNum")); // 车上人数
			info.setTotalNum(JsonParseUtilBase.getInt(jo, "totalNum")); // 总人数
			info.setName(JsonParseUtilBase.getStringOrEmpty(jo, "busName")); // 校车名称
			info.setTeacherName(JsonParseUtilBase.getStringOrEmpty(jo, "name")); // 姓名
			info.setTeacherPhone(JsonParseUtilBase.getStringOrEmpty(jo, "phone")); // 电话
			// Any non-zero isStart counts as started.
			info.setStart(0 != JsonParseUtilBase.getInt(jo, "isStart")); // 是否已出发
			// For parents on the first load, each bus that has not started shows this toast, so
			// several such buses give several toasts.
			if (UserInfo.getCurrentUser().isParent() && !info.isStart() && firstLoad) {
				showToast("当前校车未启动");
			}
			list.add(info);
		}
		return list;
	}

	/**
	 * Starts with no delay, so the first request goes out at once and then every 60000 ms. Once
	 * the scheduler has been shut down it rejects new tasks, so this cannot be started again on
	 * the same fragment.
	 */
	public void startPolling() {
		// 创建定时任务，每隔REFRESH_INTERVAL毫秒请求一次校车位置
		Runnable cmd = new Runnable() {
			public void run() {
				if (!stopPolling) {
					// On the main thread, where the offline toast can be shown; a throw here would
					// end the polling for good. The screen may have closed before it runs.
					handler.post(new Runnable() {
						public void run() {
							if (!stopPolling) {
								requestBusLocation();
							}
						}
					});
				} else {
					// Shutting down from inside the task stops all later runs.
					if (scheduler != null) {
						scheduler.shutdown();
					}
				}
			}
		};
		scheduler.scheduleAtFixedRate(cmd, 0, REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
	}

	/**
	 * On each fix it stores the coordinates, draws the location dot with the fix's accuracy and a
	 * fixed direction of 100, and animates to zoom 15 on the first fix only.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mapView is set to null in onDestroy, so fixes arriving after teardown are ignored.
			if (location == null || mapView == null) {
				return;
			}
			myLatitude = location.getLatitude();
			myLongitude = location.getLongitude();
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			if (firstLocation) {
				firstLocation = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(15.0f);
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root view may still be attached to an earlier container; it is detached first
		// because a view can only have one parent.
		if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeAllViews();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Set before teardown so an already posted poll does not send a request against the
		// destroyed map.
		this.stopPolling = true;
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		// mapView is set to null after destruction, which MyLocationListenner checks before
		// touching the map.
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Forwards the pause to the map view, as the map SDK needs.
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Forwards the resume to the map view to match onPause.
		mapView.onResume();
		super.onResume();
	}
}
