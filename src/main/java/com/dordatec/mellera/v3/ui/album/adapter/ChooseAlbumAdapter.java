/*
 * Lists albums, and each row has a thumbnail, title, photo count, a "new" badge and a choice mark.
 * The badge compares the album's getAlbumId string with the value PublicPreference stores under
 * the album's getId. The choice mark reads each album's selected flag. Binding also sets that flag
 * when the album's id matches the selectedAlbumId given to the constructor.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.album.AlbumInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ChooseAlbumAdapter extends BaseAdapter {
	private List<AlbumInfo> albums;
	private Context context;
	private DisplayImageOptions displayOptions;
	/**
	 * Compared with String.valueOf(album.getId()) during binding. An empty value selects nothing.
	 */
	private String selectedAlbumId;
	private PublicPreference preference;

	public ChooseAlbumAdapter(Context context, List<AlbumInfo> albums, String selectedAlbumId) {
		this.context = context;
		this.albums = albums;
		this.selectedAlbumId = selectedAlbumId;
		// Read again on every bind to decide each row's "new" badge.
		preference = PublicPreference.getInstance(context);
		displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with false applies its layout params without attaching the view.
			convertView = LayoutInflater.from(context).inflate(R.layout.school_choose_album_item, parent, false);
			holder = new ViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.id_album_logo);
			holder.newAlbumView = (TextView) convertView.findViewById(R.id.new_album);
			holder.albumNameView = (TextView) convertView.findViewById(R.id.album_name);
			holder.albumNumView = (TextView) convertView.findViewById(R.id.id_album_num);
			holder.chooseView = (TextView) convertView.findViewById(R.id.id_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlbumInfo album = albums.get(position);
		// The thumbnail URL is built by AppCommonUtil.getImageUrl and loaded with the scaled
		// options made in the constructor.
		ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, album.getThumbnail()), holder.logoView,
				displayOptions);
		holder.albumNameView.setText(album.getTitle());
		// Shows the photo count as "共N张".
		holder.albumNumView.setText("共" + album.getPhotoNumber() + "张");
		String albumId = album.getAlbumId();
		// show the "new" mark when the album is newer than the stored value
		if (albumId.compareTo(preference.getAlbum(album.getId())) > 0 && StringUtil.isNotEmpty(albumId)) {
			holder.newAlbumView.setVisibility(View.VISIBLE);
		} else {
			holder.newAlbumView.setVisibility(View.GONE);
		}
		// A row whose getId() text equals selectedAlbumId is marked selected. Nothing here
		// clears the mark, so it stays set on later binds.
		if(StringUtil.isNotEmpty(selectedAlbumId)){
			if(selectedAlbumId.equals(String.valueOf(album.getId()))){
				album.setSelected(true);
			}
		}
		// The mark is drawn as the right-hand drawable of the choose view.
		if (album.isSelected()) {
			holder.chooseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					context.getResources().getDrawable(R.drawable.common_choose_true), null);
		} else {
			holder.chooseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					context.getResources().getDrawable(R.drawable.common_choose_false), null);
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView logoView;
		TextView newAlbumView;
		TextView albumNameView;
		TextView albumNumView;
		TextView chooseView;
	}

}
