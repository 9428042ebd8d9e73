/*
 * Feeds a pinned-section list whose rows alternate between a date header (type 1) and a grid of
 * that date's photos (type 0), with each header sitting directly before its grid. Selection state
 * lives on the data itself: each PhotoInfo carries its selected flag and each header
 * AlbumDetailItem its checked flag. The adapter keeps a header checked only while every photo in
 * the following grid is selected. Each grid row gets its own PhotoGridAdapter over the same photo
 * list, and taps are routed back to the hosting activity. That activity must be an
 * AlbumChangeFaceActivity when mode is 1 and a NewAlbumDetailActivity otherwise.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.album.AlbumDetailItem;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.ui.album.AlbumChangeFaceActivity;
import com.dordatec.mellera.v3.ui.album.NewAlbumDetailActivity;
import com.dordatec.mellera.v3.ui.album.callback.OnGridItemClick;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class NewPhotoListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	
	private Context context;
	
	private ArrayList<AlbumDetailItem> items;
	// 编辑模式时显示日期后面的菜单按钮
	private boolean editMode;
	// 选择模式时显示选择框
	private boolean selectMode = false;
	/**
	 * A value of 1 makes photo taps pick an album cover; any other value gives the album-detail
	 * behaviour of preview or multi-select.
	 */
	private int mode;
	private PublicPreference preference;
	
	public NewPhotoListAdapter(Context context, ArrayList<AlbumDetailItem> items, int mode) {
		this.items = items;
		this.context = context;
		this.mode = mode;
		preference = PublicPreference.getInstance(context);
	}

	/**
	 * 设置当前日期下所有照片的选择状态
	 * @param checked
	 */
	private void setListChecked(List<PhotoInfo> list, boolean checked) {
		// Only flips the flags; redrawing is left to the caller.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setSelected(checked);
		}
	}
	
	/**
	 * 计算当前分组下已选中的照片数量
	 * @param position
	 * @return count
	 */
	private int countCheckedInGroup(int position) {
		int count = 0;
		if (items == null || items.size() == 0) {
			return count;
		}
		// position points at a grid row, and its header is taken to be the row just before it,
		// which is why the header at position - 1 is updated below.
		List<PhotoInfo> list = items.get(position).getPhotos();
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelected()) {
					count++;
				}
			}
			// The header becomes checked only when all photos are selected: 3 of 3 checks it, 2 of
			// 3 clears it.
			if (count >= list.size() && position >= 1) {
				items.get(position - 1).setChecked(true);
			} else {
				items.get(position - 1).setChecked(false);
			}
			// Redraws so the header's choose icon follows the new checked flag; when called from
			// countAllChecked this runs once per group.
			notifyDataSetChanged();
		}
		
		return count;
	}
	
	public void setItems(ArrayList<AlbumDetailItem> items) {
		// Only swaps the reference; rows change on screen after notifyDataSetChanged.
		this.items = items;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	/**
	 * 获取当前是否在选择模式
	 */
	public boolean getSelectMode() {
		return selectMode;
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		// Only the row at position 1 stays pinned at the top while scrolling.
		return position == 1;
	}
	
	/**
	 * 获取所有已选择的照片id
	 * @return ids
	 */
	public String getCheckedPhotoIds() {
		if (items == null || items.size() == 0) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			// Only grid rows hold photos, so header rows are skipped.
			if (items.get(i).type == 0) {
				List<PhotoInfo> photoList = items.get(i).getPhotos();
				if (photoList == null) {
					continue;
				}
				for (int j = 0; j < photoList.size(); j++) {
					if (photoList.get(j).isSelected()) {
						buffer.append(photoList.get(j).getId() + ",");
					}
				}
			}
		}
		String text = buffer.toString();
		// Drops the trailing comma, so selected ids 5 and 9 give "5,9", and no selection gives an
		// empty string.
		if (text.endsWith(",")) {
			text = text.substring(0, buffer.length() - 1);
		}
		return text;
	}
	
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	
	/**
	 * 获取所有已选中的item数量
	 */
	public int countAllChecked() {
		int count = 0;
		// Besides counting, each countCheckedInGroup call resyncs the header before that group, so
		// this also refreshes every header's check mark.
		for (int i = 0; i < items.size(); i++) {
			AlbumDetailItem item = items.get(i);
			if (item.type == 0) {
				count += countCheckedInGroup(i);
			}
		}
		return count;
	}
	
	/**
	 * 设置全部选中或取消选中
	 * @param checked
	 */
	public void setAllChecked(boolean checked) {
		if (items == null || items.size() == 0) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			AlbumDetailItem item = items.get(i);
			// Headers and grids both get the flag, and only grids also have photos to update;
			// nothing is redrawn here.
			item.setChecked(checked);
			if (item.type == 0) {
				setListChecked(item.getPhotos(), checked);
			}
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
	public int getItemViewType(int position) {
		// The type value doubles as the view type, so it must be 0 or 1 to fit getViewTypeCount.
		return items.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final AlbumDetailItem item = items.get(position);
		// 头部需要显示的日期
		if (item.type == 1) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.school_album_detail_pinned_layout, null);
				holder.dateText = (TextView) convertView.findViewById(R.id.id_date);
				holder.chooseIcon = (ImageView) convertView.findViewById(R.id.id_choose_date);
				holder.menuItem = (RelativeLayout) convertView.findViewById(R.id.menu_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		} 
		// 网格状的照片列表
		else if (item.type == 0) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.school_album_detail_grid_layout, null);
				holder.gridView = (MyGridView) convertView.findViewById(R.id.id_gridview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		}
		
		
		switch (item.type) {
		case 1:
			// 显示日期
			holder.dateText.setText(item.getRemark());
			if (getSelectMode()) {
				holder.chooseIcon.setVisibility(View.VISIBLE);
				if (item.isChecked()) {
					holder.chooseIcon.setImageResource(R.drawable.common_choose_true);
				} else {
					holder.chooseIcon.setImageResource(R.drawable.common_choose_false);
				}
			} else {
				holder.chooseIcon.setVisibility(View.GONE);
			}
			// 日期后面的菜单按钮
			if (editMode) {
				// Only the first header gets the date-chooser menu while editMode is on.
				if (position == 0) {
					holder.menuItem.setVisibility(View.VISIBLE);
					// 日期下拉列表
					holder.menuItem.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							((NewAlbumDetailActivity) context).openDateChooser();
						}
					});
				} else {
					holder.menuItem.setVisibility(View.GONE);
				}
			}
			// In select mode a header tap checks or clears the header and every photo in the grid
			// right after it, then reports the new total to the selection bar.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 多选
					if (getSelectMode()) {
						if (item.isChecked()) {
							item.setChecked(false);
							// Guards a header at the end of the list that has no grid after it.
							if (position + 1 < items.size()) {
								setListChecked(items.get(position + 1).getPhotos(), false);
							}
						} else {
							item.setChecked(true);
							if (position + 1 < items.size()) {
								setListChecked(items.get(position + 1).getPhotos(), true);
							}
						}
						((NewAlbumDetailActivity) context).updateSelectionBar(true, countAllChecked());
						notifyDataSetChanged();
					}
				}
			});
			break;
		case 0:
			final List<PhotoInfo> photos = item.getPhotos();
			if (photos != null && photos.size() > 0) {
				// A fresh grid adapter is made on every bind; it shares the photos list, so
				// selections made in the grid land on the same PhotoInfo objects this adapter
				// counts.
				PhotoGridAdapter adapter = new PhotoGridAdapter(context, photos);
				adapter.setEditMode(getSelectMode());
				// 点击单张照片事件
				adapter.setItemClickListener(new OnGridItemClick() {
					
					@Override
					public void onPhotoClick(PhotoInfo info) {
						// 设置相册封面
						if (mode == 1) {
							((AlbumChangeFaceActivity) context).onPhotoPicked(info);
						} 
						else {
							// 选择模式下，多选照片
							if (getSelectMode()) {
								((NewAlbumDetailActivity) context).updateSelectionBar(true, countAllChecked());
								// Recounting also resyncs every header's checked flag before the
								// redraw.
								notifyDataSetChanged();
							} else {
								// Saves the album id and creation time of the group's first photo,
								// whichever photo was tapped, before opening the preview.
								preference.saveAlbum(photos.get(0).getAlbumId(), photos.get(0).getCreateTime());
								((NewAlbumDetailActivity) context).setAlbumChanged(true);
								// Type 1 photos preview from their logo URL, others from their
								// full URL.
								if (info.getType() == 1) {
									((NewAlbumDetailActivity) context).openPicturePreview(info.getLogoUrl());
								} else {
									((NewAlbumDetailActivity) context).openPicturePreview(info.getUrl());
								}
							}
						}
					}
				});
				holder.gridView.setAdapter(adapter);
			}
			break;
		}
		return convertView;
	}
	
	/**
	 * Header rows fill dateText, chooseIcon and menuItem; grid rows fill only gridView.
	 */
	class ViewHolder {
		TextView dateText;
		MyGridView gridView;
		ImageView chooseIcon;
		RelativeLayout menuItem;
	}

}
