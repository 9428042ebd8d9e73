/*
 * Dialog that shows the details of a tapped bus marker: name, plate number and teacher contact.
 * show() builds the whole layout after super.show(), then finds the views and binds data, so
 * nothing is set up in onCreate. Taps are reported through the listener: the call button passes
 * the teacher's phone and the detail link passes the bus id. The bus detail row is hidden for
 * parent users.
 */
package com.dordatec.mellera.v3.ui.inout.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.inout.entity.MarkerInfo;
import com.dordatec.mellera.v3.ui.interaction.callback.OnAttendanceDialogListener;

/**
 * 点击Marker的详情
 */

public class MarkerItemDialog extends AlertDialog {
    /**
     * Kept for inflating the layout and for the dip-to-pixel width conversion.
     */
    private Context context;
    private TextView nameText,  busNumText,teacherNameText,teacherPhoneText,callButton,busDetailText;
    private MarkerInfo markerInfo;
    private LinearLayout busDetailLayout;
    /**
     * May be null, in which case both taps do nothing.
     */
    private OnAttendanceDialogListener listener;

    public MarkerItemDialog( Context context ,MarkerInfo markerInfo) {
        super(context);
        this.context = context;
        this.markerInfo = markerInfo;
    }

    /**
     * Can be set before or after show, because the click handlers read this field only when
     * tapped.
     */
    public void setListener( OnAttendanceDialogListener listener ) {
        this.listener = listener;
    }

    /**
     * Needs the views that show() finds, so it runs only at the end of show().
     */
    private void bindData() {
        nameText.setText(markerInfo.getName());
        busNumText.setText(markerInfo.getBusNum());
        teacherNameText.setText(markerInfo.getTeacherName());
        teacherPhoneText.setText(markerInfo.getTeacherPhone());
        if(UserInfo.getCurrentUser().isParent()){
            busDetailLayout.setVisibility(View.GONE);
        }else {
            busDetailLayout.setVisibility(View.VISIBLE);
        }
        // A non-empty phone gives a green button that reports the number; otherwise the button is
        // grey and its click handler is removed.
        if(StringUtil.isNotEmpty(markerInfo.getTeacherPhone())){
            callButton.setBackgroundResource(R.drawable.call_green);
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    //进行电话拨打
                    if(listener != null){
                        // The phone number goes through onRemarkEntered, which is the callback
                        // this listener exposes.
                        listener.onRemarkEntered(markerInfo.getTeacherPhone());
                    }
                }
            });
        }else {
            callButton.setBackgroundResource(R.drawable.call_grey);
            callButton.setOnClickListener(null);
        }





    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void show() {
        // The window exists only after super.show(), so the content view and window attributes are
        // set afterwards, and each show re-inflates the layout.
        super.show();
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(LayoutInflater.from(context).inflate(R.layout.inout_bus_detail_dialog_layout, null));

        this.nameText = (TextView) findViewById(R.id.id_name);
        this.busNumText = (TextView) findViewById(R.id.id_bus_num);
        this.teacherNameText = (TextView) findViewById(R.id.id_teacher_name);
        this.teacherPhoneText = (TextView) findViewById(R.id.id_teacher_phone);
        this.callButton = (TextView) findViewById(R.id.id_call);
        this.busDetailText = (TextView) findViewById(R.id.id_bus_detail);
        this.busDetailLayout = (LinearLayout) findViewById(R.id.id_bus_detail_ll);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is fixed at 300dp converted to pixels for the device density, and the height is
        // left as it was.
        p.width = DensityUtil.dip2px(context,300);
        getWindow().setAttributes(p);

        busDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if(listener != null){
                    // Reports the bus id from the marker this dialog was built with.
                    listener.onStatusSelected(markerInfo.getBusId());
                }
            }
        });

        bindData();

    }
}
