/*
 * Searches schools by keyword or by area against "app/group/searchSchool" and shows the results in
 * a paged XListView, showing the saved search history for the current type whenever the search
 * text is empty. The text watcher drives everything: non-empty text starts a page-1 search, and
 * empty text puts the history back. Both modes share the results list, the keyword and pageIndex,
 * which the adapter and the request callbacks read directly. Picking a school sets it as the
 * current user's school and opens MainActivity. Picking an area opens SearchResultActivity, and a
 * result code of 0 from it closes this screen as well.
 */
package com.dordatec.mellera.v3.ui.group;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.KeywordUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.group.entity.SearchInfo;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 搜索
 * 
 */
public class SearchActivity extends BaseActivity {

	// 当前搜索类型 0 关键字搜索 1 区域搜索
	private int searchType;

	/**
	 * Search input; every edit goes through the TextWatcher in bindListeners, including the
	 * setText calls made from code.
	 */
	private EditText searchText;

	/**
	 * Acts as the type toggle while inputMode is 0 and as a clear-text button while inputMode is
	 * 1, with its icon swapped to match.
	 */
	private ImageView searchSwitch;

	/**
	 * Shows both history rows and search results through the same adapter, with tipsView added as
	 * a header.
	 */
	private XListView listView;

	/**
	 * Header label that tells which list is showing, set to the quick-search text for history and
	 * to a school or area prompt for results.
	 */
	private TextView tipsText;

	private CommonAdapter adapter;

	/**
	 * Shared backing list for the adapter: history entries built by loadKeywords, or server rows
	 * appended page by page by searchSchools.
	 */
	private List<SearchInfo> results = new ArrayList<SearchInfo>();

	/**
	 * Latest search text, copied from the TextWatcher; the adapter highlights it, and the search
	 * callback compares it with the text a reply was requested for.
	 */
	private String keyword;

	/**
	 * Next page to request, starting at 1; it rises only when a page comes back non-empty, so
	 * after a 10-row page 1 the next load-more asks for page 2.
	 */
	private int pageIndex = 1;

	/**
	 * Gates pull-to-refresh and load-more; the request callbacks set it back to true after each
	 * reply or failure.
	 */
	private boolean canLoadMore = true;

	private TextView cancelButton;

	// 0 快捷搜索 1 输入搜索
	private int inputMode;

	/**
	 * Header must be added after setAdapter here, and the adapter is created before any call to
	 * loadKeywords touches it.
	 */
	protected void initViews() {

		searchText = (EditText) findViewById(R.id.search_text);
		searchSwitch = (ImageView) findViewById(R.id.group_search_switch);
		listView = (XListView) findViewById(R.id.listView);
		cancelButton = (TextView) findViewById(R.id.cancel);
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		View tipsView = getLayoutInflater()
				.inflate(R.layout.group_search_listview_tips_item, null);
		listView.addHeaderView(tipsView);
		tipsText = (TextView) tipsView.findViewById(R.id.search_tips);
	}

