/*
 * Lets the user pick message recipients from a grouped contact list and hands the picked people to
 * ChatManager. onCreate builds the views, then fetches the contacts for the class id passed in the
 * intent and appends them to the contacts list that the adapter renders. Taps on the select-all
 * header, on section titles and on person rows only flip checked flags on those ContactInfo
 * objects and refresh the list. Nothing leaves the screen until the next button copies the checked
 * people into ChatManager. If ChatManager then reports a nonzero count for type 2, the screen
 * finishes with RESULT_OK.
 */
package com.dordatec.mellera.v3.ui.user.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ContactInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息选择联系人
 */
public class GroupSelectActivity extends BaseActivity {

    private CommonAdapter adapter;
    /**
     * The adapter reads this list by position and the selection helpers change the checked flag on
     * its entries, so every change needs notifyDataSetChanged before it shows. It mixes kinds 0
     * and 1 (people), 2 and 4 (section titles) and 3 (spacer).
     */
    private List<ContactInfo> contacts = new ArrayList<>();
    private XListView listView;
    private TextView selectAllButton;
    private String groupClassId;
    private DisplayImageOptions imageOptions;

    private TextView nextButton;

    private void initView() {
        setTitleText("群发消息");

        // Built once here and reused by every person row's avatar load.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
        View headerView = getLayoutInflater().inflate(R.layout.contacts_group_select_header_view, null);
        selectAllButton = (TextView) headerView.findViewById(R.id.select_all_or_cancel);

        listView = (XListView) findViewById(R.id.listView);
        nextButton = (TextView) findViewById(R.id.common_background_tv);

        // The header holding the select-all toggle is added before setAdapter; it scrolls with the
        // list but is not one of the adapter's entries.
        listView.addHeaderView(headerView);
        // Paging and pull-to-refresh are off because the whole list arrives in one request, made
        // once from onCreate.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);

        nextButton.setText("下一步");
        nextButton.setVisibility(View.VISIBLE);

        nextButton.setOnClickListener(new View.OnClickListener() {
            // Saving runs first, even with nothing checked, so ChatManager holds the current
            // selection (possibly an empty list) before the count check. The screen closes with
            // RESULT_OK only when ChatManager reports more than zero for type 2; otherwise it
            // stays open and shows a prompt.
            @Override
            public void onClick(View v) {
                //1.数据保存
                saveSelectedContacts();
                //2.页面跳转
                if (ChatManager.getInstance().getContactsCountByType(2) > 0) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showToast("请选择您要发送的联系人");
                }
            }
        });

