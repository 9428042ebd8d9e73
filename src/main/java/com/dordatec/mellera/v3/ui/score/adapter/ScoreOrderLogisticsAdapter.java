/*
 * Fills a list of OrderLogistics rows, each showing the entry's logistics company and tracking
 * number in two text views. The row at position 0 is drawn in the score_order_logistics colour and
 * every other row in common gray, so the first entry stands out.
 */
package com.dordatec.mellera.v3.ui.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.OrderLogistics;

import java.util.List;

public class ScoreOrderLogisticsAdapter extends BaseAdapter {

	private List<OrderLogistics> logisticsList;
	private Context context;

	public ScoreOrderLogisticsAdapter(Context context,
			List<OrderLogistics> logisticsList) {
		super();
		this.logisticsList = logisticsList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return logisticsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Rows are inflated once and then reused through the ViewHolder stored as the view's tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.score_order_logistics_item,
					null);
			holder = new ViewHolder();
			holder.detailText = (TextView) convertView
					.findViewById(R.id.id_operate_detail);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.id_operate_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrderLogistics logistics = logisticsList.get(position);

		// Both branches set a colour because a recycled view may have been the first row. Without
		// the else, a reused view shown at, say, position 5 would keep the highlight colour.
		if (position == 0) {
			holder.detailText.setTextColor(context.getResources().getColor(
					R.color.score_order_logistics));
		} else {
			holder.detailText.setTextColor(context.getResources().getColor(
					R.color.common_gray_text));
		}

		holder.detailText.setText(logistics.getLogisticsCompany());
		holder.timeText.setText(logistics.getTrackingNumber());

		return convertView;
	}

	class ViewHolder {
		public TextView detailText;
		public TextView timeText;
	}
}
