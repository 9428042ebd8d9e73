/*
 * Shows albums as a grid of square cells with cover, title, photo count and a new badge, and
 * supports a select mode for batch actions. Selection is stored on each AlbumInfo through
 * setSelected, so countChosen, setAllChecked and getChosenAlbumIds read and write the list objects
 * directly. Clicks open NewAlbumDetailActivity through the fragment with request code 1, so the
 * result goes back to NewAlbumFragment. Parent users always open the detail screen. Other users in
 * select mode toggle the album instead and report the new count through updateSelectionBar.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.album.AlbumInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.NewAlbumDetailActivity;
import com.dordatec.mellera.v3.ui.album.fragment.NewAlbumFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class NewAlbumAdapter extends BaseAdapter {
	private NewAlbumFragment fragment;
	private List<AlbumInfo> albums;
	private Context context;
	private PublicPreference preference;
	private boolean selectMode = false;//标识是否是是选中模式

	private DisplayImageOptions displayOptions;

	private int itemSize;

	public NewAlbumAdapter(Context context, List<AlbumInfo> albums, NewAlbumFragment fragment) {
		this.albums = albums;
		this.context = context;
		this.fragment = fragment;
		preference = PublicPreference.getInstance(context);
		displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0,
				ImageScaleType.EXACTLY);
		// Two columns sharing the screen width minus 30dp. For example, on a 1080px screen where
		// 30dp is 90px, each cell is (1080 - 90) / 2 = 495px.
		itemSize = (Constants.screenWidth - DensityUtil.dip2px(context, 30.0F)) / 2;
	}

	/**
	 * Makes the container a square of itemSize. It depends on the cell having been inflated with
	 * its parent so the LayoutParams are non-null.
	 */
	private void resizeItem(ViewHolder holder){
		ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
		layoutParams.width = itemSize;
		layoutParams.height = itemSize;
		holder.container.setLayoutParams(layoutParams);
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the grid refreshes only when the
	 * caller triggers it.
	 */
	public void setAlbums(List<AlbumInfo> albums) {
		this.albums = albums;
	}

	/**
	 * 设置模式：浏览模式和选中模式
	 * @param selectMode true：选中模式
	 */
	public void setSelectMode(boolean selectMode){
		this.selectMode = selectMode;
	}

	/**
	 * 处于选中模式true
	 * @return isSelectMode
	 */
	public boolean isSelectMode(){
		return this.selectMode;
	}

	/**
	 * 统计选中的item的数量
	 */
	public int countChosen() {
		// Linear scan over the list counting entries whose selected flag is set.
		int result = 0;
		for (int i = 0; i < albums.size(); i++) {
			if (albums.get(i).isSelected()) {
				result ++;
			}
		}
		return result;
	}

	/**
	 * Changes only the flags on the model objects; the views update on the next
	 * notifyDataSetChanged.
	 */
	public void setAllChecked(boolean state) {
		if (albums == null) return;
		if (albums.size() == 0) return;
		for (int i = 0; i < albums.size(); i++) {
			albums.get(i).setSelected(state);
		}
	}

	/**
	 * 获取被选中的项Id，以逗号分隔
	 */
	public String getChosenAlbumIds() {
		// Each selected id is appended with a trailing comma. For ids 12 and 40 this builds
		// "12,40,", which is trimmed to "12,40". No selection gives an empty string.
		StringBuffer albumIds = new StringBuffer();
		for (int i = 0; i < albums.size(); i++) {
			if(albums.get(i).isSelected()){
				albumIds.append(albums.get(i).getId()+",");
			}
		}
		DebugLog.logInfo("getChooseAlbumIds", albumIds.toString());
		String result = albumIds.toString();
		if (result.endsWith(",")) {
			result = result.substring(0, albumIds.length() -1);
		}
		return result;
	}

	@Override
	public int getCount() {
		return albums != null ? albums.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.school_album_list_item, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.cover = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.id_rl);
			viewHolder.frame = (ImageView) convertView
					.findViewById(R.id.img_frame);
			// Called only when a cell is inflated, since the size is the same for every position.
			resizeItem(viewHolder);
			viewHolder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.is_selected);
			viewHolder.albumName = (TextView) convertView.findViewById(R.id.album_name);
			viewHolder.newTag = (TextView) convertView.findViewById(R.id.new_album);
			viewHolder.browseCount = (TextView) convertView
					.findViewById(R.id.browse);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final AlbumInfo albumInfo = albums.get(position);

		// The thumbnail value doubles as the cache key in the tag, and AppCommonUtil.getImageUrl
		// turns it into the URL that is loaded.
		if (!albumInfo.getThumbnail().equals(viewHolder.cover.getTag())) {
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(context, albumInfo.getThumbnail()), viewHolder.cover,
					displayOptions);
			viewHolder.cover.setTag(albumInfo.getThumbnail());
		}

		viewHolder.albumName.setText(albumInfo.getTitle());
		viewHolder.browseCount.setText("共" + albumInfo.getPhotoNumber() + "张");
		String albumId = albumInfo.getAlbumId();
		String aIdLocal = preference.getAlbum(albumInfo.getId());
		// Lexicographic String comparison: the badge shows only when the album's albumId sorts
		// after the value stored in PublicPreference under the album's id and is not empty.
		if(albumId.compareTo(aIdLocal)>0 && StringUtil.isNotEmpty(albumId)) {
			viewHolder.newTag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.newTag.setVisibility(View.GONE);
		}

		// In select mode, the frame and the check icon show, and the icon reflects the album's
		// selected flag.
		if (isSelectMode()) {
			viewHolder.frame.setVisibility(View.VISIBLE);
			viewHolder.selectedIcon.setVisibility(View.VISIBLE);
			if (albumInfo.isSelected()) {
				viewHolder.selectedIcon
						.setImageResource(R.drawable.common_choose_true);
			} else {
				viewHolder.selectedIcon
						.setImageResource(R.drawable.common_choose_false);
			}
		} else {
			viewHolder.frame.setVisibility(View.GONE);
			viewHolder.selectedIcon.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time is checked against the current list, which
				// setAlbums may have replaced or shortened since.
				if (position < 0 || position >= albums.size())
					return;
				AlbumInfo albumInfo = albums.get(position);
				// Parents open the detail screen even in select mode, and their intent carries no
				// AlbumInfo extra.
				if (UserInfo.getCurrentUser().isParent()) {
					Intent intent = new Intent(context, NewAlbumDetailActivity.class);
					intent.putExtra("ALBUM_ID", String.valueOf(albumInfo.getId()));
					intent.putExtra("ALBUM_NAME", albumInfo.getTitle());
					// CLEAR_TOP with SINGLE_TOP reuses an existing detail activity at the top of
					// the stack instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					fragment.startActivityForResult(intent, 1);
				} else {
					// Toggles the flag, redraws so the icon changes, reports the new count to the
					// fragment, and returns before the detail screen can open.
					if(isSelectMode()) {
						if (albumInfo.isSelected()) {
							albumInfo.setSelected(false);
							notifyDataSetChanged();
						} else {
							albumInfo.setSelected(true);
							notifyDataSetChanged();
						}
						fragment.updateSelectionBar(true, countChosen());
						return;
					}
					Intent intent = new Intent(context, NewAlbumDetailActivity.class);
					intent.putExtra("ALBUM_ID", String.valueOf(albumInfo.getId()));
					intent.putExtra("ALBUM_NAME", albumInfo.getTitle());
					// Only this path also passes the whole AlbumInfo object under "albumInfo".
					intent.putExtra("albumInfo", albumInfo);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					fragment.startActivityForResult(intent, 1);
				}
			}
		});

		return convertView;
	}
	
	private class ViewHolder {
		TextView albumName;
		ImageView cover;
		ImageView frame;
		ImageView selectedIcon;
		TextView newTag;
		TextView browseCount;
		RelativeLayout container;
	}

}
