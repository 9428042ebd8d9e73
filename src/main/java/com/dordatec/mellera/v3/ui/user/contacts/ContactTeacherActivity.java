/*
 * Shows one teacher's contact card, read from a serialized ContactInfo that the launching screen
 * puts in the intent under "contactDetailTeacher". onCreate sets the layout and builds the avatar
 * image options, then populateViews reads the extra and fills in the name, role, phone, class and
 * avatar. The phone icon dials only when a non-empty number exists. The private chat button opens
 * a chat with the contact's account, and it is hidden when the current user is a class principal.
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
 * 通讯录老师详情页面
 */
public class ContactTeacherActivity extends BaseActivity {

	private TextView memberNameView;

	private TextView classNameView;

	private CircleImageView logoView;

	private TextView roleView;

	private TextView teacherTelView;

	private TextView phoneButton;

	private Button privateChatButton;

	/**
	 * Built in onCreate before populateViews runs, so the avatar load there always gets these
	 * options rather than null.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * 初始化控件
	 */
	private void populateViews() {

		initViews();
		setTitleText(getString(R.string.title_contacts));
		setProgressVisible(false);
		// Precondition: the caller must put a ContactInfo under this key, because every view
		// filled below reads from this one object.
		final ContactInfo contactInfo = (ContactInfo) getIntent().getSerializableExtra("contactDetailTeacher");

		memberNameView = (TextView) findViewById(R.id.member_name);
		logoView = (CircleImageView) findViewById(R.id.contact_logo);
		roleView = (TextView) findViewById(R.id.role);
		teacherTelView =(TextView) findViewById(R.id.teacher_tel);
		phoneButton = (TextView) findViewById(R.id.phone_button);
		privateChatButton = (Button) findViewById(R.id.private_chat_btn);
		classNameView = (TextView) findViewById(R.id.class_name);

		// A null or empty number gets the gray icon and no click listener, so tapping it does
		// nothing; only a real number gets the active icon and the dialer.
		if(contactInfo.getPhone() != null && ! contactInfo.getPhone().equals("")){
			phoneButton.setBackgroundResource(R.drawable.img_phone_icon);
			phoneButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constants.dialPhone(ContactTeacherActivity.this, contactInfo.getPhone());
				}
			});
		}else{
			phoneButton.setBackgroundResource(R.drawable.gray_phone_icon);
		}

		memberNameView.setText(contactInfo.getName());
		ImageLoader.getInstance().displayImage(
				AppCommonUtil.getImageUrl(getCurrentActivity(), contactInfo.getLogoUrl()), logoView, imageOptions);
		// The ring color follows the contact's level, and the 3dp ring width is converted to
		// pixels for the screen's density.
		logoView.setBorderColor(ColorUtils.getColorForLevel(contactInfo.getLevel()));
		logoView.setBorderWidth(DensityUtil.dip2px(getCurrentActivity(), 3.0F));
		roleView.setText(contactInfo.getRole());
		teacherTelView.setText(contactInfo.getPhone());
		// The class line combines the class name with the class nickname through
		// formatNameWithSuffix, as the parent detail screen also does.
		classNameView.setText(ContactInfo.formatNameWithSuffix(contactInfo.getClassName(), contactInfo.getClassNickName()));
		privateChatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatManager.getInstance().startToChatActivity(getCurrentActivity(), contactInfo.getAccount(), 1, contactInfo.getLogoUrl(), contactInfo.getDisplayName());
			}
		});

		// Class principals get no private chat entry on this card; every other user sees the
		// button.
		if(UserInfo.getCurrentUser().isClassPrincipal()){
			privateChatButton.setVisibility(View.GONE);
		}else {
			privateChatButton.setVisibility(View.VISIBLE);
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_details_teacher);
		// Avatars show the user_logo drawable as a placeholder and are scaled with
		// ImageScaleType.EXACTLY.
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.user_logo, 0, ImageScaleType.EXACTLY);

		adjustHeadHeight();
		initViews();
		populateViews();
	}
}
