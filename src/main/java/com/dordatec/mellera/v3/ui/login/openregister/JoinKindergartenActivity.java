/*
 * Lets the user pick a kindergarten to join by city and district, or by searching for it by name.
 * Views are bound, listeners attached and adapters created before the first list and district
 * requests run, because those callbacks touch the list view and adapters. The paged list flows
 * through loadKindergartens, requestSchoolPage and parseSchoolList into kindergartenList, guarded
 * by isLoadingList and listRequestSeq. Search results are shown through the same adapter without
 * touching kindergartenList, so clearing the search box can restore the paged list. The pageFrom
 * extra decides whether the header shows a back button or a skip action that jumps to
 * MainActivity.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.openregister.AreaInfo;
import com.dordatec.mellera.v3.bean.user.openregister.KindergartenInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.ActivityManager;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.login.openregister.adapter.ChooseAreaAdapter;
import com.dordatec.mellera.v3.ui.login.openregister.adapter.KindergartenListAdapter;
import com.dordatec.mellera.v3.ui.login.openregister.callback.OnAreaListClickListener;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * 加入幼儿园
 */
public class JoinKindergartenActivity extends BaseActivity implements OnAreaListClickListener,XListView.IXListViewListener{

	private ImageButton backButton;
	private TextView rightTextView;
	private TextView cityNameView;
	private TextView areaNameView;
	private TextView unfindKindergartenView;
	private RelativeLayout chooseCityLayout;
	private RelativeLayout chooseAreaLayout;
	private EditText searchEdit;
	private Button searchButton;
	private TextView noSearchResultView;
	private LinearLayout chooseAreaContainer;
	private View closeView;
	private MyGridView areaGridView;
	private XListView kindergartenListView;
	private KindergartenListAdapter kindergartenAdapter;
	private ChooseAreaAdapter areaAdapter;
	
