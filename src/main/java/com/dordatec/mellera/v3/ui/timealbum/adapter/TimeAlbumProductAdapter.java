/*
 * Fills a list with time-album products, one row each with a banner image, a name and a price.
 * Rows are recycled through a ViewHolder kept in the view tag. Each row's click listener opens the
 * product's introduction screen and passes the product as a Serializable extra. The banner size is
 * computed once in the constructor from the screen width, and the same size is applied to every
 * row.
 */
package com.dordatec.mellera.v3.ui.timealbum.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProduct;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.tools.imageloader.Releasebitmap;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumIntroductionActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.List;

public class TimeAlbumProductAdapter extends BaseAdapter {
    private List<AlbumProduct> products;
    private Context context;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private Releasebitmap bitmapReleaser;
    /**
     * 图片显示的宽高
     */
    private int imageWidth;
    private int imageHeight;

    public TimeAlbumProductAdapter(Context context, List<AlbumProduct> products, Releasebitmap bitmapReleaser) {
        this.products = products;
        this.context = context;
        this.bitmapReleaser = bitmapReleaser;
        inflater = LayoutInflater.from(context);
        // One options object, built once, is shared by all rows: a placeholder drawable and exact
        // scaling to the target size.
        displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_640_360, 0, ImageScaleType.EXACTLY);
        imageWidth = Constants.screenWidth - DensityUtil.dip2px(context, 20.0f);
        // Multiplying before dividing keeps integer precision. For example, a 1080-pixel screen at
        // density 3 gives a width of 1080 − 60 = 1020 and a height of 1020 × 256 / 612 = 426.
        imageHeight =  imageWidth * 256 / 612;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than throwing.
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Nothing uses getItem here; the click listener below reads the product straight from the
        // list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout params of the item's root are not
            // applied from the parent.
            convertView = inflater.inflate(R.layout.time_album_product_item, null);
            holder = new ViewHolder();
            holder.productLogo = (ImageView) convertView.findViewById(R.id.id_product_logo);
            holder.productName = (TextView) convertView.findViewById(R.id.id_product_name);
            holder.productPrice = (TextView) convertView.findViewById(R.id.id_product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The size is set on every bind, so recycled rows keep the banner size.
        ViewAdapter.setViewSize(holder.productLogo, imageWidth, imageHeight);
        final AlbumProduct product = products.get(position);
        // The relative photo URL is resolved through AppCommonUtil, and bitmapReleaser is passed
        // to the loader as its load listener.
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context,product.getPhotoAdUrl()), holder.productLogo, displayOptions, bitmapReleaser);
        holder.productName.setText(product.getProductName());
        // Formats the price with Tools.formatDecimal and puts a yuan sign in front.
        holder.productPrice.setText("¥" + Tools.formatDecimal(product.getPrice()));

        // A new listener is set on every bind so that a recycled row opens the product at its
        // current position, not an old one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TimeAlbumIntroductionActivity.class);
                // The key "album_product" must match the extra that TimeAlbumIntroductionActivity
                // reads in initData.
                intent.putExtra("album_product", (Serializable) products.get(position));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView productLogo;
        TextView productName;
        TextView productPrice;
    }
}