	/**
	 * Replaces the list with one keyword-only SearchInfo per saved history entry for the given
	 * type and turns off load-more, since history is not paged.
	 */
	private void loadKeywords(int searchType) {
		listView.setPullLoadEnable(false);
		results.clear();
		List<String> keywords = PublicPreference.getInstance(SearchActivity.this)
				.getSearchHistory(searchType);
		for (String keyword : keywords) {
			SearchInfo searchInfo = new SearchInfo();
			searchInfo.setKeyword(keyword);
			DebugLog.logInfo("json", "keyword = " + keyword);
			results.add(searchInfo);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The server receives the current collect status, and the local status is flipped from 0 to 1
	 * or from 1 to 0 only after a successful reply, so a failed call leaves the icon unchanged.
	 */
	private void toggleCollect(final SearchInfo searchInfo) {
		AppRequestManager.getInstance(getCurrentActivity()).collectGarden(
				searchInfo.getCollectStatus(), searchInfo.getId(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						showToast(getResources().getString(R.string.network_error));
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						if (Tools.isResultOk(response.result)) {
							int collectState = searchInfo.getCollectStatus() == 0 ? 1
									: 0;
							searchInfo.setCollectStatus(collectState);
							adapter.notifyDataSetChanged();
							if (collectState == 0)
								showToast("已取消收藏");
							else
								showToast("已加入收藏");
						} else {
							showToast(Tools.getFailInfo(response.result));
						}
					}
				});
	}

	private void reloadKeywords() {
		loadKeywords(searchType);
	}

	private void bindListeners() {
		// In quick mode a click flips searchType between 0 and 1 with its hint and reloads that
		// type's history; in input mode it only clears the text, and the TextWatcher then restores
		// history and the switch icon.
		searchSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (inputMode == 0) {
					rotateSearchSwitch();
					pageIndex = 1;
					if (searchType == 0) {
						searchType = 1;
						searchText.setHint("区域搜索");
					} else {
						searchText.setHint("关键字搜索");
						searchType = 0;
					}
					tipsText.setText("快捷搜索");
					loadKeywords(searchType);
				} else {
					searchText.setText("");
				}
			}
		});

		searchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke with non-empty text restarts at page 1, so typing "ab" sends one
				// request for "a" and one for "ab"; the stale check in searchSchools drops the
				// reply for "a".
				keyword = s.toString();
				if (!TextUtils.isEmpty(keyword)) {
					pageIndex = 1;
					searchSchools(searchType);
					inputMode = 1;
					searchSwitch.setImageResource(R.drawable.search_delete);
				} else {
					tipsText.setText("快捷搜索");
					loadKeywords(searchType);
					inputMode = 0;
					searchSwitch.setImageResource(R.drawable.group_search_switch);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Enter hides the keyboard and saves the current keyword to history for the active type;
		// returning false lets the EditText still handle the key.
		searchText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentActivity()
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					if (!TextUtils.isEmpty(keyword))
						PublicPreference.getInstance(getCurrentActivity())
								.addSearchHistory(keyword, searchType);
				}
				return false;
			}
		});

		// Both pull actions start disabled; searchSchools turns load-more on once a page-1 search
		// begins.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (canLoadMore) {
					listView.setPullLoadEnable(true);
					pageIndex = 1;
					searchSchools(searchType);
				}
			}

			@Override
			public void onLoadMore() {
				if (canLoadMore) {
					searchSchools(searchType);
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Spins the switch icon half a turn over 200 ms each time the search type changes.
	 */
	private void rotateSearchSwitch() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(searchSwitch,
				"rotation", 0f, 180f);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				((Float) animation.getAnimatedValue()).floatValue();
			}
		});
		animator.start();
	}

	/**
	 * A page-1 call clears the list at once and re-enables load-more, so results from an earlier
	 * keyword vanish before the new reply comes back.
	 */
	private void searchSchools(int searchType) {
		if (pageIndex == 1) {
			results.clear();
			adapter.notifyDataSetChanged();
			listView.setPullLoadEnable(true);
		}

		if (this.searchType == 0) {
			tipsText.setText("选择园所");
		} else {
			tipsText.setText("选择园所区域");
		}

		// Keyword and page are captured when the request is sent so the callback can tell whether
		// the reply still matches the screen.
		final String requestKeyword = keyword;
		final int requestPage = pageIndex;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", searchType);
		params.put("keyword", keyword);
		params.put("pageIndex", pageIndex);
		AppRequestManager.postWithParams("app/group/searchSchool", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						showProgressLayout(View.GONE);
						ListViewUtils.stopLoading(listView);
						canLoadMore = true;
						showToast("数据获取失败，请检查网络连接");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						DebugLog.logInfo("json",
								"搜索返回 = " + Tools.getResultInfo(response.result));
						ListViewUtils.stopLoading(listView);
						showProgressLayout(View.GONE);
						// A response that arrives after the text was cleared or changed, or for a
						// page that is no longer the next one, is dropped, so it cannot overwrite
						// the list already on screen.
						if (!TextUtils.isEmpty(keyword)
								&& TextUtils.equals(requestKeyword, keyword)
								&& requestPage == pageIndex) {
							if (Tools.isResultOk(response.result)) {
								List<SearchInfo> schools = JSON.parseArray(
										Tools.getResultInfo(response.result),
										SearchInfo.class);
								if (schools.size() > 0) {
									// Rows are appended only after the page counter moves on, and
									// an empty page turns load-more off and shows a no-more-data
									// message.
									pageIndex++;
									results.addAll(schools);
								} else {
									listView.setPullLoadEnable(false);
									Toast.showMessage(getCurrentActivity(),
											"没有更多数据");
								}
							} else {
								showToast(Tools
										.getFailInfo(response.result));
							}

							// Runs after failed replies too, so a first page that fails or comes
							// back empty shows the not-found empty view.
							if (results.size() == 0) {
								ListViewUtils
										.showEmptyView(
												getCurrentActivity(),
												listView,
												"没有搜到对应信息哦~~",
												null);
							}
							adapter.notifyDataSetChanged();
							// Only matching replies reach this point and re-enable loading; a
							// dropped reply leaves canLoadMore as it was.
							canLoadMore = true;
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SearchResultActivity calls setResult(0) before it finishes after a school is chosen, so
		// this screen closes as well and the user lands on MainActivity.
		if (requestCode == 0 && resultCode == 0) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before reloadKeywords because loadKeywords uses listView and adapter;
		// listeners are bound last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_search_layout);
		initViews();
		reloadKeywords();
		bindListeners();
	}

	/**
	 * Adapter over results that picks one of two row layouts per entry and wires each row's clicks
	 * to collecting, choosing or re-running a search.
	 */
	class CommonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return results.size();
		}

		public SearchInfo getSearchInfo(int position) {
			return results.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getSearchInfo(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Splits the keyword on single spaces and colors each piece red, so "sun park" highlights
		 * "sun" and "park"; a keyword made only of spaces splits to an empty array and the text
		 * stays plain.
		 */
		private SpannableString highlightKeyword(String string) {
			SpannableString ss = new SpannableString(string);
			if (!TextUtils.isEmpty(keyword)) {
				String[] highLights = keyword.split(" ");
				if (highLights != null && highLights.length > 0) {
					ss = KeywordUtil.highlightKeywords(Color.parseColor("#FF0000"),
							string, highLights);
				}
			}

			return ss;
		}

		@Override
		public int getViewTypeCount() {
			// Two row types let ListView hand getView a convertView of the same type, so a cast
			// HolderView always has the fields its type filled in.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Rows with an empty keyword use the result layout (type 0), and history rows that
			// carry a keyword use the keyword layout (type 1).
			if (TextUtils.isEmpty(getSearchInfo(position).getKeyword()))
				return 0;
			else
				return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int itemType = getItemViewType(position);
			View view = convertView;
			HolderView holderView = null;
			// Holder pattern: views are looked up once per inflated row and cached in the tag;
			// keyword rows fill only contentText.
			if (itemType == 0) {
				if (convertView == null) {
					holderView = new HolderView();
					view = getLayoutInflater().inflate(
							R.layout.group_search_listview_item, null);
					holderView.contentText = (TextView) view
							.findViewById(R.id.search_content);
					holderView.numText = (TextView) view
							.findViewById(R.id.num_text);
					holderView.addButton = (ImageView) view
							.findViewById(R.id.add);
					view.setTag(holderView);
				} else {
					holderView = (HolderView) convertView.getTag();
				}
			} else {
				if (convertView == null) {
					holderView = new HolderView();
					view = getLayoutInflater()
							.inflate(
									R.layout.group_search_listview_keyword_item,
									null);
					holderView.contentText = (TextView) view
							.findViewById(R.id.search_content);
					view.setTag(holderView);
				} else {
					holderView = (HolderView) convertView.getTag();
				}
			}

			final SearchInfo searchInfo = results.get(position);
			switch (itemType) {
			case 0:
				// School mode shows the highlighted school name with a collect button; area mode
				// hides the button and shows the highlighted address with its school count.
				if (searchType == 0) {
					holderView.addButton.setVisibility(View.VISIBLE);
					holderView.numText.setVisibility(View.GONE);
					holderView.contentText.setText(highlightKeyword(searchInfo
							.getSchoolName()));
				} else {
					holderView.addButton.setVisibility(View.GONE);
					holderView.numText.setVisibility(View.VISIBLE);
					holderView.contentText.setText(highlightKeyword(searchInfo
							.getAddress()));
					holderView.numText.setText("共" + searchInfo.getNum() + "幼儿园");
				}
				if (searchInfo.getCollectStatus() == 0) {
					holderView.addButton.setImageResource(R.drawable.add_icon);
				} else {
					holderView.addButton.setImageResource(R.drawable.plus_icon);
				}
				holderView.addButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toggleCollect(searchInfo);
					}
				});

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(keyword))
							PublicPreference.getInstance(getCurrentActivity())
									.addSearchHistory(keyword, searchType);
						// Choosing a school sets it as the current user's school id and
						// name, then reopens MainActivity with a refresh flag. Choosing an area
						// opens its school list instead.
						if (searchType == 0) {
							UserInfo.getCurrentUser().setSchoolId(
									searchInfo.getId());
							UserInfo.getCurrentUser().setSchoolName(
									searchInfo.getSchoolName());
							Intent intent = new Intent();
							intent.putExtra("refresh", true);
							intent.setClass(getCurrentActivity(),
									MainActivity.class);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent();
							intent.putExtra("areaId", searchInfo.getAreaId());
							intent.setClass(getCurrentActivity(),
									SearchResultActivity.class);
							startActivityForResult(intent, 0);
						}
					}
				});
				break;
			case 1:
				holderView.contentText.setText(searchInfo.getKeyword());
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Setting the text fires the TextWatcher, which runs a page-1 search for
						// this keyword and switches to input mode.
						pageIndex = 1;
						keyword = searchInfo.getKeyword();
						searchText.setText(keyword);
					}
				});
				break;
			default:
				break;
			}

			return view;
		}

	}

	/**
	 * Per-row cache of child views; numText and addButton stay null for keyword rows.
	 */
	static class HolderView {
		TextView contentText;
		TextView numText;
		ImageView addButton;
	}
}
