/*
 * Shows a parent contact's detail card, read from a ContactInfo passed in the intent under
 * "contactDetail". The card shows the baby's name as the heading, the guardian's name, relation
 * and phone, the father's and mother's names and phones, the class and the account. onCreate sets
 * the layout and avatar options, then populateViews binds and fills every view. Each of the three
 * phone icons dials its own number only when that number is non-empty, and stays gray and inert
 * otherwise. The private chat button opens a chat with the contact's account, and it is hidden for
 * class principals.
 */
package com.dordatec.mellera.v3.ui.user.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ContactInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 通讯录联系人详情页面
 */
public class ContactsDetailActivity extends BaseActivity {

	private TextView memberNameView;

	private TextView classNameView;

	private TextView accountView;

	private CircleImageView logoView;

	private TextView babyRelationView;

	private TextView guardNameView;

	private TextView guardTelView;

	private TextView fatherNameView;

	private TextView fatherPhoneView;

	private TextView motherNameView;

	private TextView motherPhoneView;

	private TextView phoneButton;

	private TextView fatherPhoneButton;

	private TextView motherPhoneButton;

	private Button chatButton;

	/**
	 * Created in onCreate before populateViews runs, which passes it to the avatar load.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * 初始化控件
	 */
	private void populateViews() {

		initViews();
		setTitleText(getString(R.string.title_contacts));
		setProgressVisible(false);
		// Precondition: the launching screen must put a ContactInfo under "contactDetail", because
		// every field below reads from it.
		final ContactInfo contactInfo = (ContactInfo) getIntent().getSerializableExtra("contactDetail");

		memberNameView = (TextView) findViewById(R.id.member_name);
		guardNameView = (TextView) findViewById(R.id.guard_name);
		logoView = (CircleImageView) findViewById(R.id.contact_logo);
		babyRelationView = (TextView) findViewById(R.id.baby_relation);
		guardTelView = (TextView) findViewById(R.id.guard_tel);
		phoneButton = (TextView) findViewById(R.id.phone_button);

		fatherNameView = (TextView) findViewById(R.id.father_name);
		fatherPhoneView = (TextView) findViewById(R.id.father_phone);
		fatherPhoneButton = (TextView) findViewById(R.id.phone_button1);

		motherNameView = (TextView) findViewById(R.id.mother_name);
		motherPhoneView = (TextView) findViewById(R.id.mother_phone);
		motherPhoneButton = (TextView) findViewById(R.id.phone_button2);

		chatButton = (Button) findViewById(R.id.private_chat_btn);
		classNameView = (TextView) findViewById(R.id.class_name);
		accountView = (TextView) findViewById(R.id.account);

		// The heading shows the baby's name; the contact's own name goes on the guardian line
		// instead.
		memberNameView.setText(contactInfo.getBabyName());
		// Each person's line combines the name with that person's phone through
		// formatNameWithSuffix, while the number also gets its own view.
		guardNameView.setText(ContactInfo.formatNameWithSuffix(
				contactInfo.getName(), contactInfo.getPhone()));
		ImageLoader.getInstance().displayImage(
				AppCommonUtil.getImageUrl(getCurrentActivity(), contactInfo.getLogoUrl()), logoView, imageOptions);
		// The ring color follows the contact's level, and the 3dp ring width is converted to
		// pixels for the screen's density.
		logoView.setBorderColor(ColorUtils.getColorForLevel(contactInfo.getLevel()));
		logoView.setBorderWidth(DensityUtil.dip2px(getCurrentActivity(), 3.0F));
		babyRelationView.setText(contactInfo.getRole());
		guardTelView.setText(contactInfo.getPhone());

		fatherNameView.setText(ContactInfo.formatNameWithSuffix(
				contactInfo.getFatherName(), contactInfo.getFatherTel()));
		fatherPhoneView.setText(contactInfo.getFatherTel());

		motherNameView.setText(ContactInfo.formatNameWithSuffix(
				contactInfo.getMotherName(), contactInfo.getMotherTel()));
		motherPhoneView.setText(contactInfo.getMotherTel());

		classNameView.setText(ContactInfo.formatNameWithSuffix(contactInfo.getClassName(), contactInfo.getClassNickName()));
		accountView.setText(contactInfo.getAccount());

		// Each icon checks only its own number, so a contact with just a mother's phone gets one
		// active icon and two gray ones; a gray icon has no listener.
		if(contactInfo.getPhone() != null && ! contactInfo.getPhone().equals("")){
			phoneButton.setBackgroundResource(R.drawable.img_phone_icon);
			phoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.dialPhone(ContactsDetailActivity.this, contactInfo.getPhone());
				}
			});
		}else{
			phoneButton.setBackgroundResource(R.drawable.gray_phone_icon);
		}

		if(contactInfo.getFatherTel()!= null && ! contactInfo.getFatherTel().equals("")){
			fatherPhoneButton.setBackgroundResource(R.drawable.img_phone_icon);
			fatherPhoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.dialPhone(ContactsDetailActivity.this, contactInfo.getFatherTel());
				}
			});
		}else{
			fatherPhoneButton.setBackgroundResource(R.drawable.gray_phone_icon);
		}

		if(contactInfo.getMotherTel() != null && ! contactInfo.getMotherTel().equals("")){
			motherPhoneButton.setBackgroundResource(R.drawable.img_phone_icon);
			motherPhoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.dialPhone(ContactsDetailActivity.this, contactInfo.getMotherTel());
				}
			});
		}else{
			motherPhoneButton.setBackgroundResource(R.drawable.gray_phone_icon);
		}

		// The chat is opened with the contact's account, avatar and display name, the same call
		// the teacher card makes.
		chatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatManager.getInstance().startToChatActivity(getCurrentActivity(), contactInfo.getAccount(), 1, contactInfo.getLogoUrl(), contactInfo.getDisplayName());
			}
		});

		// Class principals do not get the private chat button on this card; every other user sees
		// it.
		if(UserInfo.getCurrentUser().isClassPrincipal()){
			chatButton.setVisibility(View.GONE);
		}else {
			chatButton.setVisibility(View.VISIBLE);
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_details);
		// Avatars show the user_logo drawable as a placeholder and are scaled with
		// ImageScaleType.EXACTLY.
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.user_logo, 0, ImageScaleType.EXACTLY);

		adjustHeadHeight();
		initViews();
		populateViews();
	}
}
