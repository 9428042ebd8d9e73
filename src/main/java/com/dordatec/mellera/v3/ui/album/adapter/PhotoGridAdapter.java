/*
 * Shows one thumbnail per grid cell for a list of photos and videos, sized to a third of the
 * screen width, with a video icon for non-photo items and a frame around selected ones. In edit
 * mode a tap flips the item's selection, and then the tap is passed to the optional
 * OnGridItemClick listener.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.callback.OnGridItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	private List<PhotoInfo> photos;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private OnGridItemClick itemClickListener;
	/**
	 * Side of each square cell, in pixels.
	 */
	private int itemSize;
	private boolean editMode = false;// 标记是否编辑模式

	public PhotoGridAdapter(Context context, List<PhotoInfo> photos) {
		this.photos = photos;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
		// Screen width minus DensityUtil.dip2px(context, 20), split three ways and rounded down:
		// with a width of 1080 and a 60 px margin, each cell is 340.
		itemSize = (Constants.screenWidth - DensityUtil.dip2px(context, 20.0F)) / 3;
	}

	public void setItemClickListener(OnGridItemClick itemClickListener) {
		this.itemClickListener = itemClickListener;

	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public int getCount() {
		return photos != null ? photos.size() : 0;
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

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.school_choose_photo_item,
					null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(R.id.id_photo_logo);
			holder.videoIcon = (ImageView)convertView.findViewById(R.id.id_video) ;
			holder.selectedMark = (ImageView) convertView
					.findViewById(R.id.is_selected);
			holder.frame = (RelativeLayout) convertView
					.findViewById(R.id.id_photo_frame);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.id_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on each bind so recycled cells match itemSize.
		ViewAdapter.setViewSize(holder.container, itemSize, itemSize);
		PhotoInfo photo = photos.get(position);
		// Type 1 items load their logoUrl; all others load their url.
		ImageLoader.getInstance().displayImage(
				AppCommonUtil.getImageUrl(context, photo.getType() == 1 ? photo.getLogoUrl() : photo.getUrl()),
				holder.logo, displayOptions);
		// Only type 0 hides the video icon; any other type shows it.
		if (photo.getType() == 0) {
			holder.videoIcon.setVisibility(View.GONE) ;
		} else {
			holder.videoIcon.setVisibility(View.VISIBLE) ;
		}

		// The frame marks a selected item, and it reflects the flag only as of this bind.
		if (photo.isSelected()) {
			holder.frame.setVisibility(View.VISIBLE) ;
		} else {
			holder.frame.setVisibility(View.GONE) ;
		}

		// A new listener is set on each bind so it captures this position, not the recycled view's
		// old one. The toggle does not refresh the grid, so the frame changes only when the
		// listener or the caller calls notifyDataSetChanged.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEditMode()) {
					if (photos.get(position).isSelected()) {
						photos.get(position).setSelected(false);
					} else {
						photos.get(position).setSelected(true);
					}
				}
				if (itemClickListener != null) {
					itemClickListener.onPhotoClick(photos.get(position));
				}

			}
		});

		return convertView;
	}

	/**
	 * Per-cell views cached in the cell's tag.
	 */
	private class ViewHolder {
		ImageView logo;
		ImageView videoIcon ;
		ImageView selectedMark;
		RelativeLayout container;
		RelativeLayout frame;
	}
}
