/*
 * Shows one child's attendance card: name, class, photo and three contact rows with call icons,
 * plus a detail button and an operation button. Clicks on these are forwarded to an
 * OnAttendanceDialogListener. The constructor only stores the data. show() inflates the layout,
 * looks up every view, fixes the width and then calls bindData, so the card is rebuilt on each
 * show(). role picks the first row's label, and oprType sets the operation button's text and is
 * passed back on its click.
 */
package com.dordatec.mellera.v3.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.interaction.callback.OnAttendanceDialogListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 考勤item点击弹出
 */
public class AttendanceItemDialog extends AlertDialog implements android.view.View.OnClickListener {
	private Context context;
	private BabyInfoWithPhoneNum babyInfo;
	private DisplayImageOptions imageOptions;
	private OnAttendanceDialogListener listener;

	private TextView nameView, classView, firstLabelView, firstNameView, firstPhoneView, secondNameView, secondPhoneView, thirdNameView, thirdPhoneView;
	private ImageView firstCallButton, secondCallButton, thirdCallButton, logoView;
	private Button oprButton,detailButton;
	private int role, oprType;

	public AttendanceItemDialog(Context context, BabyInfoWithPhoneNum babyInfo, int role, int oprType) {
		super(context);
		this.context = context;
		this.babyInfo = babyInfo;
		this.role = role;
		this.oprType = oprType;
		// Display options are built once per dialog and reused for every bind.
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
	}

	/**
	 * Must run after show() has found the views. A row with a phone number that StringUtil.isEmpty
	 * does not flag shows that number in black, switches its icon to the green call drawable and
	 * makes this dialog its click handler. Otherwise the row shows the placeholder text and keeps
	 * the layout's color and icon.
	 */
	private void bindData() {
		nameView.setText(babyInfo.getName());
		classView.setText(babyInfo.getClassName());
		ImageLoader.getInstance().displayImage( AppCommonUtil.getImageUrl(context,babyInfo.getBabyNickname()), logoView, imageOptions);
		// A role of 0 selects the guardian label, and any other value selects emergency contact.
		if (role == 0) {
			firstLabelView.setText(R.string.guardian);
		} else {
			firstLabelView.setText(R.string.emergency_contact_person);
		}
		// Only oprType 0 changes the button text; other values keep the text from the layout.
		if (oprType == 0) {
			oprButton.setText(R.string.out);
		}
		firstNameView.setText(babyInfo.getContactName() == null ? "" : babyInfo.getContactName());
		secondNameView.setText(babyInfo.getFatherName() == null ? "" : babyInfo.getFatherName());
		thirdNameView.setText(babyInfo.getAvatarUrl() == null ? "" : babyInfo.getAvatarUrl());
		if (StringUtil.isEmpty(babyInfo.getContactPhone())) {
			firstPhoneView.setText("无号码");
		} else {
			firstPhoneView.setText(babyInfo.getContactPhone());
			firstPhoneView.setTextColor(Color.BLACK);
			firstCallButton.setImageResource(R.drawable.call_green);
			firstCallButton.setOnClickListener(this);
		}
		if (StringUtil.isEmpty(babyInfo.getFatherPhone())) {
			secondPhoneView.setText("无号码");
		} else {
			secondPhoneView.setText(babyInfo.getFatherPhone());
			secondPhoneView.setTextColor(Color.BLACK);
			secondCallButton.setImageResource(R.drawable.call_green);
			secondCallButton.setOnClickListener(this);
		}
		if (StringUtil.isEmpty(babyInfo.getMotherPhone())) {
			thirdPhoneView.setText("无号码");
		} else {
			thirdPhoneView.setText(babyInfo.getMotherPhone());
			thirdPhoneView.setTextColor(Color.BLACK);
			thirdCallButton.setImageResource(R.drawable.call_green);
			thirdCallButton.setOnClickListener(this);
		}
	}

	public void setListener(OnAttendanceDialogListener listener) {
		this.listener=listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each call icon passes its row's phone number to onRemarkEntered. The detail button
		// passes the user id to onStatusSelected, and the operation button passes the user id with
		// oprType to onTimeSet. The listener is called directly, so setListener must run before
		// the user can click. Clicks from other views do nothing.
		switch (v.getId()){
			case R.id.first_call:
				listener.onRemarkEntered(babyInfo.getContactPhone());
				break;
			case R.id.second_call:
				listener.onRemarkEntered(babyInfo.getFatherPhone());
				break;
			case R.id.third_call:
				listener.onRemarkEntered(babyInfo.getMotherPhone());
				break;
			case R.id.detail_btn:
				listener.onStatusSelected(babyInfo.getUserId());
				break;
			case R.id.opr_btn:
				listener.onTimeSet(babyInfo.getUserId(),oprType);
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
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// Every show() inflates a fresh attendance_item_alert layout, replacing the previous
		// content, and the lookups below rebind the fields to it.
		setContentView(LayoutInflater.from(context).inflate(R.layout.attendance_item_alert, null));
		nameView = (TextView) findViewById(R.id.name_text);
		classView = (TextView) findViewById(R.id.class_text);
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
		oprButton = (Button) findViewById(R.id.opr_btn);
		detailButton=(Button) findViewById(R.id.detail_btn);
		// Only the width is changed, to 300dp converted through DensityUtil.dip2px; the window's
		// other attributes are kept.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width= DensityUtil.dip2px(context, 300);
		getWindow().setAttributes(params);
		// The second and third call icons and both buttons get this dialog as click handler here.
		// The first call icon gets it only in bindData, and only when its row has a phone number.
		secondCallButton.setOnClickListener(this);
		thirdCallButton.setOnClickListener(this);
		oprButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		bindData();
	}
}
