/*
 * Binds a list of OrderBase entries to rows inflated from order_list_item in a RecyclerView. The
 * constructor keeps the context and the list and builds one DisplayImageOptions that every row
 * reuses. onCreateViewHolder passes to createNormalViewHolder, whose NormalViewHolder finds the
 * row's views once, and onBindViewHolder fills them from the order at that position. Row buttons
 * call back into the context, which must be an OrderMainActivity, passing the bound position to
 * payOrder or showCancelDialog.
 */
package com.dordatec.mellera.v3.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.order.OrderBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater layoutInflater;
	private List<OrderBase> orderList;
	private Context context;
	/**
	 * Built once in the constructor and passed to every thumbnail load, so rows do not create
	 * their own options.
	 */
	private DisplayImageOptions imageOptions;

	public OrderListAdapter(Context context, List<OrderBase> orderList) {
		this.context = context;
		this.orderList = orderList;
		layoutInflater = LayoutInflater.from(context);
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of throwing.
		return orderList != null ? orderList.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder vh;
		// Only one row type exists, so viewType has no effect on the holder that is built.
		vh = createNormalViewHolder(parent, viewType);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		// The cast holds because onCreateViewHolder only ever returns a NormalViewHolder.
		NormalViewHolder normalHolder = (NormalViewHolder) holder;
		OrderBase order = orderList.get(position);
		normalHolder.orderNameView.setText(OrderBase.getCategoryName(order.getType()));
		// type 4: custom album, type 2: custom video, others load their thumbnail
		ImageLoader.getInstance().cancelDisplayTask(normalHolder.packageLogoView);
		if (order.getType() == 4) {
			normalHolder.packageLogoView.setImageResource(R.drawable.order_custom_album_logo);
		} else if (order.getType() == 2) {
			normalHolder.packageLogoView.setImageResource(R.drawable.order_custom_video_logo);
		} else {
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(context, order.getThumbnail()),
					normalHolder.packageLogoView, imageOptions);
		}
		normalHolder.packageNameView.setText(order.getDisplayName());
		normalHolder.packagePriceView.setText(order.getPriceDisplay());
		// Only buyType 1 or 2 shows the label; visibility is set on both branches so a recycled
		// row does not keep a label from an earlier order.
		if (order.getBuyType() == 1
				|| order.getBuyType() == 2) {
			normalHolder.packageTypeView.setVisibility(View.VISIBLE);
			normalHolder.packageTypeView.setText(order.getBuyTypeLabel());
		} else {
			normalHolder.packageTypeView.setVisibility(View.GONE);
		}
		normalHolder.statusView.setText(order.getStatus());

		// Statuses are matched as exact strings: the three pending statuses turn red and any other
		// status turns gray.
		if (order.getStatus().equals("待支付") || order.getStatus().equals("待完成") || order.getStatus().equals("待发货")) {
			normalHolder.statusView.setTextColor(context.getResources().getColor(R.color.red_FA5074));
		} else {
			normalHolder.statusView.setTextColor(context.getResources().getColor(R.color.common_gray_text));
		}
		// The countdown and the bottom action bar appear only for "待支付" and "待完成" with a positive
		// leftTime. "待发货" is red but gets no buttons.
		if ((order.getStatus().equals("待支付") || order.getStatus().equals(
				"待完成"))
				&& order.getLeftTime() > 0) {
			normalHolder.leftTimeView.setVisibility(View.VISIBLE);
			normalHolder.bottomView.setVisibility(View.VISIBLE);
			// The remaining time is formatted by formatDuration and wrapped as "(剩" + duration +
			// ")".
			normalHolder.leftTimeView.setText("(剩"
					+ AppCommonUtil.formatDuration(order.getLeftTime()) + ")");
			// "待完成" shows "去完成" with cancel hidden; "待支付" shows "去支付" and makes cancel visible.
			if (order.getStatus().equals("待完成")) {
				normalHolder.commitView.setText("去完成");
				normalHolder.cancelView.setVisibility(View.GONE);
			} else {
				normalHolder.commitView.setText("去支付");
				normalHolder.cancelView.setVisibility(View.VISIBLE);
			}
		} else {
			normalHolder.leftTimeView.setVisibility(View.GONE);
			normalHolder.bottomView.setVisibility(View.GONE);
		}
		// only type 3 shows a quantity
		if (order.getType() == 3) {
			normalHolder.packageNumView.setVisibility(View.VISIBLE);
			// The quantity gets an "X" prefix, so a convertNum of 3 shows "X3".
			normalHolder.packageNumView.setText("X" + order.getConvertNum());
		} else {
			normalHolder.packageNumView.setVisibility(View.GONE);
		}

		// The listeners are replaced on every bind so that a click uses the position of the
		// current bind. The cast throws ClassCastException if the adapter was built with a context
		// that is not an OrderMainActivity.
		normalHolder.commitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((OrderMainActivity) (context)).payOrder(position);
			}
		});

		normalHolder.cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((OrderMainActivity) (context)).showCancelDialog(position);
			}
		});

	}

	public NormalViewHolder createNormalViewHolder(ViewGroup parent,
			int viewType) {
		NormalViewHolder holder = new NormalViewHolder(
				layoutInflater.inflate(R.layout.order_list_item, parent, false));
		return holder;
	}
	
	public static class NormalViewHolder extends RecyclerView.ViewHolder {

		TextView orderNameView;
		TextView packageNameView;
		TextView packagePriceView;
		TextView packageTypeView;
		TextView packageNumView;
		TextView statusView;
		TextView leftTimeView;
		RelativeLayout bottomView;
		LinearLayout contentLayout;
		TextView cancelView;
		TextView commitView;
		ImageView packageLogoView;
		
		/**
		 * Looks each row view up once when the holder is created, so binding only sets values and
		 * does no findViewById.
		 */
		public NormalViewHolder(View view) {
			super(view);
			orderNameView = (TextView) view.findViewById(R.id.id_order_name);
			statusView = (TextView) view.findViewById(R.id.id_status);
			leftTimeView = (TextView) view.findViewById(R.id.id_left_time);
			packageNameView = (TextView) view.findViewById(R.id.id_package_name);
			packagePriceView = (TextView) view.findViewById(R.id.id_package_price);
			packageNumView = (TextView) view.findViewById(R.id.id_package_num);
			packageTypeView = (TextView) view.findViewById(R.id.id_package_type);
			packageLogoView = (ImageView) view.findViewById(R.id.id_package_logo);
			cancelView = (TextView) view.findViewById(R.id.id_cancel);
			commitView = (TextView) view.findViewById(R.id.id_commit);
			bottomView = (RelativeLayout) view.findViewById(R.id.id_bottomview);
			contentLayout = (LinearLayout) view.findViewById(R.id.id_content_ll);
		}
	}

}
