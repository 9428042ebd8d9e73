/*
 * Shows babies as rows of three cells, each with a photo, a name and a check icon, and either
 * tracks a selection or reports taps. babies and checkedStates are parallel lists: the flag at
 * index i belongs to baby i, and row r shows babies 3r, 3r+1 and 3r+2. setBabies resets every flag
 * to false. The adapter handles taps on the photos itself: in select mode a tap flips that baby's
 * flag and redraws, otherwise it passes pageIndex and the baby index to the item click listener.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.interaction.callback.OnAttendanceItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AttendanceManageAdapter extends BaseAdapter implements
		View.OnClickListener {
	private DisplayImageOptions imageOptions;
	private Context context;
	private List<BabyInfoWithPhoneNum> babies;
	/**
	 * One flag per baby, indexed like babies rather than by row. getView and onClick read it by
	 * baby index, so it needs at least as many entries as babies.
	 */
	private ArrayList<Boolean> checkedStates;
	/**
	 * True shows the check icons and makes photo taps toggle flags. False hides the icons and
	 * sends taps to itemClickListener instead.
	 */
	private Boolean selectMode;
	/**
	 * Passed back unchanged with every tap outside select mode, so the listener can tell which
	 * page's adapter the tap came from.
	 */
	private int pageIndex;
	private OnAttendanceItemClickListener itemClickListener;

    public AttendanceManageAdapter(Boolean selectMode, Context context) {
        this.selectMode = selectMode;
		this.context = context;
		this.imageOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.user_logo, 0,
						ImageScaleType.EXACTLY);
	}

	public OnAttendanceItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setItemClickListener(
			OnAttendanceItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setSelectMode(Boolean selectMode) {
		this.selectMode = selectMode;
	}

	/**
	 * The list is used as given, with no length check, so it must hold one entry per baby in
	 * babies.
	 */
	public void setCheckedStates(ArrayList<Boolean> checkedStates) {
		this.checkedStates = checkedStates;
	}

	/**
	 * Resetting the selection with the data means a new list starts with every baby unchecked.
	 * This does not call notifyDataSetChanged.
	 */
	public void setBabies(List<BabyInfoWithPhoneNum> babies) {
		this.babies = babies;
		selectAll(false);
	}

	/**
	 * When a list already exists it is refilled in place, so a list obtained from getCheckedStates
	 * keeps tracking the selection. One copy of isSelectAll is then added per baby, and a null
	 * babies leaves the list empty.
	 */
	public void selectAll(boolean isSelectAll) {
		if (checkedStates != null) {
			checkedStates.clear();
		} else {
			checkedStates = new ArrayList<Boolean>();
		}

		if (babies != null) {
			for (BabyInfoWithPhoneNum baby : babies) {
				checkedStates.add(isSelectAll);
			}
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public List<BabyInfoWithPhoneNum> getBabies() {
		return babies;
	}

	public ArrayList<Boolean> getCheckedStates() {
		return checkedStates;
	}

	public Boolean getSelectMode() {
		return selectMode;
	}

	@Override
	public int getCount() {
		// Each row holds three babies, so this rounds up: 7 babies give (7 + 2) / 3 = 3 rows, and
		// 6 give 8 / 3 = 2. A null or empty list yields 0, so getView never runs without babies.
		if (babies != null && babies.size() != 0) {
			return (babies.size() + 2) / 3;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// A new row is inflated on every call and convertView is not reused. The holder therefore
		// lives only for this call and is never stored as a tag.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.attendance_manage_item, null);
		viewHolder.layout1 = (RelativeLayout) convertView
				.findViewById(R.id.layout1);
		viewHolder.logo1 = (ImageView) convertView.findViewById(R.id.logo1);
		viewHolder.check1 = (ImageView) convertView.findViewById(R.id.check1);
		viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);

		viewHolder.layout2 = (RelativeLayout) convertView
				.findViewById(R.id.layout2);
		viewHolder.logo2 = (ImageView) convertView.findViewById(R.id.logo2);
		viewHolder.check2 = (ImageView) convertView.findViewById(R.id.check2);
		viewHolder.text2 = (TextView) convertView.findViewById(R.id.text2);

		viewHolder.layout3 = (RelativeLayout) convertView
				.findViewById(R.id.layout3);
		viewHolder.logo3 = (ImageView) convertView.findViewById(R.id.logo3);
		viewHolder.check3 = (ImageView) convertView.findViewById(R.id.check3);
		viewHolder.text3 = (TextView) convertView.findViewById(R.id.text3);

		// All three cells start hidden, and each is shown only if its baby exists, which can leave
		// the last row partly empty. With 7 babies, row 2 covers indices 6 to 8, so only its first
		// cell appears.
		viewHolder.layout1.setVisibility(View.GONE);
		viewHolder.layout2.setVisibility(View.GONE);
		viewHolder.layout3.setVisibility(View.GONE);

		if (selectMode) {
			viewHolder.check1.setVisibility(View.VISIBLE);
			viewHolder.check2.setVisibility(View.VISIBLE);
			viewHolder.check3.setVisibility(View.VISIBLE);
		} else {
			viewHolder.check1.setVisibility(View.GONE);
			viewHolder.check2.setVisibility(View.GONE);
			viewHolder.check3.setVisibility(View.GONE);
		}

		if (babies.size() > position * 3) {
			viewHolder.layout1.setVisibility(View.VISIBLE);
			if (checkedStates.get(position * 3)) {
				viewHolder.check1.setImageResource(R.drawable.choose_true);
			} else {
				viewHolder.check1.setImageResource(R.drawable.choose_false);
			}
			// All three photos store their flat baby index under the R.id.logo1 key, and onClick
			// reads it back with that same key.
			viewHolder.logo1.setTag(R.id.logo1, position * 3);
			viewHolder.logo1.setOnClickListener(this);
			// The photo URL is built from getBabyNickname, while the label uses getName.
			// imageOptions, built once in the constructor from R.drawable.user_logo, is shared by
			// every photo.
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(context, babies.get(position * 3)
							.getBabyNickname()), viewHolder.logo1, imageOptions);
			viewHolder.text1.setText(babies.get(position * 3).getName());
		}

		if (babies.size() > position * 3 + 1) {
			viewHolder.layout2.setVisibility(View.VISIBLE);
			if (checkedStates.get(position * 3 + 1)) {
				viewHolder.check2.setImageResource(R.drawable.choose_true);
			} else {
				viewHolder.check2.setImageResource(R.drawable.choose_false);
			}
			viewHolder.logo2.setTag(R.id.logo1, position * 3 + 1);
			viewHolder.logo2.setOnClickListener(this);
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(context,
							babies.get(position * 3 + 1).getBabyNickname()),
					viewHolder.logo2, imageOptions);
			viewHolder.text2.setText(babies.get(position * 3 + 1)
					.getName());
		}

		if (babies.size() > position * 3 + 2) {
			viewHolder.layout3.setVisibility(View.VISIBLE);
			if (checkedStates.get(position * 3 + 2)) {
				viewHolder.check3.setImageResource(R.drawable.choose_true);
			} else {
				viewHolder.check3.setImageResource(R.drawable.choose_false);
			}
			viewHolder.logo3.setTag(R.id.logo1, position * 3 + 2);
			viewHolder.logo3.setOnClickListener(this);
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(context,
							babies.get(position * 3 + 2).getBabyNickname()),
					viewHolder.logo3, imageOptions);
			viewHolder.text3.setText(babies.get(position * 3 + 2)
					.getName());
		}

		return convertView;
	}

	class ViewHolder {
		public RelativeLayout layout1;
		public ImageView logo1;
		public ImageView check1;
		public TextView text1;

		public RelativeLayout layout2;
		public ImageView logo2;
		public ImageView check2;
		public TextView text2;

		public RelativeLayout layout3;
		public ImageView logo3;
		public ImageView check3;
		public TextView text3;
	}

	@Override
	public void onClick(final View v) {
		// This is the flat baby index set in getView, not the row position.
		int position = (Integer) v.getTag(R.id.logo1);
		if (selectMode) {
			// Only this baby's flag flips. notifyDataSetChanged then rebuilds the rows so the
			// check icon matches.
			checkedStates.set(position, !checkedStates.get(position));
			this.notifyDataSetChanged();
		} else {
			// Without a listener, taps outside select mode do nothing.
			if (itemClickListener != null) {
				itemClickListener.onAttendanceItemClick(pageIndex, position);
			}
		}
	}
}