	/**
	 * Read from the "page_from" intent extra, defaulting to 0; the value 1 shows the skip action
	 * and makes the back key do nothing.
	 */
	private int pageFrom;
	/**
	 * Assigned only from the ChooseCityActivity result in onActivityResult, so the first loads in
	 * onCreate run before any city has been picked here.
	 */
	private String cityId;
	private String areaId;
	private int page=1;  //加载到那一页。数据的分页（用于下拉刷新，和上拉加载时来分页）
	private boolean isLoadingList=false;  //是否正在加载列表
	private int listRequestSeq=0;  //列表请求序号，只有最新一次请求的结果会被使用
	private boolean isSearching=false;  //是否正在搜索。
	/**
	 * Holds the accumulated pages and is the same list instance handed to the adapter; search
	 * results are never added to it.
	 */
	private ArrayList<KindergartenInfo> kindergartenList;
	private List<AreaInfo> areaList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_kindergarten_layout);
		
		pageFrom=getIntent().getIntExtra("page_from",0);
		adjustHeadHeight();
		initContentViews();
		bindListeners();
		setupAdapters();
		// Runs after setupAdapters because the request callbacks write into kindergartenAdapter
		// and kindergartenListView.
		loadKindergartens();  //加载当前城市的幼儿园列表
		requestAreas();
	}

	
	private void setupAdapters(){
		kindergartenList=new ArrayList<KindergartenInfo>();
		kindergartenAdapter=new KindergartenListAdapter(this, kindergartenList);
		kindergartenListView.setAdapter(kindergartenAdapter);
		
		areaList=new ArrayList<AreaInfo>();
		areaAdapter=new ChooseAreaAdapter(this, areaList);
		areaAdapter.setListener(this);
		areaGridView.setAdapter(areaAdapter);
	}
	
	private void bindListeners() {
		chooseCityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(JoinKindergartenActivity.this, ChooseCityActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 0 is not checked on return; onActivityResult reacts to any
				// RESULT_OK.
				startActivityForResult(intent, 0);
			}
		});
		
		chooseAreaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleAreaPanel();
			}
		});
		
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input that is empty after trimming only shows a toast and sends no request.
				if(StringUtil.isEmpty(searchEdit.getText().toString().trim())){
					showToast("请输入幼儿园名称");
				}else{
					// Hides the soft keyboard before searching so it does not cover the results.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			        if (imm.isActive()) {
			            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			        }
					setProgressVisible(true);
					if (!ConnectionDetector.checkNetworkOrToast(JoinKindergartenActivity.this)) {
						setProgressVisible(false);
					} else if (!isSearching){  //当前没有正在搜索，才会执行之后的行为
						isSearching=true;
						requestSearchKindergarten();
					}
				}
			}
		});
		
		unfindKindergartenView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(JoinKindergartenActivity.this, EditKindergartenInfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);    //跳转到编辑幼儿园信息
			}
		});
		
		rightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The skip action closes every other tracked activity, opens MainActivity and then
				// finishes this one, so no back step leads into the registration flow.
				ActivityManager.getInstance().finishAllActivitiesExcept(
						JoinKindergartenActivity.class);
				Intent intent = new Intent(JoinKindergartenActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});
		
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseAreaContainer.setVisibility(View.GONE);
			}
		});
	}
	
	private void toggleAreaPanel() {
		// The visibility flip is posted through handler rather than applied inline, and each call
		// inverts whatever state it finds when it runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (chooseAreaContainer.getVisibility() == View.VISIBLE) {
					chooseAreaContainer.setVisibility(View.GONE);
				} else {
					chooseAreaContainer.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void initContentViews() {
		initViews();
		setTitleText(getString(R.string.join_kindergarten));
		
		backButton = (ImageButton) findViewById(R.id.btn_back);
		rightTextView = (TextView) findViewById(R.id.common_right_tv);
		// Coming from registration (pageFrom 1) swaps the back button for a "跳过" skip label, which
		// matches onKeyDown ignoring the back key in that case.
		if (pageFrom == 1) {
			backButton.setVisibility(View.GONE);
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText("跳过");
		} else {
			backButton.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
		}
		
		cityNameView = (TextView) findViewById(R.id.id_city_name);
		areaNameView = (TextView) findViewById(R.id.id_area_name);
		unfindKindergartenView=(TextView)findViewById(R.id.id_unfind_kindergarten);
		chooseCityLayout = (RelativeLayout) findViewById(R.id.id_choose_city);
		chooseAreaLayout = (RelativeLayout) findViewById(R.id.id_choose_area);
		chooseAreaContainer = (LinearLayout) findViewById(R.id.id_choose_area_ll);
		areaGridView = (MyGridView) findViewById(R.id.id_area_list);
		closeView = findViewById(R.id.id_colse_view);
		searchButton = (Button) findViewById(R.id.id_btn_search);
		searchEdit = (EditText) findViewById(R.id.id_search);
		searchEdit.addTextChangedListener(searchTextWatcher);
		noSearchResultView = (TextView) findViewById(R.id.id_no_search);
		kindergartenListView = (XListView) findViewById(R.id.id_listview);
		// Pull-to-refresh is on from the start, while pull-to-load-more is switched on only after
		// a page returns items.
		kindergartenListView.setPullRefreshEnable(true);
		kindergartenListView.setXListViewListener(this);
	}
	
	private void requestAreas() {
		// Without a network this silently skips the district request and shows no toast, unlike
		// loadKindergartens.
		if (ConnectionDetector.isNetworkAvailable(this)) {
			AppRequestManager
			.getInstance(getCurrentActivity())
			.queryCountyByCity(cityId, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					Constants.showToastRes(
							getCurrentActivity(),
							R.string.toast_request_failed);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					if (responseInfo != null) {
						DebugLog.logInfo(
								"requestCountyByCity",
								"requestCountyByCity---"
										+ responseInfo.result);
						try {
							JSONObject response = new JSONObject(
									responseInfo.result);
							int result = JsonParseUtilBase.getIntOr(
									response, "result", -1);
							// A result of 0 means success; any other value shows failInfo, and a
							// JSON parse error is only printed.
							if (result == 0) {
								ArrayList<AreaInfo> areas = parseAreaList(response
										.optJSONObject("resultInfo"));
								// Clearing and refilling keeps the same list instance that
								// areaAdapter was built with, so notifyDataSetChanged sees the new
								// districts.
								if (areaList != null
										&& areaList.size() > 0) {
									areaList.clear();
								}
								areaList.addAll(areas);
								areaAdapter.notifyDataSetChanged();
							} else {
								showToast(JsonParseUtilBase
										.getStringOrEmpty(response,
												"failInfo"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}
	
	protected ArrayList<AreaInfo> parseAreaList(JSONObject resultInfo) {
		// This local list shadows the areaList field; the caller copies its contents into the
		// field.
		ArrayList<AreaInfo> areaList = new ArrayList<AreaInfo>();
		// A synthetic first entry, pre-selected, always heads the list ahead of the server's
		// county entries.
		AreaInfo parentArea = new AreaInfo();
		parentArea.setSelected(true);
		parentArea.setName("");
		parentArea.setCode("全城");
		areaList.add(parentArea);
		
		// Each element of the "county" array becomes one unselected AreaInfo after the head entry.
		JSONArray jsonArray = Tools.getJSONArray(resultInfo, "county");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			AreaInfo areaInfo = new AreaInfo();
			areaInfo.setCode(JsonParseUtilBase.getStringOrEmpty(
					jsonObject, "area_name"));
			areaInfo.setName(JsonParseUtilBase.getStringOrEmpty(
					jsonObject, "id"));
			
			areaInfo.setSelected(false);
			areaList.add(areaInfo);
		}
		return areaList;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK applies the new city; a cancelled pick keeps the current city and list.
		if (resultCode == RESULT_OK) {
			cityNameView.setText(data.getStringExtra("city_name"));
			cityId = data.getStringExtra("city_id");
			// Districts belong to the old city, so areaId is cleared and the label reset before
			// reloading page 1 and the new city's districts.
			areaId="";
			areaNameView.setText("全城");
			reloadFirstPage();
			requestAreas();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**重新加载第一页*/
	private void reloadFirstPage() {
		// Paging restarts from 1 so the next successful response clears the old list before
		// adding.
		page=1;
		// Bumping the sequence makes older in-flight responses stale: if request 0 is pending and
		// the user picks a district, seq becomes 1, and request 0's reply is dropped because 0 !=
		// 1.
		listRequestSeq++;
		// Clearing the flag lets the new request start even though an older one may still be
		// pending, since that older one will now be ignored.
		isLoadingList=false;
		noSearchResultView.setVisibility(View.GONE);
		loadKindergartens();
	}
	
	private void loadKindergartens(){
		setProgressVisible(true);
		// When offline, the refresh and load-more indicators are stopped so the list does not stay
		// stuck in a loading state.
		if (!ConnectionDetector.checkNetworkOrToast(this)) {
			setProgressVisible(false);
			kindergartenListView.stopRefresh();
			kindergartenListView.stopLoadMore();
		} else if(!isLoadingList){  //当前没有正在加载，才会执行之后的行为
			isLoadingList=true;
			requestSchoolPage();
		}
	}
	
	/**
	 * 查询幼儿园列表
	 */
	private void requestSchoolPage() {
		// The sequence is captured at send time so each callback can tell whether a newer reload
		// has superseded it.
		final int requestSeq=listRequestSeq;
		AppRequestManager.getInstance(getCurrentActivity()).querySchoolByCityCounty(cityId, areaId, page, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// A stale failure returns without clearing isLoadingList or the progress
				// indicator, because the newer request now owns them.
				if (requestSeq != listRequestSeq) {
					return;
				}
				setProgressVisible(false);
				isLoadingList = false;
				kindergartenListView.stopRefresh();
				kindergartenListView.stopLoadMore();
				Constants.showToastRes(getCurrentActivity(),R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (requestSeq != listRequestSeq) {
					return;
				}
				setProgressVisible(false);
				kindergartenListView.stopRefresh();
				kindergartenListView.stopLoadMore();
				if (responseInfo != null) {
					DebugLog.logInfo("requestSchoolByCityCounty", "requestSchoolByCityCounty---"+ responseInfo.result);
					try {
						JSONObject response = new JSONObject(responseInfo.result);
						int result = JsonParseUtilBase.getIntOr( response, "result", -1);
						if (result == 0) {
							ArrayList<KindergartenInfo> doctors = parseSchoolList(response.optJSONObject("resultInfo"));
							// Page 1 clears the old list even when the new page turns out to be
							// empty.
							if (page == 1 && kindergartenList != null&& kindergartenList.size() > 0) {
								kindergartenList.clear();
							}
							// An empty page disables load-more and leaves page unchanged; a
							// non-empty one appends and advances page. For example, page 1 with 10
							// items leaves 10 rows and page 2, and if page 2 returns none,
							// load-more turns off.
							if(doctors.size()==0){
								kindergartenListView.setPullLoadEnable(false);
							}else {
								kindergartenList.addAll(doctors);
								page++;
								kindergartenListView.setPullLoadEnable(true);
							}
							// Re-points the adapter at kindergartenList, which matters after a
							// search has swapped in its own results.
							kindergartenAdapter.setKindergartens(kindergartenList);
							kindergartenAdapter.notifyDataSetChanged();
						} else {
							showToast(JsonParseUtilBase.getStringOrEmpty(response, "failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached after every non-stale success, including non-zero results and parse
				// errors, so later loads are not blocked.
				isLoadingList = false;
			}
		});
	}
	
	protected ArrayList<KindergartenInfo> parseSchoolList(JSONObject resultInfo) {
		ArrayList<KindergartenInfo> schools = new ArrayList<KindergartenInfo>();
		// Each element of the "school" array under resultInfo maps to one KindergartenInfo.
		JSONArray jsonArray = Tools.getJSONArray(resultInfo, "school");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonShool = jsonArray.optJSONObject(i);
			KindergartenInfo school = new KindergartenInfo();
			school.setKindergartenId(JsonParseUtilBase.getStringOrEmpty(jsonShool, "id"));
			school.setName(JsonParseUtilBase.getStringOrEmpty(jsonShool, "school_name"));
			school.setCity(JsonParseUtilBase.getStringOrEmpty(jsonShool, "city_name"));
			school.setAreaName(JsonParseUtilBase.getStringOrEmpty(jsonShool, "area_name"));
			school.setAddress(JsonParseUtilBase.getStringOrEmpty(jsonShool, "address"));
			schools.add(school);
		}
		return schools;
	}
	
	protected void requestSearchKindergarten() {
		AppRequestManager
		.getInstance(getCurrentActivity())
		.searchSchoolByName(searchEdit.getText().toString().trim(), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				setProgressVisible(false);
				isSearching = false;
				Constants.showToastRes(
						getCurrentActivity(),
						R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				setProgressVisible(false);
				if (responseInfo != null) {
					DebugLog.logInfo(
							"requestSearchSchoolByKey",
							"requestSearchSchoolByKey---"
									+ responseInfo.result);
					try {
						JSONObject response = new JSONObject(
								responseInfo.result);
						int result = JsonParseUtilBase.getIntOr(
								response, "result", -1);
						if (result == 0) {
							// The whole response is passed here, not its resultInfo object as in
							// the paged list.
							ArrayList<KindergartenInfo> doctors = parseSearchResults(response);
							if (doctors.size() != 0) {
								noSearchResultView
										.setVisibility(View.GONE);
							} else {
								noSearchResultView
										.setVisibility(View.VISIBLE);
							}
							//搜索出请求的数据不会分页（数据搜索和加载更多数据分页对应的是两个不同的接口）
							kindergartenListView.setPullLoadEnable(false);
							kindergartenListView.setPullRefreshEnable(false);
							// Search results replace the adapter's data only; kindergartenList
							// keeps the paged items for afterTextChanged to restore.
							kindergartenAdapter.setKindergartens(doctors);
							kindergartenAdapter.notifyDataSetChanged();
						} else {
							showToast(JsonParseUtilBase.getStringOrEmpty(response, "failInfo"));
						}
					} catch (JSONException e) {
						// Only the search request shows a toast on a parse error; the other
						// requests just print it.
						showToast("解析错误");
						e.printStackTrace();
					}
				}
				// Reset after every success path so the next search button press can send again.
				isSearching = false;
			}
		});
	}
	
	protected ArrayList<KindergartenInfo> parseSearchResults(JSONObject resultInfo) {
		ArrayList<KindergartenInfo> doctors = new ArrayList<KindergartenInfo>();
		JSONArray jsonArray = Tools.getJSONArray(resultInfo, "");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonDoctor = jsonArray.optJSONObject(i);
			KindergartenInfo doctor = new KindergartenInfo();
			doctor.setKindergartenId(JsonParseUtilBase.getStringOrEmpty(jsonDoctor, "id"));
			doctor.setName(JsonParseUtilBase.getStringOrEmpty(jsonDoctor, "school_name"));
			doctor.setCity(JsonParseUtilBase.getStringOrEmpty(jsonDoctor,"city_name"));
			doctor.setAreaName(JsonParseUtilBase.getStringOrEmpty(jsonDoctor, "area_name"));
			doctor.setAddress(JsonParseUtilBase.getStringOrEmpty(jsonDoctor, "address"));
			doctors.add(doctor);
		}

		return doctors;
	}
	
	private TextWatcher searchTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The paged list and both pull gestures come back only when the box is fully emptied;
			// editing the text to something non-empty keeps the search results.
			if (s.toString().length() == 0) {
				noSearchResultView.setVisibility(View.GONE);
				if (kindergartenList != null) {
					kindergartenListView.setPullLoadEnable(true);
					kindergartenListView.setPullRefreshEnable(true);
					kindergartenAdapter
							.setKindergartens(kindergartenList);
					kindergartenAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	@Override
	public void onAreaClick(String area, String areaCode) {
		// Called by ChooseAreaAdapter through OnAreaListClickListener; the chosen code becomes the
		// district filter for the reload.
		areaId=areaCode;
		areaNameView.setText(area);
		reloadFirstPage();		
		// The panel is hidden after the reload starts, so the list is visible again.
		chooseAreaContainer.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh goes through reloadFirstPage, which also invalidates any pending page
		// request.
		reloadFirstPage();	
	}


	@Override
	public void onLoadMore() {
		// Requests the current value of page, which the last successful response already advanced
		// to the next page.
		setProgressVisible(true);
		loadKindergartens();	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public int getPageFrom() {
		return pageFrom;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isIntercept = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and ignored here, so leaving is only possible through the skip
			// action.
			if (pageFrom==1) {  //如果是注册界面跳过来的，只能跳过不能返回。
				
			} else {
				finish();
			}
		} else {
			// Keys other than back are not handled and return false.
			isIntercept = false;
		}
		return isIntercept;
	}


}
