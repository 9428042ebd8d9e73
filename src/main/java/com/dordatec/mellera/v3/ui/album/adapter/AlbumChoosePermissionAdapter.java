/*
 * Lists grades, and each row has a check mark on the grade name, an expand arrow and a nested grid
 * of its classes shown through AlbumChooseClassAdapter. Tapping the row layout toggles expansion.
 * Tapping the grade name toggles the grade's checked flag and sets every class in it to match.
 * Both that tap and any class tap inside the grid call updateAllClassState on the hosting activity
 * and then redraw this list. The context must therefore be a CreateOrEditAlbumActivity, because it
 * is cast on those clicks.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.GradeInfo;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.ui.album.CreateOrEditAlbumActivity;
import com.dordatec.mellera.v3.ui.album.callback.OnGridItemClick;
import com.dordatec.mellera.v3.ui.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AlbumChoosePermissionAdapter extends BaseAdapter {
	private List<GradeInfo> grades;
	private Context context;

	/**
	 * Sets every class in the list to the same state. The list must be non-null, since size() is
	 * called on it directly.
	 */
	private void setAllClassesChecked(List<ClassBean> list,boolean isChecked){
		for(int i=0;i<list.size();i++){
			list.get(i).setSelected(isChecked);
		}
	}
	public AlbumChoosePermissionAdapter(Context context, ArrayList<GradeInfo> grades) {
		this.grades = grades;
		this.context = context;
	}

	@Override
	public int getCount() {
		return grades != null ? grades.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.school_choose_grade_item, null);
			holder = new ViewHolder();
			holder.gradeNameView = (TextView) convertView.findViewById(R.id.id_grade_name);
			holder.expandView = (TextView) convertView.findViewById(R.id.id_isExpands);
			holder.classGridView = (MyGridView) convertView.findViewById(R.id.id_class_gridview);
			holder.gradeLayout = (RelativeLayout) convertView.findViewById(R.id.id_grade_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GradeInfo grade = grades.get(position);
		holder.gradeNameView.setText(grade.getFirstWord());
		// An expanded grade shows its class grid with a down arrow. A collapsed grade hides the
		// grid and shows an up arrow.
		if (grade.isExpanded()) {
			holder.classGridView.setVisibility(View.VISIBLE);
			holder.expandView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					context.getResources().getDrawable(R.drawable.common_down_arrow), null);
		} else {
			holder.classGridView.setVisibility(View.GONE);
			holder.expandView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					context.getResources().getDrawable(R.drawable.common_up_arrow), null);

		}
		// The checked state is drawn as the left-hand drawable of the grade name.
		if (grade.isChecked()) {
			holder.gradeNameView.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(R.drawable.common_choose_true), null, null, null);
		} else {
			holder.gradeNameView.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(R.drawable.common_choose_false), null, null, null);
		}
		List<ClassBean> classes = grade.getClasses();
		// size() is never negative, so in effect only a null class list skips building the grid.
		if (classes != null && classes.size() >= 0) {
			// A fresh class adapter is created on every bind over the grade's own class list, so a
			// class toggle changes that grade's beans.
			AlbumChooseClassAdapter classAdapter = new AlbumChooseClassAdapter(context, classes);
			classAdapter.setOnGridItemClickListener(new OnGridItemClick() {

				@Override
				public void onPhotoClick(PhotoInfo info) {
					((CreateOrEditAlbumActivity)context).updateAllClassState();
					// Redraws the grade rows, so any grade check state changed by the activity
					// becomes visible.
					notifyDataSetChanged();
				}
			});
			holder.classGridView.setAdapter(classAdapter);
		}
		// The whole row layout acts as the expand toggle, separate from the grade name's check
		// toggle.
		holder.gradeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (grade.isExpanded()) {
					grade.setExpanded(false);
				} else {
					grade.setExpanded(true);
				}
				notifyDataSetChanged();

			}
		});
		// Checking or unchecking a grade cascades to all of its classes before the activity
		// recomputes its state.
		holder.gradeNameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (grade.isChecked()) {
					grade.setChecked(false);
					setAllClassesChecked(grade.getClasses(), false);
				} else {
					grade.setChecked(true);
					setAllClassesChecked(grade.getClasses(), true);
				}
				((CreateOrEditAlbumActivity)context).updateAllClassState();
				notifyDataSetChanged();

			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView gradeNameView;
		TextView expandView;
		MyGridView classGridView;
		RelativeLayout gradeLayout;
	}

}
