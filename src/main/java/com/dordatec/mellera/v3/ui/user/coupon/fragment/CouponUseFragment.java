/*
 * Shows one tab of coupons fetched from the server and, for coupon type 0, lets the user pick one
 * and return it to the hosting CouponUseActivity. The setters for amount, type, coupon type and
 * preselected id must run before onCreate, because onCreate builds the views, adapter and request
 * from them at once. The request callback appends to the coupons list that the adapter holds by
 * reference and marks the preselected coupon. It then reports the count to the activity and
 * toggles the empty page. The commit button reads the adapter's selection and hands it to the
 * activity.
 */
package com.dordatec.mellera.v3.ui.user.coupon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.coupon.Coupon;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.coupon.CouponUseActivity;
import com.dordatec.mellera.v3.ui.user.coupon.adapter.CouponUseListAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponUseFragment extends BaseFragment {
	private RecyclerView recyclerView;
	private RelativeLayout bottomView;
	private TextView commitView;
	private CouponUseListAdapter listAdapter;
	// 优惠券类型 0:可用
	private int couponType;
	// 优惠券使用场景
	private int type;
	// 订单金额
	private double amount;
	/**
	 * Id of a coupon to show as already chosen; it is compared against each parsed coupon's id.
	 */
	private String selectedDescription = "";

	/**
	 * Shared with the adapter: appending here and calling notifyDataSetChanged is how rows appear.
	 */
	protected List<Coupon> coupons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated once here rather than in onCreateView, so the list and its data
		// outlive view recreation.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.coupon_use_fragment_layout, null);
		initViews();
		bindCommitClick();
		initAdapter();
		requestCouponList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The reused rootView may still sit in an earlier container, and a view can have only one
		// parent. The code therefore empties that container before returning rootView again.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeAllViews();
		}
		return rootView;
	}

	private void initViews() {
		bottomView = (RelativeLayout) rootView.findViewById(R.id.id_bottomview);
		commitView = (TextView) rootView.findViewById(R.id.id_commit);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.id_list);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);

		// The bottom bar with the commit button appears only for the selectable coupon type.
		if (couponType == 0) {
			bottomView.setVisibility(View.VISIBLE);
		} else {
			bottomView.setVisibility(View.GONE);
		}
	}

	private void bindCommitClick() {
		commitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listAdapter != null) {
					String description = listAdapter.getSelectedDescription();
					double selectedPrice = listAdapter.getSelectedPrice();
					double selectedCondition = listAdapter.getSelectedCondition();
					// The toast warns only when coupons exist but none is picked. The result is
					// still returned to the activity, with an empty id and zero amounts in that
					// case.
					if (StringUtil.isEmpty(description) && !ListUtils.isEmpty(coupons)) {
						showToast("您未选择任何一张优惠券");
					}
					((CouponUseActivity) getActivity()).returnResult(description, selectedPrice, selectedCondition);
				}
			}
		});
	}

	private void initAdapter() {
		// Created before the request so the callback appends into the same list the adapter reads.
		coupons = new ArrayList<>();
		listAdapter = new CouponUseListAdapter(getActivity(), coupons, couponType);
		recyclerView.setAdapter(listAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
	}

	// 请求优惠券列表
	private void requestCouponList() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("type", type);
		params.put("couponType", couponType);
		params.put("amount", amount);
		AppRequestManager.getInstance(getActivity()).getCanUsedCouponList(params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String result) {
				// The response can arrive after the screen has closed; without a live activity
				// there is no context for the toast.
				if (getActivity() != null && !getActivity().isFinishing()) {
					Constants.showToastText((Context) getActivity(), "数据获取失败");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getActivity() != null && !getActivity().isFinishing() && responseInfo != null) {
					DebugLog.logInfo("requestCouponUseList", "requestCouponUseList---" + responseInfo.result);
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						// A missing result key reads as -1, which takes the branch that shows
						// failInfo.
						int result = JsonParseUtilBase.getIntOr(json, "result", -1);
						if (result == 0) {
							List<Coupon> couponItems = parseCoupons(json);
							if (couponItems != null && couponItems.size() > 0) {
								// Items are appended, not swapped in. The tab count sent next is
								// the list's total size, which is 0 when nothing came back.
								coupons.addAll(couponItems);
							}
							((CouponUseActivity) getActivity()).updateTabCount(couponType, coupons.size());
							updateEmptyView();
							listAdapter.notifyDataSetChanged();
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

	private ArrayList<Coupon> parseCoupons(JSONObject json) {
		ArrayList<Coupon> coupons = new ArrayList<>();
		JSONArray couponsArray = Tools.getJSONArray(json, "");
		for (int i = 0; i < couponsArray.length(); i++) {
			JSONObject couponJson = couponsArray.optJSONObject(i);
			Coupon coupon = new Coupon();
			coupon.setPrice(JsonParseUtilBase.getDouble(couponJson, "price"));
			coupon.setCouponPrice(JsonParseUtilBase.getStringOrEmpty(couponJson, "price"));
			coupon.setCouponName(JsonParseUtilBase.getStringOrEmpty(couponJson, "couponName"));
			coupon.setBeginTime(JsonParseUtilBase.getStringOrEmpty(couponJson, "beginTime"));
			coupon.setEndTime(JsonParseUtilBase.getStringOrEmpty(couponJson, "endTime"));
			coupon.setUseDescribe(JsonParseUtilBase.getStringOrEmpty(couponJson, "description"));
			coupon.setId(JsonParseUtilBase.getStringOrEmpty(couponJson, "id"));
			// useCondition becomes useConditionAmount, which the adapter hands back as the
			// selected condition.
			coupon.setUseConditionAmount(JsonParseUtilBase.getDouble(couponJson, "useCondition"));

			// Only in the selectable list does a coupon matching the preselected id start checked.
			// Its id, condition and price go straight into the adapter, so committing without
			// touching the list returns that same coupon.
			if (couponType == 0 && StringUtil.isNotEmpty(selectedDescription) && selectedDescription.equals(coupon.getId())) {
				coupon.setValid(true);

				listAdapter.setSelectedDescription(selectedDescription);
				listAdapter.setSelectedCondition(coupon.getUseConditionAmount());
				listAdapter.setSelectedPrice(coupon.getPrice());

			} else {
				coupon.setValid(false);
			}
			coupons.add(coupon);
		}
		return coupons;
	}

	/**
	 * Hides the error page when there are coupons. Otherwise it shows the page with a message that
	 * depends on whether this is the usable-coupon tab.
	 */
	private void updateEmptyView() {
		if (coupons != null && coupons.size() > 0) {
			showErrorPage(View.GONE, "");
		} else {
			if (couponType == 0) {
				showErrorPage(View.VISIBLE, "暂时可用优惠券");
			} else {
				showErrorPage(View.VISIBLE, "亲，这里什么都木有哦");
			}
		}
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public void setSelectedDescription(String description) {
		this.selectedDescription = description;
	}
}
