/*
 * Fills a grid with album product packages, each cell showing the package's template image and
 * name. Cell size is derived once from the screen width. Tapping a cell posts that package object
 * on the default EventBus, so whichever subscriber listens for it reacts; the adapter itself does
 * no navigation.
 */
package com.dordatec.mellera.v3.ui.myalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProductPackage;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumPackageAdapter extends BaseAdapter {
    private List<AlbumProductPackage> packages;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private int itemWidth;
    private int itemHeight;

    public AlbumPackageAdapter(Context context, List<AlbumProductPackage> packages) {
        this.packages = packages;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Scaled display options with a placeholder drawable, applied to every cell image.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_640_360, 0, ImageScaleType.EXACTLY);
        // Two cells share the screen width minus 90dp, and the height is 36/50 of the width. For
        // example, 1080px wide at density 3 gives (1080 − 270) / 2 = 405 wide and 405 × 36 / 50 =
        // 291 high, after integer division.
        itemWidth = (Constants.screenWidth - DensityUtil.dip2px(context, 90.0F)) / 2;
        itemHeight = itemWidth * 36 / 50;
    }

    public int getCount() {
        return packages != null ? packages.size() : 0;
    }

    /**
     * Returns null and 0, so getView reads the list directly and callers cannot look items up
     * through these methods.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final AlbumProductPackage pkg;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_album_product_package_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.id_img);
            viewHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.id_img_rl);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.id_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Applied on every bind, so recycled cells also get the computed size.
        ViewAdapter.setViewSize(viewHolder.imageLayout, itemWidth, itemHeight);
        pkg = packages.get(position);

        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, pkg.getTemplateUrl()), viewHolder.imageView, imageOptions);
        viewHolder.nameView.setText(pkg.getTemplateName());

        // A new listener per bind captures this position's package, so a recycled cell posts its
        // current package, not an older one.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EventBus.getDefault().post(pkg);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        RelativeLayout imageLayout;
        TextView nameView;
    }
}
