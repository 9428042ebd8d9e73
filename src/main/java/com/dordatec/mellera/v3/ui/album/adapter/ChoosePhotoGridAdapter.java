/*
 * Shows the photos picked for upload in a grid, followed by an add tile until the list holds
 * maxCount entries. Each photo cell loads its local file through the shared ImageLoader. In select
 * mode, tapping a cell's selected icon deletes that photo from the list and from the shared
 * Bimp.selectedPaths. When the list becomes empty, the hosting activity is told to leave delete
 * mode. Tapping the add tile opens the photo picker, and tapping a photo opens
 * PictureBrowserActivity; the context is cast to MyAlbumUploadPhotoActivity when sourceType is 1
 * and to ChooseUploadPhotoActivity otherwise.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.ChooseUploadPhotoActivity;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.myalbum.MyAlbumUploadPhotoActivity;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 类名：ChoosePhotoGridAdapter
 * 描述：选择上传相册适配器
 */
public class ChoosePhotoGridAdapter extends BaseAdapter {

    private List<UploadFile> uploadFiles;
    private Context context;
    /**
     * Picks both the host activity type used in casts and the arguments passed to PickPhotoUtil.
     */
    private int sourceType;//请求来源 1：我的相册
    /**
     * Controls whether the selected icon is shown and whether tapping it deletes the photo.
     */
    private boolean selectMode = false;
    /**
     * Once the list reaches this size, getCount drops the trailing add tile.
     */
    private int maxCount;

    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    public ChoosePhotoGridAdapter(Context context, List<UploadFile> uploadFiles, int sourceType, int maxCount) {
        this.uploadFiles = uploadFiles;
        this.context = context;
        this.sourceType = sourceType;
        this.maxCount = maxCount;

        inflater = LayoutInflater.from(context);
        displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo,
                0, ImageScaleType.EXACTLY);
    }

    /**
     * 设置选择模式
     *
     * @param selectMode 是否是选择模式
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * 是否是选择模式
     *
     * @return 是否是选择模式
     */
    public boolean isSelectMode() {
        return this.selectMode;
    }

    @Override
    public int getCount() {
        // The extra slot is the add tile. With maxCount 9: 3 files give 4 cells (3 photos plus
        // add), 9 files give 9 cells and no add tile, and a null list gives 1.
        return uploadFiles == null ? 1 : (uploadFiles.size() == maxCount ? maxCount : uploadFiles.size() + 1);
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
            convertView = inflater.inflate(R.layout.school_choose_upload_photo_item,
                    null);

            viewHolder = new ViewHolder();
            viewHolder.photoLogo = (ImageView) convertView.findViewById(R.id.id_photo_logo);
            viewHolder.addIcon = (ImageView) convertView.findViewById(R.id.id_add_photo);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.is_selected);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the trailing add tile has a position equal to the list size; every lower position
        // maps to a photo.
        if (position == uploadFiles.size()) {
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.addIcon.setVisibility(View.VISIBLE);
            viewHolder.photoLogo.setVisibility(View.GONE);

            if (position == maxCount) {
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.addIcon.setVisibility(View.GONE);
                viewHolder.photoLogo.setVisibility(View.GONE);
            }
        } else {
            final UploadFile uploadFile = uploadFiles.get(position);
            if (isSelectMode()) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }

            viewHolder.photoLogo.setVisibility(View.VISIBLE);
            viewHolder.addIcon.setVisibility(View.GONE);

            // The tag remembers the last path loaded into this ImageView, so a recycled view
            // already showing the same file is not reloaded.
            if (!uploadFile.getPicPath().equals(viewHolder.photoLogo.getTag())) {
                ImageLoader.getInstance().displayImage(
                        ImageDownloader.Scheme.FILE.wrap(uploadFile.getPicPath()), viewHolder.photoLogo,
                        displayOptions);
                viewHolder.photoLogo.setTag(uploadFile.getPicPath());
            }
        }

        // The listener is rebound on every getView so it captures this cell's current position;
        // after a removal, notifyDataSetChanged rebinds the cells with their shifted positions.
        viewHolder.selectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectMode()) {
                    // The path is looked up by position, so it must be removed from
                    // Bimp.selectedPaths before the list entry at that position is removed.
                    Bimp.selectedPaths.remove(uploadFiles.get(position).getPicPath());
                    uploadFiles.remove(position);
                    notifyDataSetChanged();

                    // Deleting the last photo ends delete mode in the host, using the method that
                    // matches sourceType.
                    if (uploadFiles != null) {
                        if (uploadFiles.size() == 0) {
                            if (sourceType == 1) {
                                ((MyAlbumUploadPhotoActivity) context).resetDeleteState();
                            } else {
                                ((ChooseUploadPhotoActivity) context).resetDeleteMode();
                            }
                        }
                    }
                }
            }
        });

        // 添加或预览图片
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the add tile, the host is first asked to sync its selection, then the picker
                // opens with the arguments chosen by sourceType.
                if (position == uploadFiles.size()) {
                    if (sourceType == 1) {
                        ((MyAlbumUploadPhotoActivity) context).syncBimpPaths();
                        PickPhotoUtil.showPickOrGrid(context,
                                10, true);
                    } else {
                        ((ChooseUploadPhotoActivity) context).syncSelectedImages();
                        PickPhotoUtil.showPickOrGrid(context,
                                99,
                                false);
                    }
                } else {
                    // The browser receives a single-element array holding only this photo's path.
                    PictureBrowserActivity.startFromUrls(context, new String[]{
                            uploadFiles.get(position).getPicPath()
                    });
                }
            }
        });

        return convertView;
    }

    /**
     * Cached child views, stored as the tag of the inflated cell so recycled cells skip
     * findViewById.
     */
    private class ViewHolder {
        ImageView photoLogo;
        ImageView addIcon;
        ImageView selectedIcon;
    }

}
