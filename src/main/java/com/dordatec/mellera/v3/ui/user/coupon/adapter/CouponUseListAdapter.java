/*
 * Renders coupons in a RecyclerView and, when the adapter's coupon type is 0, lets the user pick
 * at most one by tapping its row. Each Coupon's valid flag is the selection mark: onBindViewHolder
 * draws the check icon from it, and selectCoupon rewrites it. The adapter also holds the chosen
 * coupon's price, id and use condition. The host can seed these through the setters before any tap
 * and read them back through the getters.
 */
package com.dordatec.mellera.v3.ui.user.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.coupon.Coupon;

import java.util.List;

public class CouponUseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater inflater;
	private List<Coupon> coupons;
	private Context context;
	/**
	 * Only 0 shows the check icon and makes rows tappable; any other value gives a read-only list.
	 */
	private int couponType;

	// 所选优惠券价格
	private double selectedPrice = 0d;
	// 所选优惠券适用价格
	private double selectedCondition = 0d;
	/**
	 * selectCoupon fills this with the chosen coupon's id, not its description text; empty means
	 * nothing is selected.
	 */
	private String selectedDescription = "";

	public CouponUseListAdapter(Context context, List<Coupon> coupons, int couponType) {
		this.context = context;
		this.coupons = coupons;
		this.couponType = couponType;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NormalViewHolder(inflater.inflate(R.layout.coupon_use_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		NormalViewHolder vh = (NormalViewHolder) holder;
		Coupon coupon = coupons.get(position);

		if (couponType == 0) {
			vh.chooseIcon.setVisibility(View.VISIBLE);
			if (coupon.isValid()) {
				vh.chooseIcon.setImageResource(R.drawable.common_choose_true);
			} else {
				vh.chooseIcon.setImageResource(R.drawable.common_choose_false);
			}
		} else {
			vh.chooseIcon.setVisibility(View.GONE);
		}

		vh.useDescriptionView.setText("使用范围:" + coupon.getCouponName());
		vh.useTimeView.setText(coupon.formatPeriod("使用期限:"));
		vh.priceView.setText("¥ " + coupon.getCouponPrice());
		vh.descriptionView.setText(coupon.getUseDescribe());
		// The listener captures the bound position. A selection change calls notifyDataSetChanged,
		// so every row is rebound and gets a listener for its current position.
		if (couponType == 0) {
			vh.contentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectCoupon(position);
				}
			});
		}
	}

	public void setSelectedDescription(String description) {
		selectedDescription = description;
	}

	public void setSelectedCondition(double condition) {
		this.selectedCondition = condition;
	}

	public double getSelectedCondition() {
		return selectedCondition;
	}

	public void setSelectedPrice(double price) {
		this.selectedPrice = price;
	}

	public double getSelectedPrice() {
		return selectedPrice;
	}

	public String getSelectedDescription() {
		return selectedDescription;
	}

	/**
	 * Tapping the selected coupon clears the selection to price 0, condition 0 and an empty id.
	 * Tapping any other coupon marks it valid and clears the flag on every other item. Example:
	 * with three coupons and index 1 selected, tapping index 2 leaves only index 2 valid and
	 * copies its price, id and condition into the selection fields.
	 */
	private void selectCoupon(int position) {
		if (coupons != null) {
			if (coupons.get(position).isValid()) {
				coupons.get(position).setValid(false);
				selectedCondition = 0d;
				selectedPrice = 0d;
				selectedDescription = "";
			} else {
				for (int i = 0; i < coupons.size(); i++) {
					if (position == i) {
						coupons.get(position).setValid(true);
						selectedPrice = coupons.get(position).getPrice();
						selectedDescription = coupons.get(position).getId();
						selectedCondition = coupons.get(position).getUseConditionAmount();
					} else {
						coupons.get(i).setValid(false);
					}
				}
			}
			// Redraws every row so each check icon follows the updated valid flags.
			notifyDataSetChanged();
		}
	}

	public static class NormalViewHolder extends RecyclerView.ViewHolder {
		ImageView chooseIcon;
		TextView priceView;
		TextView useDescriptionView;
		TextView useTimeView;
		TextView descriptionView;
		LinearLayout contentLayout;

		public NormalViewHolder(View view) {
			super(view);
			chooseIcon = (ImageView) view.findViewById(R.id.id_choose);
			priceView = (TextView) view.findViewById(R.id.id_coupon_price);
			descriptionView = (TextView) view.findViewById(R.id.id_coupon_description);
			useDescriptionView = (TextView) view.findViewById(R.id.id_use_description);
			useTimeView = (TextView) view.findViewById(R.id.id_use_time);
			contentLayout = (LinearLayout) view.findViewById(R.id.id_content_ll);
		}
	}
}
