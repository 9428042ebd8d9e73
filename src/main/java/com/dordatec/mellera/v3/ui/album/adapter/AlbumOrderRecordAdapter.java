/*
 * Renders a list of album orders. Each row shows the order number, the status text (red while
 * "进行中"), the package name with its photo count in two colours, the price with 元, the customer
 * name and the creation time formatted to the minute. Rows are recycled through a ViewHolder.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumOrderInfo;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumOrderRecordAdapter extends BaseAdapter {
	private List<AlbumOrderInfo> orders;
	private Context context;

	public AlbumOrderRecordAdapter(Context context, ArrayList<AlbumOrderInfo> orders) {
		this.orders = orders;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Unlike the other adapters there is no null check here, so the orders list must be
		// non-null.
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.album_order_record_item, null);
			holder = new ViewHolder();
			holder.orderNumView = (TextView) convertView.findViewById(R.id.id_order_num);
			holder.statusView = (TextView) convertView.findViewById(R.id.id_order_status);
			holder.orderNameView = (TextView) convertView.findViewById(R.id.id_order_name);
			holder.priceView = (TextView) convertView.findViewById(R.id.id_order_price);
			holder.createNameView = (TextView) convertView.findViewById(R.id.id_create_name);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.id_create_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlbumOrderInfo order = orders.get(position);
		holder.orderNumView.setText(order.getOrderNo());
		holder.statusView.setText(order.getStatusText());
		// getStatusText() must be non-null. Only an exact match with "进行中" turns the status red.
		if (order.getStatusText().equals("进行中")) {
			holder.statusView.setTextColor(context.getResources().getColor(R.color.score_gift_status_red));
		} else {
			holder.statusView.setTextColor(context.getResources().getColor(R.color.common_gray_text));
		}
		// The name is drawn in black and the count in lighter gray. For example, a package with 20
		// photos renders as its name followed by "(20张)". getAlbumPackage() must be non-null,
		// since it is dereferenced for the name, count and price.
		holder.orderNameView.setText(StringUtil.buildTwoColorText(order.getAlbumPackage().getName(),
				context.getResources().getColor(R.color.common_black_text), "(" + order.getAlbumPackage().getPhotoNum() + "张)",
				context.getResources().getColor(R.color.common_little_gray_text)));
		// Appends 元 to the string form of the package price.
		holder.priceView.setText(order.getAlbumPackage().getPrice() + "元");
		holder.createNameView.setText(order.getCustomerName());
		// The creation time is passed through CalendarUtil.formatToMinute for display.
		holder.createTimeView.setText(CalendarUtil.formatToMinute(order.getCreateTime()));
		return convertView;
	}

	class ViewHolder {
		public TextView orderNumView;
		public TextView statusView;
		public TextView orderNameView;
		public TextView priceView;
		public TextView createNameView;
		public TextView createTimeView;
	}

}
