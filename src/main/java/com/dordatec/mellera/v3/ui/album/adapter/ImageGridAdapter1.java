/*
 * Lists local image paths in a grid where tapping an image toggles its membership in the shared
 * Bimp.selectedPaths list. The number of selections is capped at maxCount minus reservedCount.
 * Each bind makes the cell a square of Constants.gridItemWidthD and loads the file unless the
 * ImageView's tag already holds the same path. It also sets the selection overlay from the shared
 * list, so recycled cells show the correct state. After each accepted or refused toggle, the
 * selected count is reported to the host, which is cast to ImageGridActivity.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 类名：ImageGridAdapter1
 * 描述：本地图片选择网格适配器
 */
public class ImageGridAdapter1 extends BaseAdapter {

	private List<String> imagePaths;
	private Context context;
    private boolean selectMode = false;
    /**
     * When true, images that AppCommonUtil.isLargeImage rejects cannot be toggled at all.
     */
    private boolean checkPixelSize = false;//是否开启像素判断
    private int maxCount;//最大提交图片数量
    /**
     * Subtracted from maxCount to get how many paths may be selected in this grid.
     */
    private int reservedCount;//暂存比数

	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;

    public ImageGridAdapter1(Context context, List<String> imagePaths, int maxCount, int reservedCount, boolean checkPixelSize) {
        this.imagePaths = imagePaths;
		this.context = context;
        this.maxCount = maxCount;
        this.reservedCount = reservedCount;
        this.checkPixelSize = checkPixelSize;
		inflater = LayoutInflater.from(context);
		displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo,
                0, ImageScaleType.EXACTLY);
	}

    /**
     * 设置选择模式
     * @param selectMode 是否是选择模式
     */
    public void setSelectMode(boolean selectMode){
        this.selectMode = selectMode;
    }

    /**
     * 是否是选择模式
     * @return 是否是选择模式
     */
    public boolean isSelectMode(){
        return this.selectMode;
    }

	@Override
	public int getCount() {
		return imagePaths != null ? imagePaths.size() : 0;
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
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_grid, null);

			viewHolder = new ViewHolder();
			viewHolder.container = (RelativeLayout) convertView
					.findViewById(R.id.id_rl);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.selectedLayer = (RelativeLayout) convertView
					.findViewById(R.id.isselected);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final String path = imagePaths.get(position);

		// The size is reapplied on every bind, including for recycled views.
		ViewAdapter.setViewSize(viewHolder.container, Constants.gridItemWidthD,
                Constants.gridItemWidthD);

		viewHolder.selectedLayer.setVisibility(View.GONE);

		if (!path.equals(viewHolder.image.getTag())) {
			ImageLoader.getInstance().displayImage(
					ImageDownloader.Scheme.FILE.wrap(path), viewHolder.image,
					displayOptions);
			viewHolder.image.setTag(path);
		}

		// A final copy so the anonymous listener can reach this cell's overlay.
		final ViewHolder clickHolder = viewHolder;

		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // The pixel check runs before the selection lookup, so a failing image shows the
                // toast and returns without being selected or deselected.
                if(checkPixelSize && !AppCommonUtil.isLargeImage(path)){
                    Toast.showMessage(context, "像素不够");
                    return;
                }

				// A selected path is removed and its overlay hidden. Otherwise it is added only
				// while below the cap. The host count is updated after either branch.
				if (Bimp.selectedPaths.contains(path)) {
					Bimp.selectedPaths.remove(path);
					clickHolder.selectedLayer.setVisibility(View.GONE);
				} else {
					// Example: maxCount 9 and reservedCount 3 allow 6 selections, so with 6 paths
					// already selected the next tap shows the toast instead of adding.
					if (Bimp.selectedPaths.size() >= maxCount - reservedCount) {
						Constants.showToastText(context, "最多选择" + maxCount + "张图片");
					} else {
						Bimp.selectedPaths.add(path);
						clickHolder.selectedLayer.setVisibility(View.VISIBLE);
					}
				}

				((ImageGridActivity) context).updateSelectedCount(Bimp.selectedPaths.size());
			}
		});

		// The overlay is derived from the shared list on every bind, because a recycled view still
		// carries the previous cell's overlay state.
		if (Bimp.selectedPaths.contains(path)) {
			viewHolder.selectedLayer.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectedLayer.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		RelativeLayout container;
		ImageView image;
		RelativeLayout selectedLayer;
	}
}
