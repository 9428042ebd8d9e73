/*
 * Binds ReceivingAddress entries to rows that show name, phone, the joined address and a default
 * label, plus either a next view or a choose view depending on mode. In choose mode, the choose
 * view's check drawable follows each entry's isDefaultAddress flag. Row taps report only the
 * position to an OnListItemClickListener, and the caller looks up the entry itself.
 */
package com.dordatec.mellera.v3.ui.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.ReceivingAddress;
import com.dordatec.mellera.v3.ui.information.callback.OnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreReceiverAddressAdapter extends BaseAdapter {

	private List<ReceivingAddress> addressList;
	private Context context;
	private int mode;//0显示下一步(next)，其他显示选择框(choose)
	/**
	 * Set by setSelectedPosition, or by getView in non-zero mode when it binds a row whose
	 * isDefaultAddress is true. If several rows are flagged, the last one bound wins, and
	 * scrolling that rebinds rows can change it.
	 */
	private int selectedPosition;
	private OnListItemClickListener itemClickListener;

	public ScoreReceiverAddressAdapter(Context context,
			ArrayList<ReceivingAddress> addressList, int mode) {
		super();
		this.addressList = addressList;
		this.context = context;
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setItemClickListener(OnListItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setAddressList(List<ReceivingAddress> addressList) {
		this.addressList = addressList;
	}

	public List<ReceivingAddress> getAddressList() {
		return addressList;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return addressList.size();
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
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.score_address_choose_item,
					null);
			holder = new ViewHolder();
			holder.chooseText = (TextView) convertView
					.findViewById(R.id.id_choose);
			holder.nextText = (TextView) convertView.findViewById(R.id.id_next);
			holder.receiverNameText = (TextView) convertView
					.findViewById(R.id.id_receiver_name);
			holder.receiverPhoneText = (TextView) convertView
					.findViewById(R.id.id_receiver_phone);
			holder.receiverAddressText = (TextView) convertView
					.findViewById(R.id.id_receiver_address);
			holder.defaultText = (TextView) convertView
					.findViewById(R.id.id_default);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each branch sets both visibilities because rows are recycled. A view last bound in the
		// other mode would otherwise keep the wrong control showing.
		if (mode == 0) {
			holder.chooseText.setVisibility(View.GONE);
			holder.nextText.setVisibility(View.VISIBLE);
		} else {
			holder.chooseText.setVisibility(View.VISIBLE);
			holder.nextText.setVisibility(View.GONE);

			if (addressList.get(position).isDefaultAddress()) {
				holder.chooseText.setBackgroundResource(R.drawable.check_true);
				// Updated as a side effect of drawing, so it reflects only rows bound so far.
				selectedPosition = position;
			} else {
				holder.chooseText.setBackgroundResource(R.drawable.check_false);
			}
		}

		// The default label depends only on isDefault 0, independent of isDefaultAddress and of
		// mode.
		if (addressList.get(position).getIsDefault() == 0) {
			holder.defaultText.setVisibility(View.VISIBLE);
		} else {
			holder.defaultText.setVisibility(View.GONE);
		}

		holder.receiverNameText.setText(addressList.get(position).getName());
		holder.receiverPhoneText.setText(addressList.get(position).getPhone());
		// The parts are joined with no separator, so province A, city B, area C and detail D
		// display as ABCD. A null part appears as the text null through string concatenation.
		holder.receiverAddressText.setText(addressList.get(position)
				.getProvince()
				+ addressList.get(position).getCity()
				+ addressList.get(position).getArea()
				+ addressList.get(position).getDetail());

		// The listener is set again on every bind so a recycled row reports its current position,
		// not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				itemClickListener.onItemClick(position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		public TextView chooseText;
		public TextView nextText;
		public TextView receiverNameText;
		public TextView receiverPhoneText;
		public TextView receiverAddressText;
		public TextView defaultText;
	}

}
