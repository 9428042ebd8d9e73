/*
 * Backs a pinned-section list of album entries of three kinds: type 1 is a date header that pins,
 * type 0 is a row holding a nested photo grid, and type 2 is an error placeholder. In select mode,
 * tapping a header checks or unchecks every photo in the item right after it. Tapping a photo
 * recounts the selection. After either change, getCheckedCount recounts selected photos, re-syncs
 * each header with its row and reports the count to the hosting MyAlbumActivity.
 * getCheckedPhotoPaths joins the selected photo ids for the caller. The code relies on each photo
 * row directly following its header and on the context being a MyAlbumActivity.
 */
package com.dordatec.mellera.v3.ui.myalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumDetailItem;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.ui.album.adapter.PhotoGridAdapter;
import com.dordatec.mellera.v3.ui.album.callback.OnGridItemClick;
import com.dordatec.mellera.v3.ui.myalbum.MyAlbumActivity;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumPhotoListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private ArrayList<AlbumDetailItem> items;
    private Context context;

    private boolean selectMode = false;
    private View parentView;

    public MyAlbumPhotoListAdapter(Context context, ArrayList<AlbumDetailItem> items, View parentView) {
        this.items = items;
        this.context = context;
        this.parentView = parentView;
    }

    public void setItems(ArrayList<AlbumDetailItem> items) {
        this.items = items;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only date headers stay pinned while scrolling.
        return viewType == 1;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;

    }

    @Override
    public int getViewTypeCount() {
        // Must cover every item.type value, because getItemViewType returns the type as it is.
        // Types therefore have to stay within 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final AlbumDetailItem item = items.get(position);
        // The cast from getTag is sound only because the list recycles views by the type from
        // getItemViewType. A header view is never handed to a photo row.
        if (item.type == 1) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.school_album_detail_pinned_layout, null);
                holder.dateView = (TextView) convertView.findViewById(R.id.id_date);
                holder.chooseImage = (ImageView) convertView.findViewById(R.id.id_choose_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (item.type == 0) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.school_album_detail_grid_layout, null);
                holder.gridView = (MyGridView) convertView.findViewById(R.id.id_gridview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (item.type == 2) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.my_space_error_layout, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        switch (item.type) {
            case 0: { //相片
                List<PhotoInfo> photos = item.getPhotos();
                if (photos != null && photos.size() > 0) {
                    // A new nested adapter is built on every bind, and its edit mode follows this
                    // adapter's select mode.
                    PhotoGridAdapter adapter = new PhotoGridAdapter(context, photos);
                    adapter.setEditMode(isSelectMode());
                    adapter.setItemClickListener(new OnGridItemClick() {
                        @Override
                        public void onPhotoClick(PhotoInfo photoInfo) {
                            // In select mode a tap recounts and refreshes. Otherwise the photo's
                            // URL is opened in the activity's browser.
                            if (isSelectMode()) {
                                ((MyAlbumActivity) context).updateSelectedCount(getCheckedCount());
                                notifyDataSetChanged();
                            } else {

                                ((MyAlbumActivity) context).openPictureBrowser(photoInfo.getUrl());
                            }
                        }
                    });
                    holder.gridView.setAdapter(adapter);
                }
                break;
            }
            case 1: { //日期
                holder.dateView.setText(item.getRemark());
                if (isSelectMode()) {
                    holder.chooseImage.setVisibility(View.VISIBLE);
                    if (item.isChecked()) {
                        holder.chooseImage.setImageResource(R.drawable.common_choose_true);
                    } else {
                        holder.chooseImage.setImageResource(R.drawable.common_choose_false);
                    }
                } else {
                    holder.chooseImage.setVisibility(View.GONE);
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSelectMode()) {
                            // Toggles the header and applies the same state to the photos of the
                            // next item. The bounds check covers a header in last position.
                            if (item.isChecked()) {
                                item.setChecked(false);
                                if (position + 1 < items.size()) {
                                    setPhotosChecked(items.get(position + 1).getPhotos(), false);
                                }
                            } else {
                                item.setChecked(true);
                                if (position + 1 < items.size()) {
                                    setPhotosChecked(items.get(position + 1).getPhotos(), true);
                                }
                            }
                            ((MyAlbumActivity) context).updateSelectedCount(getCheckedCount());
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
            }
            case 2:
                LinearLayout errorLayout = (LinearLayout) convertView.findViewById(R.id.page_error_layout);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorLayout.getLayoutParams();

                // Stretches the error view over the space left below parentView, minus 70dp. For
                // example, 1920 − 600 − 210 (70dp at density 3) = 1110px.
                layoutParams.height = DeviceUtils.getScreenHeight(context) - parentView.getHeight() - DensityUtil.dip2px(context, 70.0F);

                errorLayout.setLayoutParams(layoutParams);
                errorLayout.setVisibility(View.VISIBLE);

                break;
        }

        return convertView;
    }

    private void setPhotosChecked(List<PhotoInfo> photos, boolean check) {
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).setSelected(check);
        }
    }

    /**
     * 获取被选中照片的标识,以逗号分隔
     */
    public String getCheckedPhotoPaths() {
        // Collects ids, not paths, from photo rows only. Selected ids 5 and 9 give "5,9,", which
        // is trimmed to "5,9". No selection or no items gives an empty string.
        String picPath = "";
        if (items != null && items.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).type == 0) {
                    List<PhotoInfo> photos = items.get(i).getPhotos();
                    if (photos != null) {
                        for (int j = 0; j < photos.size(); j++) {
                            if (photos.get(j).isSelected()) {
                                stringBuffer.append(photos.get(j).getId() + ",");
                            }
                        }
                    }
                }
            }
            picPath = stringBuffer.toString();
            if (picPath.endsWith(",")) {
                picPath = picPath.substring(0, stringBuffer.length() - 1);
            }
        }
        return picPath;
    }

    /**
     * Marks every item, including headers, and sets all photos in photo rows. It does not call
     * notifyDataSetChanged, so the caller has to refresh.
     */
    public void setAllChecked(boolean isSelected) {
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                AlbumDetailItem item = items.get(i);
                item.setChecked(isSelected);
                if (item.type == 0) {
                    List<PhotoInfo> photos = item.getPhotos();
                    setPhotosChecked(photos, isSelected);
                }
            }
        }
    }

    /**
     * Counts the selected photos in item index and checks the header above only when all of them
     * are selected. For example, 4 of 4 selected returns 4 with the header checked, while 3 of 4
     * returns 3 and unchecks it. A row with no photos returns 0 and leaves its header alone. It
     * expects a header at index − 1.
     */
    private int countCheckedPhotos(int index) {
        int result = 0;
        if (items != null && items.size() != 0) {
            List<PhotoInfo> photos = items.get(index).getPhotos();
            if (photos == null || photos.size() == 0) return result;
            result = 0;
            for (int i = 0; i < photos.size(); i++) {
                boolean isChecked = photos.get(i).isSelected();
                if (isChecked) {
                    result++;
                }
            }

            // 照片全选时同步选中上方的日期项
            if (result >= photos.size() && index >= 1) {
                items.get(index - 1).setChecked(true);
            } else {
                items.get(index - 1).setChecked(false);
            }
            // Refreshes the list once per photo row counted.
            notifyDataSetChanged();
        }
        return result;
    }

    /**
     * Sums over photo rows only. Besides counting, it updates header checks through
     * countCheckedPhotos, so calling it changes item state.
     */
    public int getCheckedCount() {
        int result = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == 0) {
                result += countCheckedPhotos(i);
            }
        }
        return result;
    }

    class ViewHolder {
        TextView dateView;
        ImageView chooseImage;
        MyGridView gridView;
    }
}
