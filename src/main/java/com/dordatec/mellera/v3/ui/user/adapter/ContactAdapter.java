/*
 * Shows a contact list in which some entries are section headers and the rest are contacts, using
 * one layout for both and toggling which part is visible. getView caches the row's widgets in a
 * ContactView tag. For a header it sets the title and hides the divider on the first row. For a
 * contact it loads the avatar with Universal Image Loader, styles its border, fills name and role,
 * and wires the phone, detail and chat buttons. Phone taps go through one shared listener that
 * reads the number from the button tag. Detail taps start one of two activities depending on the
 * contact's kind.
 */
package com.dordatec.mellera.v3.ui.user.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ContactInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.ui.user.contacts.ContactTeacherActivity;
import com.dordatec.mellera.v3.ui.user.contacts.ContactsDetailActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

@SuppressLint("NewApi")
public class ContactAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * The list and context are public, so callers can reach them directly; getCount reads the list
	 * on every call.
	 */
	public List<ContactInfo> contacts;
	public Context context;

	public ContactAdapter(Context context, List<ContactInfo> contacts) {
		this.context = context;
		this.contacts = contacts;
		// The display options are built once here and reused for every avatar load.
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
		inflater = LayoutInflater.from(this.context);

	}
	private void showToast(String message) {  
		Toast.createToast(context, message, Toast.duration).show();  
    }    

	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
		return contacts != null ? contacts.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Holds the widgets of both the header part and the contact part, since one layout carries
	 * both and each bind chooses which to show.
	 */
	private class ContactView {
		View divider;
		CircleImageView avatar;
		TextView nameText;
		TextView relationText;
		RelativeLayout detailLayout;
		TextView phoneButton;
		TextView iconButton;
		RelativeLayout titleLayout;
		TextView titleText;
		Button privateChatButton;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		ContactView holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_contact_detail, null);
			holder = new ContactView();
			holder.detailLayout = (RelativeLayout) view
					.findViewById(R.id.contact_detail);
			holder.avatar = (CircleImageView) view
					.findViewById(R.id.contact_url);
			holder.nameText = (TextView) view.findViewById(R.id.member_name);
			holder.relationText = (TextView) view
					.findViewById(R.id.baby_relation);
			// Button is a TextView subclass, so the Button casts fit the TextView fields.
			holder.phoneButton = (Button) view.findViewById(R.id.phone_button);
			holder.iconButton = (Button) view.findViewById(R.id.contact_icon);
			holder.titleLayout = (RelativeLayout) view
					.findViewById(R.id.contact_title);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			holder.privateChatButton = (Button)view.findViewById(R.id.private_chat_btn);
			holder.divider = view.findViewById(R.id.divider);
			view.setTag(holder);
		} else {
			holder = (ContactView) view.getTag();
		}
		// Kept final so the chat listener below can read the account, logo and name that were
		// bound.
		final ContactInfo contact = contacts.get(position);
		// section header rows show only the title bar
		if (contact.isSelected()) {
			holder.titleLayout.setVisibility(View.VISIBLE);
			holder.detailLayout.setVisibility(View.GONE);
			holder.titleText.setText(contact.getSelectionText());
			// The header at position 0 hides its divider and every later header shows it. Both
			// branches set visibility because the view may be recycled from another position.
			if(position == 0){
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.divider.setVisibility(View.VISIBLE);
			}
		} else {
			holder.titleLayout.setVisibility(View.GONE);
			holder.detailLayout.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, contact.getLogoUrl()),
					holder.avatar, imageOptions);
			// The border colour follows the contact's level. The width is 3dp, converted to pixels
			// for the screen density.
			holder.avatar.setBorderColor(ColorUtils.getColorForLevel(contact
					.getLevel()));
			holder.avatar.setBorderWidth(DensityUtil.dip2px(context, 3.0F));
			// Kind 0 shows the baby's name and opens ContactsDetailActivity when tapped.
			// Any other kind shows the name and opens ContactTeacherActivity.
			if (contact.getKind() == 0) {
				holder.nameText.setText(contact.getBabyName());
			} else {
				holder.nameText.setText(contact.getName());
			}
			holder.relationText.setText(contact.getRole());

			// The phone travels in the view tag, so the one shared phoneClickListener can serve
			// every row.
			holder.phoneButton.setTag(contact.getPhone());
			// A null or empty phone gets the gray icon and no handler. The listener is cleared
			// explicitly because a recycled row may still hold the previous contact's listener.
			if ((contact.getPhone() != null && !contact.getPhone().equals(""))) {
				holder.phoneButton.setBackgroundResource(R.drawable.img_phone_icon);
				holder.phoneButton.setOnClickListener(phoneClickListener);
			} else {
				holder.phoneButton.setBackgroundResource(R.drawable.gray_phone_icon);
				holder.phoneButton.setOnClickListener(null);
			}
			holder.iconButton.setTag(position);
			// The listener reads contacts.get(position) at click time and checks isSelected again.
			// The whole ContactInfo goes into the extras, so it must be Parcelable or Serializable
			// for putExtra to accept it.
			holder.detailLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (!contacts.get(position).isSelected()) {
						if (contacts.get(position).getKind() == 0) {
							// The context is cast to Activity, so the adapter must be built with
							// an Activity; any other Context throws ClassCastException on tap.
							Intent intent = new Intent((Activity)context,
									ContactsDetailActivity.class);
							intent.putExtra("contactDetail",contacts.get(position));
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							view.getContext().startActivity(intent);
						} else {
							Intent intent = new Intent((Activity)context,
									ContactTeacherActivity.class);
							intent.putExtra("contactDetailTeacher",contacts.get(position));
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							view.getContext().startActivity(intent);
						}
					}
				}
			});

			// The header check reads the list at click time, but account, logo URL and display
			// name come from the contact captured at bind time.
			holder.privateChatButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!contacts.get(position).isSelected()) {
						ChatManager.getInstance().startToChatActivity(view.getContext(),
								contact.getAccount(), 1, contact.getLogoUrl(),
								contact.getDisplayName());
					}
				}
			});

			// Visibility depends on the current user, not on the contact: the chat button is
			// hidden when the user has a valid mobile and shown otherwise. It is checked again on
			// every bind.
			if (UserInfo.getCurrentUser().hasValidMobile()) {
				holder.privateChatButton.setVisibility(View.GONE);
			} else{
				holder.privateChatButton.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	/**
	 * One listener instance, created with the adapter, serves every phone button, because each
	 * button carries its own number in its tag.
	 */
	private View.OnClickListener phoneClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The tag holds the phone set during bind, which may be null when no number exists.
			String phoneNo = (String) view.getTag();
			// The cast requires the adapter's context to be an Activity.
			Constants.dialPhone((Activity)context, phoneNo);
		}
	};
}
