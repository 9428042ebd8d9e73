/*
 * Shows a child's name, photo and three contact rows. Tapping the call icon of a row that has a
 * number passes that number to OnNoticeBrowseDialogListener.onNoticeBrowse. The constructor stores
 * the data and builds the image options. show() inflates notice_browse_item_dialog, finds the
 * views, sets a 300dp width and calls bindData, so the rows are rebound on every show(). A call
 * icon gets a click handler only in bindData and only when its number is non-empty.
 */
package com.dordatec.mellera.v3.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.information.callback.OnNoticeBrowseDialogListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 通知浏览item点击弹出
 */
public class NoticeBrowseItemDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private BabyInfoWithPhoneNum babyInfo;
    private DisplayImageOptions imageOptions;
    private OnNoticeBrowseDialogListener listener;

    private TextView nameView, firstLabelView, firstNameView, firstPhoneView, secondNameView, secondPhoneView, thirdNameView, thirdPhoneView;
    private ImageView firstCallButton, secondCallButton, thirdCallButton, logoView;

    public NoticeBrowseItemDialog(Context context, BabyInfoWithPhoneNum babyInfo) {
        super(context);
        this.context = context;
        this.babyInfo = babyInfo;
        // The options are built once, with user_login_logo as the drawable, and reused for every
        // bind.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_login_logo, 0, ImageScaleType.EXACTLY);
    }

    /**
     * Must run after show() has found the views; called earlier it would act on null fields.
     */
    private void bindData() {
        nameView.setText(babyInfo.getName());
        // The URL comes from AppCommonUtil.getImageUrl applied to getBabyNickname. Universal Image
        // Loader loads it asynchronously and needs its configuration initialized before this call.
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, babyInfo.getBabyNickname()), logoView, imageOptions);
        // userType 0 picks the guardian label for the first row; any other value picks emergency
        // contact.
        if (babyInfo.getUserType() == 0) {
            firstLabelView.setText(R.string.guardian);
        } else {
            firstLabelView.setText(R.string.emergency_contact_person);
        }
        firstNameView.setText(babyInfo.getContactName() == null ? "" : babyInfo.getContactName());
        secondNameView.setText(babyInfo.getFatherName() == null ? "" : babyInfo.getFatherName());
        thirdNameView.setText(babyInfo.getAvatarUrl() == null ? "" : babyInfo.getAvatarUrl());
        // An empty number shows the placeholder text in the layout's color and leaves the icon
        // without a handler. A non-empty number is shown in black with the green call icon, and
        // taps on that icon go to onClick.
        if (StringUtil.isEmpty(babyInfo.getContactPhone())) {
            firstPhoneView.setText("无号码");
        } else {
            firstPhoneView.setText(babyInfo.getContactPhone());
            firstPhoneView.setTextColor(Color.BLACK);
            firstCallButton.setImageResource(R.drawable.call_green);
            firstCallButton.setOnClickListener(this);
        }
        // The second row is driven by getFatherPhone, with the same empty-number rule as the
        // first.
        if (StringUtil.isEmpty(babyInfo.getFatherPhone())) {
            secondPhoneView.setText("无号码");
        } else {
            secondPhoneView.setText(babyInfo.getFatherPhone());
            secondPhoneView.setTextColor(Color.BLACK);
            secondCallButton.setImageResource(R.drawable.call_green);
            secondCallButton.setOnClickListener(this);
        }
        // The third row is driven by getMotherPhone, with the same rule.
        if (StringUtil.isEmpty(babyInfo.getMotherPhone())) {
            thirdPhoneView.setText("无号码");
        } else {
            thirdPhoneView.setText(babyInfo.getMotherPhone());
            thirdPhoneView.setTextColor(Color.BLACK);
            thirdCallButton.setImageResource(R.drawable.call_green);
            thirdCallButton.setOnClickListener(this);
        }
    }

    public void setListener(OnNoticeBrowseDialogListener listener) {
        this.listener=listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the call icons are handled. An icon has a handler only when its number is
        // non-empty, so onNoticeBrowse always receives the number shown in that row. The listener
        // is called directly, so setListener must precede the first tap.
        switch (v.getId()){
            case R.id.first_call:
                listener.onNoticeBrowse(babyInfo.getContactPhone());
                break;
            case R.id.second_call:
                listener.onNoticeBrowse(babyInfo.getFatherPhone());
                break;
            case R.id.third_call:
                listener.onNoticeBrowse(babyInfo.getMotherPhone());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        // Back-press and a touch outside both dismiss this dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(LayoutInflater.from(context).inflate(R.layout.notice_browse_item_dialog, null));
        nameView = (TextView) findViewById(R.id.name_text);
        logoView = (ImageView) findViewById(R.id.logo);
        firstLabelView = (TextView) findViewById(R.id.first_label);
        firstNameView = (TextView) findViewById(R.id.first_name);
        firstPhoneView = (TextView) findViewById(R.id.first_phone);
        firstCallButton = (ImageView) findViewById(R.id.first_call);
        secondNameView = (TextView) findViewById(R.id.second_name);
        secondPhoneView = (TextView) findViewById(R.id.second_phone);
        secondCallButton = (ImageView) findViewById(R.id.second_call);
        thirdNameView = (TextView) findViewById(R.id.third_name);
        thirdPhoneView = (TextView) findViewById(R.id.third_phone);
        thirdCallButton = (ImageView) findViewById(R.id.third_call);
        // The width becomes 300dp converted through DensityUtil.dip2px; the other window
        // attributes are kept.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.dip2px(context, 300);
        getWindow().setAttributes(params);
        bindData();
    }
}
