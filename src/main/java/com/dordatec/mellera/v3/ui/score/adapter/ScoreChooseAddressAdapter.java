/*
 * Binds a list of ProvinceCityArea entries to rows that show only each entry's street text. A
 * tapped row reports that street to an OnAddressInfoClickListener. The list reference is held, not
 * copied, so a caller that changes the same list and then calls notifyDataSetChanged changes the
 * rows.
 */
package com.dordatec.mellera.v3.ui.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.ProvinceCityArea;
import com.dordatec.mellera.v3.ui.score.callback.OnAddressInfoClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreChooseAddressAdapter extends BaseAdapter {

	private List<ProvinceCityArea> areas;
	private Context context;
	private OnAddressInfoClickListener addressClickListener;

	public ScoreChooseAddressAdapter(Context context,
			ArrayList<ProvinceCityArea> areas) {
		super();
		this.areas = areas;
		this.context = context;
	}

	public List<ProvinceCityArea> getAreas() {
		return areas;
	}

	public void setAddressClickListener(
			OnAddressInfoClickListener addressClickListener) {
		this.addressClickListener = addressClickListener;
	}

	/**
	 * Replaces only the held reference, so the rows change once the adapter is notified.
	 */
	public void setAreas(List<ProvinceCityArea> areas) {
		this.areas = areas;
	}

	@Override
	public int getCount() {
		return areas.size();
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder as its tag, so inflation and view lookup
		// happen once per row view.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater
					.inflate(R.layout.score_address_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.id_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameText.setText(areas.get(position).getStreet());

		// A new listener is set on every bind because recycled rows move between positions. The
		// captured position makes a tap report this row's street, read from the list at click
		// time.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addressClickListener.onAddressSelected(areas.get(position)
						.getStreet());
			}
		});

		return convertView;
	}

	class ViewHolder {

		public TextView nameText;

	}
}
