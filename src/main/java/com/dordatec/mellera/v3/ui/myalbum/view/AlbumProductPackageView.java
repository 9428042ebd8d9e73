/*
 * The constructor adds an empty two-column grid to the given layout straight away. setPackageData
 * fills it and may be called any number of times, each call replacing the adapter with a new one
 * over the given list. Until the first call the grid shows nothing.
 */
package com.dordatec.mellera.v3.ui.myalbum.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProductPackage;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.ui.myalbum.adapter.AlbumPackageAdapter;

import java.util.List;

/**
 * 时光相册套餐选择: a two-column grid of a product's packages, put into the given overlay layout.
 * A tapped package is posted on the default EventBus by AlbumPackageAdapter; the screen that
 * shows the overlay subscribes to AlbumProductPackage and hides it.
 */
public class AlbumProductPackageView {
    private Context context;
    private GridView gridView;

    public AlbumProductPackageView(Context context, LinearLayout layout) {
        this.context = context;
        // One 10 dp value serves as the gap between cells and as the padding around the grid.
        int space = DensityUtil.dip2px(context, 10.0F);
        gridView = new GridView(context);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(space);
        gridView.setVerticalSpacing(space);
        gridView.setPadding(space, space, space, space);
        gridView.setBackgroundColor(Color.WHITE);
        // The grid spans the layout's full width and its height wraps the content.
        layout.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setPackageData(List<AlbumProductPackage> packages) {
        // A new adapter is built each time, so the grid is redrawn from the given list and the
        // previous adapter is dropped.
        gridView.setAdapter(new AlbumPackageAdapter(context, packages));
    }
}
