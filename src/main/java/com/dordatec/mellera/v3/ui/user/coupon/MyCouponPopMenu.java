/*
 * Bottom pop-up listing where a coupon can be used: online video, hour album, custom album and
 * score mall. The constructor inflates the menu layout and wires each entry to start its screen
 * from the host activity. Before showing it, the caller passes a string of use codes to
 * setMenuItems, which colours and enables the matching entries and greys and disables the rest. A
 * tap on the root view outside the entries dismisses the window.
 */
package com.dordatec.mellera.v3.ui.user.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.score.ScoreMallTabActivity;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.MyCustomServiceDetailActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OrderAlbumIntroductionActivity;

public class MyCouponPopMenu extends PopupWindow {
    private View onlineVideoLayout, hourAlbumLayout, customAlbumLayout, scoreMallLayout;
    private ImageView onlineVideoImg, hourAlbumImg, customAlbumImg, scoreMallImg;

    private Activity activity;
    private OnMenuClickListener menuClickListener;

    public MyCouponPopMenu(Activity activity) {
        super(activity);

        // The host activity is kept because every entry starts its screen through it and
        // setWindowAlpha changes its window.
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        View mMenuView = LayoutInflater.from(activity).inflate(R.layout.coupon_my_coupon_pop_menu_layout, null);

        this.setContentView(mMenuView);
        // Full width with wrap-content height makes the window a strip across the screen when
        // shown with Gravity.BOTTOM, as MyCouponActivity does.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window takes focus and has a background drawable, which PopupWindow uses to close it
        // on Back or on a touch outside it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setTouchable(true);


        onlineVideoLayout = mMenuView.findViewById(R.id.online_video_layout);
        hourAlbumLayout = mMenuView.findViewById(R.id.hour_ablum_layout);
        customAlbumLayout = mMenuView.findViewById(R.id.custom_album_layout);
        scoreMallLayout = mMenuView.findViewById(R.id.score_mall_layout);

        onlineVideoImg = (ImageView) mMenuView.findViewById(R.id.online_video_img);
        hourAlbumImg = (ImageView) mMenuView.findViewById(R.id.hour_album_img);
        customAlbumImg = (ImageView) mMenuView.findViewById(R.id.custom_album_img);
        scoreMallImg = (ImageView) mMenuView.findViewById(R.id.score_mall_img);

        // Entry taps start the target screen but do not dismiss the menu; the detail and
        // introduction screens receive their product through the productId string extra.
        onlineVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("productId", "1");
                intent.setClass(activity, MyCustomServiceDetailActivity.class);
                activity.startActivity(intent);
            }
        });

        hourAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, TimeAlbumActivity.class);
                activity.startActivity(intent);
            }
        });

        customAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("productId", "6");
                intent.setClass(activity, OrderAlbumIntroductionActivity.class);
                activity.startActivity(intent);
            }
        });

        scoreMallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ScoreMallTabActivity.class);
                activity.startActivity(intent);
            }
        });

        // Only taps that reach the root view itself close the menu; a tap on an enabled entry is
        // handled by that entry's own listener.
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null or empty string returns early and leaves the entries as they were. Each code is
     * tested with contains: "1" video, "3" hour album, "2" custom album, "4" score mall. Example:
     * "1,4" colours and enables video and score mall and greys out both albums. Matching is by
     * substring, so "14" also counts as both 1 and 4.
     */
    private void updateMenuState(String menus) {
        if (TextUtils.isEmpty(menus)) {
            return;
        }

        onlineVideoImg.setBackgroundResource(menus.contains("1") ? R.drawable.home_addvalue_video : R.drawable.home_addvalue_video_grey);
        hourAlbumImg.setBackgroundResource(menus.contains("3") ? R.drawable.home_addvalue_hour_album : R.drawable.home_addvalue_hour_album_grey);
        customAlbumImg.setBackgroundResource(menus.contains("2") ? R.drawable.home_addvalue_custom_album : R.drawable.home_addvalue_custom_album_grey);
        scoreMallImg.setBackgroundResource(menus.contains("4") ? R.drawable.home_addvalue_score_mall : R.drawable.home_addvalue_score_mall_grey);

        // A disabled view does not fire its click listener, so greyed entries cannot be opened.
        onlineVideoLayout.setEnabled(menus.contains("1"));
        hourAlbumLayout.setEnabled(menus.contains("3"));
        customAlbumLayout.setEnabled(menus.contains("2"));
        scoreMallLayout.setEnabled(menus.contains("4"));

    }

    public OnMenuClickListener getMenuClickListener() {
        return menuClickListener;
    }

    /**
     * Dims or restores the host window by writing alpha into its layout attributes and applying
     * them again.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }


    /**
     * Called by MyCouponActivity to set up the entries just before showAtLocation.
     */
    public void setMenuItems(String menus) {
        updateMenuState(menus);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Callback type for a menu tap with its position and title; this class only stores and returns
     * it.
     */
    public interface OnMenuClickListener {
        public void onMenuClick(int position, String menuTile);
    }
}
