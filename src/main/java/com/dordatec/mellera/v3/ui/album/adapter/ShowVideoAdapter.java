/*
 * Shows a grid of video thumbnails taken from each item's logoUrl, always with the video icon. On
 * a tap it asks the hosting OnlyShowVideoActivity to open its browser, but only for type 1 items.
 * The context passed in must be that activity, as the click handler casts it.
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
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.OnlyShowVideoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ShowVideoAdapter extends BaseAdapter {
	private List<PhotoInfo> videos ;
	private Context context ;
	private DisplayImageOptions displayOptions ;
	
	public ShowVideoAdapter(Context context,List<PhotoInfo> videos) {
		this.context = context ;
		this.videos = videos ;
		this.displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
	}

	@Override
	public int getCount() {
		return videos != null ? videos.size() : 0;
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
		if(convertView == null) {
			// Inflating against parent without attaching lets the root keep the layout params it
			// declares for the grid.
			convertView = LayoutInflater.from(context).inflate(R.layout.school_choose_photo_item, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView)convertView.findViewById(R.id.id_photo_logo) ;
			holder.container = (RelativeLayout)convertView.findViewById(R.id.id_rl) ;
			holder.videoIcon = (ImageView)convertView.findViewById(R.id.id_video) ;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag() ;
		}
		
		PhotoInfo video = videos.get(position) ;
		// Thumbnails always come from logoUrl, whatever the item type.
		ImageLoader.getInstance().displayImage(
				AppCommonUtil.getImageUrl(context, video.getLogoUrl()),
                holder.logo, displayOptions);
		// Set on every bind, so every cell, recycled or new, shows the icon.
		holder.videoIcon.setVisibility(View.VISIBLE);
		
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the item up again at tap time, using the list and the position captured at
				// bind.
				PhotoInfo video = videos.get(position) ;
				// Only type 1 items react; taps on any other type are ignored.
				if(video.getType() == 1) {
					((OnlyShowVideoActivity)context).openPictureBrowser(video.getLogoUrl()) ;
				}			
			}
		});
		
		return convertView;
	}
	
	/**
	 * Per-cell views cached in the cell's tag.
	 */
	private class ViewHolder {
		ImageView logo ;
		ImageView videoIcon ;
		RelativeLayout container ;
	}

}
