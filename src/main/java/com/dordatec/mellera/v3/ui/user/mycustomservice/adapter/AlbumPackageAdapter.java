/*
 * Feeds a list of AlbumPackage beans to an AdapterView, one row per package showing its name with
 * photo count and its price text. Rows are inflated once and then reused through a ViewHolder
 * stored as the row's tag, so getView only rebinds text and colours. While binding, the adapter
 * remembers the position of a recommended package and paints that row in highlight colours.
 * Callers read that position through getSelectedPosition, so it is only meaningful after the rows
 * have been drawn.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumPackage;

import java.util.List;

public class AlbumPackageAdapter extends BaseAdapter {
    private Context context;
    private List<AlbumPackage> packages;
    /**
     * Stays -1 until getView binds a recommended package. It is set only during rendering and is
     * never reset, so it holds the last recommended row that was drawn.
     */
    private int selectedPosition = -1;

    public AlbumPackageAdapter(Context context, List<AlbumPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must trigger
     * the refresh before the new list shows.
     */
    public void setPackages(List<AlbumPackage> packages){
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int i) {
        return packages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position itself is returned as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.album_package_item, null);

            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.id_package_layout);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.id_package_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.id_package_price);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }


        AlbumPackage bean = packages.get(position);

        // For example, a package named A with 20 photos shows as "A (20张)".
        viewHolder.nameView.setText(bean.getName() + " (" + bean.getPhotoNum() + "张)");
        viewHolder.priceView.setText(bean.getPriceText());

        // 推荐的套餐记录位置并高亮背景
        if(bean.isRecommended()){
            selectedPosition = position;
            viewHolder.layout.setBackgroundResource(R.color.album_package_choose);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_white));
            viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.color_white));
        }else{
            // Both branches set the background and both text colours because a recycled row may
            // still carry the highlight from an earlier recommended package.
            viewHolder.layout.setBackgroundResource(R.drawable.white_background_with_gray_stroke);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.common_black_text));
            viewHolder.priceView.setTextColor(context.getResources().getColor(R.color.common_black_text));
        }
        return convertView;
    }
}
