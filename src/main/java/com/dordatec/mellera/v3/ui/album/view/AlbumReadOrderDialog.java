/*
 * Shows one album order in a cancelable dialog: the customer logo, name, creation time, package,
 * price and custom description. Refuse and commit taps go back to the caller together with the
 * list position given to the constructor. The layout is inflated, and its views are looked up,
 * only inside show() after the base show runs, so bindData and the button wiring happen only once
 * the dialog is displayed. The listener must be set with setListener before the user can tap a
 * button.
 */
package com.dordatec.mellera.v3.ui.album.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumOrderInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.callback.OnAlbumDialogListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AlbumReadOrderDialog extends AlertDialog implements View.OnClickListener {

    private ImageView logoView;
    private TextView nameView;
    private TextView timeView;
    private TextView orderDetailView;
    private TextView priceView;
    private TextView contentView;
    private TextView refuseButton;
    private TextView commitButton;

    private Context context;
    private AlbumOrderInfo orderInfo;
    /**
     * Passed back unchanged to both listener callbacks so the caller can tell which order was
     * acted on; the dialog uses it for nothing else.
     */
    private int position;

    private DisplayImageOptions displayOptions;

    private OnAlbumDialogListener listener;

    public AlbumReadOrderDialog(Context context, AlbumOrderInfo orderInfo, int position) {
        super(context);

        this.context = context;
        this.orderInfo = orderInfo;
        this.position = position;

        // The avatar falls back on the login logo drawable; these options are built once per
        // dialog and reused when bindData loads the image.
        displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_login_logo,
                0, ImageScaleType.EXACTLY);
    }

    private void bindData() {
        // The full image URL is built from the order's logo path, and the image loads
        // asynchronously through the shared ImageLoader singleton.
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context,orderInfo.getImageLogoUrl()), logoView, displayOptions);
        nameView.setText(orderInfo.getCustomerName());
        timeView.setText(CalendarUtil.formatToMinute(orderInfo.getCreateTime()));
        // For a package named X with 20 photos this shows "X(20张)", and a price of 99 shows as
        // "99元"; getAlbumPackage is read three times, so it must not be null.
        orderDetailView.setText(orderInfo.getAlbumPackage().getName() + "(" + orderInfo.getAlbumPackage().getPhotoNum() + "张)");
        priceView.setText(orderInfo.getAlbumPackage().getPrice() + "元");
        contentView.setText(orderInfo.getCustomDesc());
        refuseButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    public void setListener(OnAlbumDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides which callback fires.
        switch (v.getId()) {
            case R.id.id_refuse:
                // listener has no null check, so setListener must have been called before either
                // button can be tapped.
                listener.onNegativeClick(position);
                break;
            case R.id.id_commit:
                listener.onPositiveClick(position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // The base show must run first, because the window has to exist before setContentView and
        // the getWindow attributes below.
        super.show();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // This runs on every show, so showing the dialog again inflates a fresh layout and binds
        // the data again.
        View view = LayoutInflater.from(context).inflate(R.layout.album_read_order_layout, null);
        setContentView(view);

        logoView = (ImageView) findViewById(R.id.id_logo);
        nameView = (TextView) findViewById(R.id.id_name);
        timeView = (TextView) findViewById(R.id.id_time);
        orderDetailView = (TextView) findViewById(R.id.id_order_detail);
        priceView = (TextView) findViewById(R.id.id_price);
        contentView = (TextView) findViewById(R.id.id_content);
        refuseButton = (TextView) findViewById(R.id.id_refuse);
        commitButton = (TextView) findViewById(R.id.id_commit);

        // 对话框宽度为屏幕宽度的90%
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Constants.screenWidth is read when the dialog is shown; for example, a width of 1080
        // gives a dialog width of 972 px.
        lp.width = (int) (Constants.screenWidth * 0.9);
        getWindow().setAttributes(lp);

        bindData();
    }
}
