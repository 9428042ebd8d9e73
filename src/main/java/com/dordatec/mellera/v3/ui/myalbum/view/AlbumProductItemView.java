/*
 * All the work happens in the constructor. It builds a fixed-width vertical card with the product
 * thumbnail, its name and a label showing whether the user has enough photos, wires the tap, and
 * appends the card to the container. The object keeps no state afterwards. The label is decided by
 * comparing the product's required photo count with the user's total.
 */
package com.dordatec.mellera.v3.ui.myalbum.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProduct;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.ui.myalbum.MyAlbumActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的相册顶部的时光相册商品: picture, name and a "可定制"/"照片数不够" label (id_deal, which
 * MyAlbumActivity.updateProductButtons updates later), appended to the container. A tap hands the
 * product to MyAlbumActivity.onAlbumProductSelected.
 */
public class AlbumProductItemView {

    public AlbumProductItemView(final Context context, final AlbumProduct product, int totalPhotoNum, LinearLayout container) {
        // 90 dp in pixels. It is both the card width and the side of the square thumbnail.
        int width = DensityUtil.dip2px(context, 90.0F);
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_white));

        ImageView logoView = new ImageView(context);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail area is square, width by width, so CENTER_CROP trims the picture to fill
        // it.
        itemLayout.addView(logoView, new LinearLayout.LayoutParams(width, width));
        // Universal Image Loader fetches the picture asynchronously and sets it into the view when
        // it arrives.
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, product.getThumbnailUrl()), logoView);

        TextView nameView = new TextView(context);
        // Kept to one line so a long name cannot grow the card and push the label down.
        nameView.setSingleLine(true);
        nameView.setTextSize(13);
        nameView.setText(product.getProductName());
        itemLayout.addView(nameView);

        TextView dealView = new TextView(context);
        // The fixed id lets the activity find this label inside the card later.
        dealView.setId(R.id.id_deal);
        dealView.setTextSize(12);
        int padding = DensityUtil.dip2px(context, 4.0F);
        // The padding is 8 dp on the sides and half of 4 dp above and below. The half uses integer
        // pixel division, so 9 px becomes 4 px.
        dealView.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        // The label says not enough photos when the user has none, or when the product needs more
        // than the user has. For example, photoNum 20 with totalPhotoNum 15 shows 照片数不够, while 15
        // with 15 shows 可定制.
        if (totalPhotoNum <= 0 || product.getPhotoNum() > totalPhotoNum) {
            dealView.setText("照片数不够");
            dealView.setTextColor(context.getResources().getColor(R.color.common_gray_text));
            dealView.setBackgroundResource(R.drawable.common_dialog_grey_bg_15);
        } else {
            dealView.setText("可定制");
            dealView.setTextColor(context.getResources().getColor(R.color.color_white));
            dealView.setBackgroundResource(R.drawable.common_dialog_blue_bg_15);
        }
        itemLayout.addView(dealView);

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a MyAlbumActivity context handles the tap. In any other context the click
                // does nothing.
                if (context instanceof MyAlbumActivity) {
                    ((MyAlbumActivity) context).onAlbumProductSelected(product);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every card gets a 10 dp left margin, the first one included.
        params.leftMargin = DensityUtil.dip2px(context, 10.0F);
        container.addView(itemLayout, params);
    }
}
