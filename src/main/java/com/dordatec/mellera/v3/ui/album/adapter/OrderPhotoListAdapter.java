/*
 * Lays out a list of photos three to a row in one of two layouts, picked from the current user and
 * listType: a preview layout where photo k sits in row k/3, column k%3, and an add layout whose
 * first cell opens the photo picker and shifts every photo one cell to the right. getCount and
 * bindRow make the same choice, so the row count and the photo offsets agree. Each cell's click
 * tag is its overall cell number, which the click listeners map back to a photo. Edit mode shows
 * selection marks and drives the delete bar of AlbumOrderDetailActivity.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.imageloader.AlbumImageLoader;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.AlbumOrderDetailActivity;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class OrderPhotoListAdapter extends BaseAdapter {
	private ArrayList<PhotoInfo> photos;
	private Context context;
	private PickPhotoUtil pickPhotoUtil;
	private DisplayImageOptions displayOptions;
	/**
	 * Last value computed by getCount; only getCount writes it.
	 */
	private int rowCount;
	private boolean editMode = false;// 标记是否编辑模式
	private int listType;// 列表类型，为6和7时不显示添加按钮

	/**
	 * Views of one cell: image shows the photo, addImage the add button, selectedMark the
	 * edit-mode check mark.
	 */
	private class PhotoView {
		RelativeLayout itemLayout;
		ImageView image;
		ImageView addImage;
		ImageView selectedMark;
	}

	/**
	 * Three cells of one row, kept in the row view's tag so a recycled row reuses its view
	 * lookups.
	 */
	private class ViewHolder {
		PhotoView leftCell;
		PhotoView centerCell;
		PhotoView rightCell;
		ViewHolder() {
			leftCell = new PhotoView();
			centerCell = new PhotoView();
			rightCell = new PhotoView();
		}
	}

	public OrderPhotoListAdapter(Context context, ArrayList<PhotoInfo> photos,
								 PickPhotoUtil pickPhotoUtil) {
		this.photos = photos;
		this.context = context;
		this.pickPhotoUtil = pickPhotoUtil;
		// Built once with the common_logo drawable and EXACTLY scaling, and reused by every
		// bindPhoto call.
		this.displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
	}

	/**
	 * 绑定行上的数据
	 */
	private View bindRow(final int position, View convertView,
						 final ViewGroup parent) {
		// Builds or reuses the row view, then rebinds every cell, since a recycled row still shows
		// another row's photos, visibility and listeners. The context must be an
		// AlbumOrderDetailActivity, as both click listeners cast it.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_photo, null);
			holder = new ViewHolder();
			holder.leftCell.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item1);
			holder.leftCell.image = (ImageView) convertView
					.findViewById(R.id.img);
			holder.leftCell.addImage = (ImageView) convertView
					.findViewById(R.id.add_img);
			holder.leftCell.selectedMark = (ImageView) convertView
					.findViewById(R.id.is_selected);

			holder.centerCell.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item2);
			holder.centerCell.image = (ImageView) convertView
					.findViewById(R.id.img2);
			holder.centerCell.addImage = (ImageView) convertView
					.findViewById(R.id.add_img2);
			holder.centerCell.selectedMark = (ImageView) convertView
					.findViewById(R.id.is_selected2);

			holder.rightCell.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item3);
			holder.rightCell.image = (ImageView) convertView
					.findViewById(R.id.img3);
			holder.rightCell.addImage = (ImageView) convertView
					.findViewById(R.id.add_img3);
			holder.rightCell.selectedMark = (ImageView) convertView
					.findViewById(R.id.is_selected3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reapplied on every bind, new or recycled, so each image and add image is a
		// gridItemWidthD square.
		applyThumbnailSize(holder.leftCell);
		applyThumbnailSize(holder.centerCell);
		applyThumbnailSize(holder.rightCell);

		// Used in the add layout, where the tag is the cell number and cell 0 is the add button.
		OnClickListener itemClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				DebugLog.logError("itemListener--->", "index " + index);
				if (index == 0) {
					if (isEditMode()) {// 取消编辑模式
						// Tapping the add cell leaves edit mode first: selections are cleared and
						// the delete bar hidden before the picker opens.
						setEditMode(false);
						setAllSelected(false);
						((AlbumOrderDetailActivity) context)
								.setDeleteBarVisible(false);
						notifyDataSetChanged();
					}
					pickPhotoUtil.setMaxNum(10);
					pickPhotoUtil.showPopup();
				} else {// 编辑模式下切换选中状态，否则预览
					// Cells after the add button are one ahead of the photos, so cell 4 maps to
					// photos[3].
					PhotoInfo photoInfo = photos.get(index - 1);
					if (isEditMode()) {
						if (photoInfo.isSelected()) {
							photoInfo.setSelected(false);
							notifyDataSetChanged();
						} else {
							photoInfo.setSelected(true);
							notifyDataSetChanged();
						}
						// The delete bar follows the selection count, so it hides again once the
						// last selected photo is unticked.
						if (countSelected() > 0) {
							((AlbumOrderDetailActivity) context)
									.setDeleteBarVisible(true);
						} else {
							((AlbumOrderDetailActivity) context)
									.setDeleteBarVisible(false);
						}
					} else {
						((AlbumOrderDetailActivity) context)
								.openPictureBrowser(index - 1);
					}
				}
			}
		};

		// Used in the preview layout, where there is no add cell and the cell number is the photo
		// index itself.
		OnClickListener previewClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				DebugLog.logError("itemListener--->", "index " + index);
				((AlbumOrderDetailActivity) context)
						.openPictureBrowser(index);
			}
		};

		// Overall cell numbers: row 2 tags its cells 6, 7 and 8. The tag is read at click time, so
		// a recycled row reports its current cells.
		holder.leftCell.itemLayout.setTag(position * 3);
		holder.centerCell.itemLayout.setTag(position * 3 + 1);
		holder.rightCell.itemLayout.setTag(position * 3 + 2);

		// Same test as getCount; the two must stay in step, or the row count and the photo offset
		// will not match.
		if (UserInfo.getCurrentUser().isParent()
				|| (listType == 6 || listType == 7)) {
			holder.leftCell.itemLayout.setOnClickListener(previewClickListener);
			holder.centerCell.itemLayout
					.setOnClickListener(previewClickListener);
			holder.rightCell.itemLayout
					.setOnClickListener(previewClickListener);

			// No add cell here, so cell k shows photos[k]. This branch is not reached on an empty
			// list, because getCount returns 0 rows then. With 4 photos, row 1 shows photos[3] on
			// the left, and 4 >= 4 hides the other two cells.
			PhotoInfo photoInfo = photos.get(position * 3);
			bindPhoto(holder.leftCell, photoInfo);
			if (position * 3 + 1 >= photos.size()) {
				holder.centerCell.itemLayout.setVisibility(View.INVISIBLE);
				holder.rightCell.itemLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.centerCell.itemLayout.setVisibility(View.VISIBLE);
				holder.rightCell.itemLayout.setVisibility(View.VISIBLE);
				photoInfo = photos.get(position * 3 + 1);
				bindPhoto(holder.centerCell, photoInfo);
				if (position * 3 + 2 >= photos.size()) {
					holder.rightCell.itemLayout.setVisibility(View.INVISIBLE);
				} else {
					holder.rightCell.itemLayout.setVisibility(View.VISIBLE);
					photoInfo = photos.get(position * 3 + 2);
					bindPhoto(holder.rightCell, photoInfo);
				}

			}
		} else {
			holder.leftCell.itemLayout.setOnClickListener(itemClickListener);
			holder.centerCell.itemLayout.setOnClickListener(itemClickListener);
			holder.rightCell.itemLayout.setOnClickListener(itemClickListener);

			if (position == 0) {// 第一行
				// Visibility is reset first because a recycled row may have hidden cells.
				holder.leftCell.itemLayout.setVisibility(View.VISIBLE);
				holder.centerCell.itemLayout.setVisibility(View.VISIBLE);
				holder.rightCell.itemLayout.setVisibility(View.VISIBLE);

				// The left cell of row 0 is always the add button; in other rows bindPhoto hides
				// the add image again.
				holder.leftCell.addImage.setVisibility(View.VISIBLE);
				holder.leftCell.selectedMark.setVisibility(View.GONE);

				PhotoInfo photoInfo = null;
				if (photos != null && photos.size() > 0) {// 列表有数据
					photoInfo = photos.get(0);
					bindPhoto(holder.centerCell, photoInfo);
					if (1 >= photos.size()) {// 索引大于等照片数量
						// With a single photo, only the centre cell is used.
						holder.rightCell.itemLayout.setVisibility(View.INVISIBLE);
					} else {
						photoInfo = photos.get(1);
						bindPhoto(holder.rightCell, photoInfo);
					}
				} else {
					// An empty list still gives this one row, holding just the add button.
					holder.centerCell.itemLayout.setVisibility(View.INVISIBLE);
					holder.rightCell.itemLayout.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.leftCell.itemLayout.setVisibility(View.VISIBLE);
				holder.centerCell.itemLayout.setVisibility(View.VISIBLE);
				holder.rightCell.itemLayout.setVisibility(View.VISIBLE);
				// Row r starts at cell 3r, which is photo 3r-1. For example, row 1 shows
				// photos[2], [3] and [4]; with 3 photos, 3 >= 3 hides the centre and right cells.
				PhotoInfo photoInfo = photos.get(position * 3 - 1);
				bindPhoto(holder.leftCell, photoInfo);

				if (position * 3 >= photos.size()) {// 索引大于等照片数量
					holder.centerCell.itemLayout.setVisibility(View.INVISIBLE);
					holder.rightCell.itemLayout.setVisibility(View.INVISIBLE);
				} else {
					photoInfo = photos.get(position * 3);
					bindPhoto(holder.centerCell, photoInfo);
					if (position * 3 + 1 >= photos.size()) {// 索引大于等照片数量
						holder.rightCell.itemLayout.setVisibility(View.INVISIBLE);
					} else {
						photoInfo = photos.get(position * 3 + 1);
						bindPhoto(holder.rightCell, photoInfo);
					}
				}
			}
		}

		return convertView;

	}

	/**
	 * 设置缩略图的尺寸
	 */
	private void applyThumbnailSize(PhotoView cell) {
		// Image and add image get the same square so the add button lines up with the photos.
		LayoutParams params = cell.image.getLayoutParams();
		params.width = Constants.gridItemWidthD;// 即缩略图的宽度
		params.height = Constants.gridItemWidthD;
		cell.image.setLayoutParams(params);
		cell.addImage.setLayoutParams(params);
	}

	/**
	 * 给图片视图设置图片资源
	 */
	private void bindPhoto(PhotoView photoView, PhotoInfo photo) {
		// Hides the add image in case this cell showed the add button before it was recycled.
		photoView.addImage.setVisibility(View.GONE);
		AlbumImageLoader.getInstance().displayImage(
				AppCommonUtil.getImageUrl(context, photo.getUrl()),
				photoView.image, displayOptions);
		// Marks appear only in edit mode and show each photo's own flag, so a change to either
		// becomes visible only after notifyDataSetChanged.
		if (isEditMode()) {
			photoView.selectedMark.setVisibility(View.VISIBLE);
			if (photo.isSelected()) {
				photoView.selectedMark.setImageResource(R.drawable.choose_true);
			} else {
				photoView.selectedMark
						.setImageResource(R.drawable.choose_false);
			}
		} else {
			photoView.selectedMark.setVisibility(View.GONE);
		}
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	/**
	 * Only swaps the list; callers must call notifyDataSetChanged for the rows and the count to
	 * refresh.
	 */
	public void setPhotos(ArrayList<PhotoInfo> photos) {
		this.photos = photos;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Counts ticked photos across the whole list; needs a non-null photos list.
	 */
	public int countSelected() {
		int count = 0;
		for (int i = 0; i < photos.size(); i++) {
			if (photos.get(i).isSelected()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Sets every photo's flag and leaves a null list alone; it does not refresh the view.
	 */
	public void setAllSelected(boolean selectedInfo) {
		if (photos != null) {
			for (int i = 0; i < photos.size(); i++) {
				photos.get(i).setSelected(selectedInfo);
			}
		}
	}

	/**
	 * 获取被选中照片id
	 */
	public String getSelectedPhotoIds() {
		// Joins the selected ids with commas and trims the last comma: ids 4 and 9 give 4,9, and
		// no selection gives an empty string. Needs a non-null list.
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < photos.size(); i++) {
			if (photos.get(i).isSelected()) {
				sBuffer.append(photos.get(i).getId() + ",");
			}
		}
		DebugLog.logInfo("getChoosePhotoIds", sBuffer.toString());

		if (sBuffer.toString().endsWith(",")) {
			return sBuffer
					.toString()
					.substring(0, sBuffer.length() - 1);
		} else {
			return sBuffer.toString();
		}
	}

	@Override
	public int getCount() {
		// Rows are the cell count divided by three, rounded up. In the preview layout, 4 photos
		// give 2 rows and none give 0. The add layout counts one extra cell, so 5 photos make 6
		// cells and 2 rows.
		if (UserInfo.getCurrentUser().isParent()
				|| (listType == 6 || listType == 7)) {// 家长不显示添加按钮 list_type为6和7进入的时候教师不显示添加按钮
			if (photos != null && photos.size() > 0) {
				int count = photos.size();
				if (count % 3 == 0) {
					rowCount = count / 3;
				} else {
					rowCount = (count / 3) + 1;
				}
			} else {
				rowCount = 0;
			}
		} else {
			if (photos != null && photos.size() > 0) {
				int count = photos.size() + 1;
				if (count % 3 == 0) {
					rowCount = count / 3;
				} else {
					rowCount = (count / 3) + 1;
				}
			} else {
				rowCount = 1;
			}
		}
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		// Each row holds three cells, so there is no single item to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindRow(position, convertView, parent);
	}

}
