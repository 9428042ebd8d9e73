/*
 * Lists the contacts of one class, shows the signed-in user's own card above the list, and filters
 * the list by keyword. onCreate works out the class id and binds the views, then fills one shared
 * contactList that backs the adapter. The list is first filled from the local cache when the user
 * has a valid mobile, then from the server on a worker thread whose result is posted back through
 * the handler. A search puts a new adapter over a filtered copy of the list, and emptying the
 * search box puts an adapter over the full list back. A top-right button, hidden for class
 * principals and group users, opens the group message screen for the class.
 */
package com.dordatec.mellera.v3.ui.user.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.database.LocalDataBase;
import com.dordatec.mellera.v3.bean.user.ContactInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.adapter.ContactAdapter;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页面
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener {

	private Button searchButton;

	private EditText searchInput;

	private CircleImageView userLogoView;

	private TextView userNameView;

	private TextView userRoleView;

	private ListView contactListView;

	private List<ContactInfo> contactList;

	private ContactAdapter contactAdapter;

	private LocalDataBase localDataBase;

	/**
	 * The class whose contacts are fetched; set once in onCreate and also passed to
	 * GroupMessageActivity.
	 */
	private int classId;

	private ImageView addButton;

	/**
	 * 获取通讯录数据并显示的线程类
	 */
	private class getContactListThread implements Runnable {

		private Context context;

		private Handler handler;

		public getContactListThread(final Context context, final Handler handler) {

			this.context = context;

			this.handler = handler;

		}

		@Override
		public void run() {

			// This request blocks, so it runs on the worker thread; every list and view change
			// below is posted through the handler instead of being made here.
			final ConnResult result = JsonParseUtil.getContactList(classId);

			handler.post(new Runnable() {

				@Override
				public void run() {
					// The progress layout is hidden in every case. A null result returns nothing
					// else, so the list stays as it was and no message is shown.
					showProgressLayout(View.GONE, "");

					if (result != null) {
						// Result code 5 takes the failure path: its fail text is shown as a toast
						// and the list is not touched.
						if (result.getResultCode() == 5) {

							Constants.showToastText(ContactsActivity.this,
									result.getFailInfo());

						} else {

							@SuppressWarnings("unchecked")
							List<ContactInfo> myList = (List<ContactInfo>) result
									.getResultData();

							if (myList != null && myList.size() > 0) {
								showErrorLayout(View.GONE, "");
								// The server list replaces whatever is already shown, including
								// cached contacts added by loadLocalContacts, so the two sources
								// are not merged; an empty list simply has nothing to clear.
								if (contactList == null || contactList.size() == 0) {

								} else {
									contactList.clear();
								}

								contactList.addAll(myList);

								// Cached under the user's account, the same key
								// loadLocalContacts reads back.
								if (UserInfo.getCurrentUser().hasValidMobile()) {
									localDataBase.saveContactData(myList,
											UserInfo.getCurrentUser().getAccount());
								}

								// The adapter wraps this same contactList instance, so a notify is
								// enough and no new adapter is needed.
								contactAdapter.notifyDataSetChanged();

							} else {

								// A null or empty server list shows the empty-state text, but any
								// contacts already in the list stay in place.
								showErrorLayout(View.VISIBLE,
										"亲，这里还什么都木有哦");
							}
						}
					}
				}
			});
		}
	}

	private TextWatcher searchWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Only a fully emptied box does anything: a fresh adapter over the full contactList
			// replaces the filtered one left by a search. Typing text does not filter; that needs
			// the search button.
			if (s.toString().length() == 0) {
				if (contactList != null) {

					contactAdapter = new ContactAdapter(ContactsActivity.this,
							contactList);
					contactListView.setAdapter(contactAdapter);
					contactAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * 初始化控件
	 */
	private void initContactViews() {

		setTitleText(getString(R.string.title_contacts));
		addButton = (ImageView) findViewById(R.id.my_space_add);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchInput = (EditText) findViewById(R.id.search);
		searchInput.addTextChangedListener(searchWatcher);
		contactListView = (ListView) findViewById(R.id.contact_listView);
		userLogoView = (CircleImageView) findViewById(R.id.img_user_logo);
		userRoleView = (TextView) findViewById(R.id.user_role);
		userNameView = (TextView) findViewById(R.id.user_name);

		searchButton.setOnClickListener(this);
		addButton.setBackgroundResource(R.drawable.content_massage);
		// 隐藏右上角群发消息功能
		if (UserInfo.getCurrentUser().isClassPrincipal() || UserInfo.getCurrentUser().isGroup()) {
			addButton.setVisibility(View.GONE);
		} else {
			addButton.setVisibility(View.VISIBLE);
		}
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The id travels as a string extra, so 42 is sent as "42".
				intent.putExtra("classId", "" + classId);
				intent.setClass(getCurrentActivity(),
						GroupMessageActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 更新用户个人信息
	 */
	private void updateUserInfo() {

		UserInfo userInfo = UserInfo.getCurrentUser();
		DisplayImageOptions options = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.user_logo, 0,
						ImageScaleType.EXACTLY);
		// A parent who is a class principal sees the position title plus the school name, and
		// other parents see it plus the class name. Teachers see the title plus the class name. A
		// user who is neither keeps the layout's default name, role and avatar, but still gets the
		// level border below.
		if (userInfo.getUserType() == UserInfo.ROLE_PARENT) {
			if (UserInfo.getCurrentUser().isClassPrincipal()) {
				userRoleView.setText(userInfo.getPositionTitle() + " "
						+ userInfo.getSchoolName());
			} else {
				userRoleView.setText(userInfo.getPositionTitle() + " "
						+ userInfo.getClassName());
			}
			userNameView.setText(userInfo.getDisplayName());
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getCurrentActivity(),
							userInfo.getAvatarPath()), userLogoView, options);

		} else if (userInfo.isTeacher()) {
			userRoleView.setText(userInfo.getPositionTitle() + "  "
					+ userInfo.getClassName());
			userNameView.setText(userInfo.getDisplayName());
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getCurrentActivity(),
							userInfo.getAvatarPath()), userLogoView, options);
		}

		userLogoView.setBorderColor(ColorUtils.getColorForLevel(userInfo
				.getLevel()));
		userLogoView.setBorderWidth(DensityUtil.dip2px(getCurrentActivity(), 3.0F));

	}

	/**
	 * 通过输入关键字过滤、搜索数据
	 */
	private List<ContactInfo> filterContacts(String keyWords) {

		// Returns null when the keyword is empty or no contacts are loaded; performSearch only
		// calls this with a non-empty keyword. The result is a new list, so contactList itself is
		// never narrowed.
		List<ContactInfo> filteredList = null;

		if (!StringUtil.isEmpty(keyWords) && contactList != null
				&& contactList.size() != 0) {
			filteredList = new ArrayList<ContactInfo>();

			for (ContactInfo contactInfo : contactList) {
				// Selected contacts are kept whatever the keyword is.
				if (contactInfo.isSelected() == true) {
					filteredList.add(contactInfo);
					continue;
				}

				// The baby name is checked first and a null baby name falls through to the name
				// check. The match is a case-sensitive substring test, so "Li" keeps a contact
				// whose baby name is "Xiao Li"; the equals test is already covered by contains.
				if (contactInfo.getBabyName() == null) {

				} else if (keyWords.equals(contactInfo.getBabyName())
						|| contactInfo.getBabyName().contains(keyWords)) {
					filteredList.add(contactInfo);
					continue;
				}

				if (keyWords.equals(contactInfo.getName())
						|| contactInfo.getName().contains(keyWords)) {
					filteredList.add(contactInfo);
				}
			}
		}

		return filteredList;
	}

	private void performSearch() {

		// The text is trimmed, so input made only of spaces counts as empty and shows the toast
		// instead of filtering.
		String keyWords = searchInput.getText().toString().trim();
		if (StringUtil.isEmpty(keyWords)) {
			Constants.showToastText(this,
					getString(R.string.toast_search_key_is_null));
		} else {
			List<ContactInfo> filteredList = filterContacts(keyWords);
			// The new adapter is over the filtered copy, which is why emptying the search box must
			// set an adapter over contactList again.
			contactAdapter = new ContactAdapter(this, filteredList);
			contactListView.setAdapter(contactAdapter);
			contactAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载本地数据
	 */
	private void loadLocalContacts() {
		// The cache is read on the calling thread, keyed by the user's account, the same key the
		// server path saves under; only the list change is posted.
		final List<ContactInfo> localContacts = localDataBase
				.getContactData(UserInfo.getCurrentUser().getAccount());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (localContacts != null && localContacts.size() > 0) {
					// Cached contacts go in at the front. A later non-empty server result clears
					// the list and replaces them.
					contactList.addAll(0, localContacts);
					contactAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 开启线程从服务器获取联系人列表
	 */
	private void fetchContacts() {
		// When there is no network, no request is made and both progress indicators are hidden, so
		// only cached contacts, if any, are shown.
		if (ConnectionDetector.checkNetworkOrToast(ContactsActivity.this)) {
			new Thread(new getContactListThread(this, handler)).start();
		} else {
			showProgressLayout(View.GONE);
			setProgressVisible(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list);

		// When the current user's class id is 0, the id comes from the "SELECT_CLASS" extra
		// instead, which is also 0 when absent.
		if (UserInfo.getCurrentUser().getClassId() == 0) {
			classId = getIntent().getIntExtra("SELECT_CLASS", 0);
		} else {
			classId = UserInfo.getCurrentUser().getClassId();
		}

		localDataBase = LocalDataBase.getInstance(this);
		showProgressLayout(View.VISIBLE, "");

		adjustHeadHeight();
		initViews();
		initContactViews();
		updateUserInfo();
		// The list and adapter must exist before loadLocalContacts and fetchContacts, because
		// their posted callbacks add to this list and notify this adapter.
		contactList = new ArrayList<ContactInfo>();
		contactAdapter = new ContactAdapter(this, contactList);
		contactListView.setAdapter(contactAdapter);

		// The cache is read only under the same valid-mobile condition that guards saving it.
		if (UserInfo.getCurrentUser().hasValidMobile()) {
			loadLocalContacts();
		}
		fetchContacts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is closed before the filtered results are shown.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			performSearch();
			break;

		default:
			break;
		}
	}
}
