/*
 * Pages through a list of image entries in a ViewPager, loading each one into an image view with
 * Universal Image Loader. Each page is inflated on demand in instantiateItem, added to the pager
 * and returned as its own key. isViewFromObject compares that key by identity, and destroyItem
 * removes it. Tapping a page opens PictureBrowserActivity with the whole list and the tapped
 * index. No pager state is saved or restored.
 */
package com.dordatec.mellera.v3.ui.score.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ScoreProductImageAdapter extends PagerAdapter {

	private Context context;
	private List<String> imageList;
	private DisplayImageOptions displayOptions;
	private String[] imageArray;

	public ScoreProductImageAdapter(Context context, List<String> imageList) {
		super();
		this.context = context;
		this.imageList = imageList;
		// The options are built once and reused for every page, from default_big_image, 0 and the
		// EXACTLY_STRETCHED scale type.
		displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.default_big_image, 0,
				ImageScaleType.EXACTLY_STRETCHED);
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.score_viewpager_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.id_imageview);
		// Every page is sized to Constants.screenWidth by Constants.gridItemHeightA before its
		// image loads.
		ViewAdapter.setViewSize(imageView, Constants.screenWidth,
				Constants.gridItemHeightA);

		// Each entry goes through AppCommonUtil.getImageUrl before loading, while the browser
		// below receives the entries unchanged.
		ImageLoader.getInstance().displayImage(
				AppCommonUtil.getImageUrl(context, imageList.get(position)),
				imageView, displayOptions);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The array is built at click time, so it reflects whatever list setImageList last
				// set. IMAGE_INDEX carries this page's position within that array.
				imageArray = imageList
						.toArray(new String[imageList.size()]);
				Intent enlarge = new Intent(context,
						PictureBrowserActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("IMAGE_RESOURCE", imageArray);
				bundle.putInt("IMAGE_FROM", 0);
				bundle.putInt("IMAGE_INDEX", position);
				enlarge.putExtras(bundle);
				// CLEAR_TOP with SINGLE_TOP reuses an existing PictureBrowserActivity in the task
				// instead of stacking a new one, and finishes any activities above it.
				enlarge.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				enlarge.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(enlarge);
			}
		});

		((ViewPager) container).addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
