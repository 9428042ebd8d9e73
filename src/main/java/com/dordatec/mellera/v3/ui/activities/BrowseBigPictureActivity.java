/*
 * Full-screen picture browser. The static start helpers fill one shared static list of ImageInfo
 * entries and then launch the activity with a "position" extra, and onCreate builds a ViewPager
 * over that list. Because the list is static, it must be filled before the activity starts, and
 * any later start helper clears it under an open viewer. Each page loads its image through
 * Universal Image Loader. Selecting a page updates the counter and description, and the rotate
 * button turns the bitmap of the page the adapter last marked as primary.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.ImageInfo;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.ImageDispose;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrowseBigPictureActivity extends BaseActivity {

	private ViewPager viewPager;
	private TextView imageNumText;
	private MTextView descriptionView;
	private TextView rotateButton;
	// 标题栏的返回按钮
	private ImageView backButton;
	private ViewPagerAdapter adapter;
	/**
	 * 图片
	 */
	private static final List<ImageInfo> pictures = new ArrayList<ImageInfo>();
	/**
	 * Set in instantiateItem to the entry of the page built most recently, which can be a
	 * neighbour of the visible page. The rotate button only checks that it is non-null.
	 */
	private ImageInfo currentInfo;
	private int position = 0;
	/**
	 * Holds the result of the latest rotation.
	 */
	private Bitmap bitmap;

	/**
	 * 清空
	 */
	public static void clearPictures() {
		pictures.clear();
	}

	/**
	 * 启动该页面首页
	 */
	public static void start(Context context) {
		startAtPosition(context, 0);
	}

	/**
	 * 启动该页面指定位置
	 */
	public static void startAtPosition(Context context,int position) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.setClass(context, BrowseBigPictureActivity.class);

		context.startActivity(intent);
	}

	/**
	 * 使用上传文件列表启动
	 */
	public static void startWithFiles(Context context, int position, List<UploadFile> uploadFiles,String desc) {
		if (uploadFiles != null) {
			clearPictures();
			for (UploadFile uploadFile : uploadFiles) {
				ImageInfo imageInfo = new ImageInfo();
				if (uploadFile.getUploadStatus() == 0) {
					// 网络图片
					if(TextUtils.isEmpty(uploadFile.getLogoPath())){
						imageInfo.setLargeUrl(uploadFile.getFileName());
					}else{
						imageInfo.setLargeUrl(uploadFile.getLogoPath());
					}


				} else {
					imageInfo.setLargeUrl("file://" + uploadFile.getFilePath());
				}
				imageInfo.setDescription(desc);
				addImage(imageInfo);
			}
			startAtPosition(context, position);
		}
	}

	/**
	 * 以网络图片启动
	 */
	public static void startWithUrls(Context context, String[] pictures,String desc) {
		if (pictures != null) {
			clearPictures();
			for (int i = 0; i < pictures.length; i++) {
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setDescription(desc);
				imageInfo.setLargeUrl(pictures[i]);
				addImage(imageInfo);
			}
			// start always opens at index 0, whatever the caller's array order.
			start(context);
		}
	}

	/**
	 * Same as startWithUrls, but opens at the given index with an intent equivalent to
	 * startAtPosition's.
	 */
	public static void startWithUrlsAt(Context context, int position, String[] pictures,String desc) {
		if (pictures != null) {
			clearPictures();
			for (int i = 0; i < pictures.length; i++) {
				ImageInfo imageInfo = new ImageInfo();
				imageInfo.setDescription(desc);
				imageInfo.setLargeUrl(pictures[i]);
				addImage(imageInfo);
			}
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.setClass(context, BrowseBigPictureActivity.class);

			context.startActivity(intent);
		}
	}

	public static void startWithUrl(Context context, String url,String desc) {
		// A null or empty URL leaves the list untouched and starts nothing.
		if (!TextUtils.isEmpty(url)) {
			clearPictures();
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setDescription(desc);
			imageInfo.setLargeUrl(url);
			addImage(imageInfo);
			start(context);
		}
	}

	/**
	 * 添加图片
	 */
	public static void addImage(ImageInfo imageInfo) {
		pictures.add(imageInfo);
	}

	/**
	 * Appends without clearing, unlike the start helpers.
	 */
	public static void addImages(List<ImageInfo> imageInfo) {
		pictures.addAll(imageInfo);
	}

	private void initView() {
		backButton = (ImageView) findViewById(R.id.back);
		imageNumText = (TextView) findViewById(R.id.img_num);
		rotateButton = (TextView) findViewById(R.id.rotate);
		descriptionView = (MTextView) findViewById(R.id.description);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		descriptionView.setTextColor(getResources().getColor(R.color.white));

		position = getIntent().getIntExtra("position", 0);
		// With an empty list no adapter is set, so the pager stays blank and the rotate button
		// does nothing because adapter stays null.
		if (pictures.size()>0) {

			// These are filled from entry 0 even when position points elsewhere. The
			// setCurrentItem call below then reports the change of page to the listener, which
			// corrects them.
			imageNumText.setText("1/" + pictures.size());
			ImageInfo info = pictures.get(0);
			if (!TextUtils.isEmpty(info.getDescription())) {
				SpannableString text = FaceConversionUtil
						.getInstance().convertText(getCurrentActivity(),
								info.getDescription(), Constants.gridItemHeightC);
				descriptionView.setMText(text);
				descriptionView.setVisibility(View.VISIBLE);
			} else {
				descriptionView.setVisibility(View.GONE);
			}

			adapter = new ViewPagerAdapter();
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// For example, with 5 pictures, selecting index 2 shows "3/5".
					imageNumText
							.setText((position + 1) + "/" + pictures.size());

					ImageInfo info = pictures.get(position);
					if (!TextUtils.isEmpty(info.getDescription())) {
						SpannableString text = FaceConversionUtil
								.getInstance().convertText(getCurrentActivity(),
										info.getDescription(), Constants.gridItemHeightC);
						descriptionView.setMText(text);
						descriptionView.setVisibility(View.VISIBLE);
					} else {
						descriptionView.setVisibility(View.GONE);
					}

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

			// ViewPager clamps an index past the last page to the last page.
			viewPager.setCurrentItem(position);
		}

		rotateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentInfo != null) {
					if (adapter != null) {

						// getCurrentView returns the view passed to setPrimaryItem, that is, the
						// page on screen rather than the one currentInfo describes.
						TouchImageView imageView = (TouchImageView) adapter
								.getCurrentView().findViewById(R.id.id_img);

						// Each tap turns the picture shown a further 90 degrees.
						bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
						if (bitmap != null) {
							// The rotated bitmap replaces the view's image, so the next tap starts
							// from it. The turn is lost once the pager destroys the page and later
							// rebuilds it from the loader.
							bitmap = ImageDispose.rotateBitmap(90,
									bitmap);

							imageView.setImageBitmap(bitmap);
						}
					}

				}

			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Inflates one touchimageview layout per page and returns that view as the page key. It also
	 * remembers the primary page so the rotate button can find it.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private View mCurrentView;
		DisplayImageOptions displayOptions = ImageLoderConfigUtils.getDefaultDisplayOptions();

		public View getCurrentView() {
			return mCurrentView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			TouchImageView imageView = (TouchImageView) view
					.findViewById(R.id.id_img);
			// Clears the image view's drawing cache before the page view is removed from the
			// container.
			imageView.destroyDrawingCache();
			container.removeView(view);
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(getCurrentActivity()).inflate(
					R.layout.touchimageview, null);
			TouchImageView imageView = (TouchImageView) view
					.findViewById(R.id.id_img);
			currentInfo = pictures.get(position);
			if(!TextUtils.isEmpty(currentInfo.getLargeUrl()))
			{
				if(currentInfo.getLargeUrl()
						.startsWith("file://"))
				{
					ImageLoader.getInstance()
							.displayImage(currentInfo.getLargeUrl(), imageView, displayOptions);
				}else if(currentInfo.getLargeUrl()
						.startsWith("drawable://"))
				{
					ImageLoader.getInstance()
							.displayImage(currentInfo.getLargeUrl(), imageView, displayOptions);
				}else if(currentInfo.getLargeUrl()
						.startsWith("http://"))
				{
					ImageLoader.getInstance()
							.displayImage(currentInfo.getLargeUrl(), imageView, displayOptions);
				}
				else{

					ImageLoader.getInstance()
							.displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(),currentInfo.getLargeUrl()), imageView, displayOptions);
				}
			}

			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are their own keys, since instantiateItem returns the inflated view.
			return view == object;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
								   Object object) {

			// ViewPager calls this for the page being shown. It is the only place mCurrentView is
			// set, so it is null until the first call.
			mCurrentView = (View) object;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initView, whose findViewById calls rely on it.
		setContentView(R.layout.mellera_activity_brower_big_picture);
		initView();
	}

}