        selectAllButton.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label holds the toggle state. While it reads 全选, a tap checks
                // every entry, titles and spacers included, and relabels it 取消. The next tap
                // unchecks everything and restores the label. Taps on single rows never update
                // this label.
                if ("全选".equals(selectAllButton.getText().toString())) {
                    selectAllButton.setText("取消");
                    selectContacts(2, true);
                } else {
                    selectAllButton.setText("全选");
                    selectContacts(2, false);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 按类型选择：0、1只选择对应类型的联系人，2选择全部
     */
    private void selectContacts(int type, boolean selected) {
        // Only the flags change, so callers must refresh the adapter themselves. Type 2 also
        // checks title and spacer entries, which saveSelectedContacts filters out later; a type
        // other than 0, 1 or 2 changes nothing. Example: with [title(2), A(0), B(1)],
        // selectContacts(0, true) checks only A.
        ContactInfo contact;
        int count = contacts.size();
        for (int i = 0; i < count; i++) {
            contact = contacts.get(i);
            if (type == 0) {
                if (contact.getKind() == 0) {
                    contact.checked = selected;
                }
            } else if (type == 1) {
                if (contact.getKind() == 1) {
                    contact.checked = selected;
                }
            }
            if (type == 2) {
                contact.checked = selected;
            }
        }
    }

    /**
     * Caches the child views of a recycled row. Title rows fill only titleView and checkBox, and
     * person rows fill the other four fields, so a holder is only usable for the kind it was built
     * for.
     */
    static class ViewHolder {
        TextView nameView;
        TextView relationView;
        ImageView headerImage;
        TextView titleView;
        ImageView checkBox;
    }

    class CommonAdapter extends BaseAdapter {

        public ContactInfo getContact(int pos) {
            return contacts.get(pos);
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType returns the kind itself, so these five types cover kinds 0 to 4.
            // ListView therefore only hands back a convertView inflated for the same kind, which
            // lets getView trust the holder's fields without checking which layout it came from.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            return getContact(position).getKind();
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return getContact(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            final ContactInfo contact = contacts.get(position);
            // 2、4为标题，0、1为联系人，3为分割栏
            if (contact.getKind() == 2 ||
                    contact.getKind() == 4) {

                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout
                            .contacts_group_select_item1, null);

                    holder = new ViewHolder();
                    holder.titleView = (TextView) convertView.findViewById(R.id.title);
                    holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

            } else if (contact.getKind() == 0 || contact.getKind() ==
                    1) {

                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout
                            .contacts_group_select_item2, null);
                    holder = new ViewHolder();
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.relationView = (TextView) convertView.findViewById(R.id.relation);
                    holder.headerImage = (ImageView) convertView.findViewById(R.id.header_img);
                    holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

            } else if (contact.getKind() == 3) {
                //分割栏
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView
                        .LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                // The spacer is a plain 10dp view in the screen background colour. It is built
                // fresh on every call, ignoring convertView, and carries no holder.
                params.height = DensityUtil.dip2px(getCurrentActivity(), 10f);
                convertView = new View(getCurrentActivity());
                convertView.setLayoutParams(params);
                convertView.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
            }

            // This second pass binds the data; kind 3 matches neither branch and keeps only its
            // size and colour.
            if (contact.getKind() == 2 || contact.getKind() ==
                    4) {

                // The tick is a background swap between two drawables rather than a real CheckBox,
                // so it follows contact.checked after each refresh.
                holder.titleView.setText(contact.getName());
                //选择
                holder.checkBox.setBackgroundResource(
                        contact.checked ? R.drawable.common_choose_true : R.drawable
                                .common_choose_false);

            } else if (contact.getKind() == 0 || contact.getKind() ==
                    1) {

                holder.nameView.setText(contact.getDisplayName());
                holder.relationView.setText(contact.getRole());
                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl
                                (getCurrentActivity(),
                                        contact.getLogoUrl()), holder.headerImage,
                        imageOptions);
                //选择
                holder.checkBox.setBackgroundResource(contact.checked ? R.drawable
                        .common_choose_true : R.drawable.common_choose_false);
            }

            // The listener is replaced on each bind so it captures this position's contact even on
            // a recycled view. For a title, its section's people are set to the opposite of the
            // title's current flag, then the title itself flips, so both end in the same state.
            // Example: tapping an unchecked kind-2 title checks every kind-0 person, then the
            // title. A person row just flips itself.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果是点击的标题
                    if (contact.getKind() == 2) {
                        selectContacts(0, !contact.checked);
                    } else if (contact.getKind() == 4) {
                        selectContacts(1, !contact.checked);
                    }

                    contact.checked = !contact.checked;
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }


    /**
     * 加载联系人
     */
    private void loadContacts() {
        // The class id from the launching intent is kept and also sent as the query filter for the
        // member list.
        groupClassId = getIntent().getStringExtra("classId");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("classId", groupClassId);
        AppRequestManager.getWithParams("member.do?phone", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                DebugLog.logInfo("json", "联系人选择列表错误 = " + msg);
                // On failure the list stays as it was (empty on first load); only the loading
                // indicators are cleared and a toast is shown.
                ListViewUtils.stopLoading(listView);
                showProgressLayout(View.GONE);
                Toast.showMessage(getCurrentActivity(), "获取数据失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ListViewUtils.stopLoading(listView);
                listView.setPullLoadEnable(false);
                showProgressLayout(View.GONE);
                DebugLog.logInfo("json", "联系人选择列表数据返回 = " + responseInfo.result);

                // Parsed contacts are appended rather than swapped in, which relies on
                // loadContacts running once. A response that Tools.isResultOk rejects shows the
                // server's failure text instead.
                if (Tools.isResultOk(responseInfo.result)) {
                    contacts.addAll(ContactInfo.parseContacts(responseInfo.result));
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(Tools.getFailInfo(responseInfo.result));
                }
            }
        });
    }

    /**
     * 保存选择的联系人
     */
    private void saveSelectedContacts() {
        // Only checked people (kinds 0 and 1) are copied, in list order; checked titles and
        // spacers are skipped. Example: [title(2, checked), A(0, checked), B(0), C(1, checked)]
        // saves [A, C].
        List<ContactInfo> list = new ArrayList<>();

        ContactInfo contact;
        int count = contacts.size();
        for (int i = 0; i < count; i++) {
            contact = contacts.get(i);
            if (contact.checked) {
                if (contact.getKind() == 0 || contact.getKind() ==
                        1) {
                    list.add(contact);
                }
            }
        }

        ChatManager.getInstance().setListContacts(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_group_select_layout);
        // Both view setups run before loadContacts because its callbacks use listView and adapter.
        // The progress layout shown here is hidden by either callback.
        initViews();
        initView();

        showProgressLayout(View.VISIBLE);
        loadContacts();
    }
}
