/*
 * Lists the current user's sent group messages page by page from "app/hxmessage/list" in a
 * pull-to-refresh, load-more list, and lets the user delete a message, open its detail screen or
 * resend to the same recipients. The fields currentPage and requestEnabled are shared by refresh,
 * load-more and onActivityResult. Each load clears requestEnabled until its callback runs, so
 * pulls made while a request is in flight are ignored. A new send goes through GroupSelectActivity
 * with request code 0 and then ChatManager.startToChatActivity with 4. A resend first rebuilds
 * ChatManager's contact list from the message's comma-separated receiver fields and then makes the
 * same call.
 */
package com.dordatec.mellera.v3.ui.user.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.ContactInfo;
import com.dordatec.mellera.v3.bean.user.GroupMessage;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群发消息
 */
public class GroupMessageActivity extends BaseActivity {
    
    private XListView listView;
    private TextView sendButton;
    private CommonAdapter adapter;
	/**
	 * Read once from the intent and forwarded to GroupSelectActivity; if the extra is absent, the
	 * string concatenation at send time passes the text "null".
	 */
	private String classId;
    
    /**
     * Backs the adapter directly; it is cleared only when a page-1 response succeeds, so a refresh
     * keeps the old rows on screen until new data arrives.
     */
    private List<GroupMessage> groupMessages = new ArrayList<GroupMessage>();
    /**
     * Number of the next page to request: it starts at 1, is reset to 1 on refresh, and advances
     * only after a non-empty page is appended.
     */
    private int currentPage = 1;
    
    /**
     * False while a list request is outstanding; both callbacks of loadMessages set it back to
     * true.
     */
    private boolean requestEnabled = true;
    
    private void initView() {
        setTitleText("群发消息");
        classId = getIntent().getStringExtra("classId");
        listView = (XListView) findViewById(R.id.listView);
        sendButton = (TextView) findViewById(R.id.new_group_send_message);
        
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), GroupSelectActivity.class);
                intent.putExtra("classId", ""+classId);
                // Request code 0 is handled in onActivityResult, which opens the chat screen when
                // the selection returns RESULT_OK.
                startActivityForResult(intent, 0);
            }
        });
        
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (requestEnabled) {
                    // An earlier empty page may have switched load-more off, so a refresh turns it
                    // back on before restarting at page 1.
                    listView.setPullLoadEnable(true);
                    currentPage = 1;
                    loadMessages();
                }
            }
            
            @Override
            public void onLoadMore() {
                if (requestEnabled) {
                    loadMessages();
                }
            }
        });
    }
    
    /**
     * Sends only the message id. The row is removed from the local list, by List.remove(Object) on
     * the same instance, only after the server reports success. Otherwise the server's failure
     * text is shown.
     */
    private void deleteMessage(final GroupMessage message) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("messageId", message.getId());
        
        AppRequestManager.postWithParams("app/hxmessage/delete", requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                showToast("删除失败，请稍后再试");
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugLog.logInfo("json", "联系人选择列表数据返回 = " + arg0.result);
                if (Tools.isResultOk(arg0.result)) {
                    groupMessages.remove(message);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(Tools.getFailInfo(arg0.result));
                }
            }
        });
    }
    
    private void loadMessages() {
        // Set before the request is built so that a second pull arriving during the request sees
        // the guard immediately.
        requestEnabled = false;
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("currentPage", currentPage);
        requestParams.put("messageSender", UserInfo.getCurrentUser().getAccount());
        // Hides any earlier error view; both callbacks show it again if the list is still empty
        // afterwards.
        showErrorLayout(View.GONE, null);
        
        AppRequestManager.postWithParams("app/hxmessage/list", requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                showProgressLayout(View.GONE);
                DebugLog.logInfo("json", "课程列表数据返回异常 = " + msg);
                ListViewUtils.stopLoading(listView);
                showToast("获取数据失败");
                requestEnabled = true;
                if (groupMessages.size() == 0) {
                    showErrorLayout(View.VISIBLE, null);
                }
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                showProgressLayout(View.GONE);
                ListViewUtils.stopLoading(listView);
                DebugLog.logInfo("json", "课程列表数据返回 = " + arg0.result);
                if (Tools.isResultOk(arg0.result)) {
                    List<GroupMessage> currentMessages = GroupMessage.parseGroupMessages(arg0.result);
                    // Example: a refresh sets currentPage to 1, and a 10-item response clears the
                    // list, appends 10 rows and moves currentPage to 2. If a later load-more
                    // returns 0 items, load-more is disabled, a toast is shown and currentPage
                    // stays 2.
                    if (currentPage == 1) {
                        groupMessages.clear();
                    }
                    
                    if (currentMessages.size() > 0) {
                        currentPage ++;
                        groupMessages.addAll(currentMessages);
                    } else {
                        listView.setPullLoadEnable(false);
                        Toast.showMessage(getCurrentActivity(), "没有更多数据");
                    }
                } else {
                    showToast(Tools.getFailInfo(arg0.result));
                }
                // Also reached when the server reports a failure, so an empty list shows the error
                // layout whether the page was empty or rejected.
                if (groupMessages.size() == 0) {
                    showErrorLayout(View.VISIBLE, null);
                }
                adapter.notifyDataSetChanged();
                requestEnabled = true;
                
            }
        });
    }
    
    /**
     * Builds chat contacts from four comma-separated fields. The account arrays decide how many
     * contacts are made, and names are matched by index. With accounts "a,b,c" and names "A,B",
     * three contacts are made and "c" gets no display name, while extra names are ignored.
     * String.split drops trailing empty pieces, so "a,b," yields two accounts. Students get kind 0
     * and teachers kind 1, students first.
     */
    private void setChatContacts(GroupMessage groupMessage) {
        String [] studentNames = new String[]{};
        String [] teacherNames = new String[]{};
        String [] studentAccounts = new String[]{};
        String [] teacherAccounts = new String[]{};
        
        if (!TextUtils.isEmpty(groupMessage.getReceiverStudentNames())) {
            studentNames = groupMessage.getReceiverStudentNames().split(",");
        }
        
        if (!TextUtils.isEmpty(groupMessage.getReceiverTeacherNames())) {
            teacherNames = groupMessage.getReceiverTeacherNames().split(",");
        }
        
        if (!TextUtils.isEmpty(groupMessage.getReceiverStudentAccounts())) {
            studentAccounts = groupMessage.getReceiverStudentAccounts().split(",");
        }
        
        if (!TextUtils.isEmpty(groupMessage.getReceiverTeacherAccounts())) {
            teacherAccounts = groupMessage.getReceiverTeacherAccounts().split(",");
        }
        
        List<ContactInfo> contats = new ArrayList<ContactInfo>();
        for (int i = 0; i < studentAccounts.length; i++) {
            ContactInfo info = new ContactInfo();
            info.setAccount(studentAccounts[i]);
            
            if (i < studentNames.length) {
                info.setDisplayName(studentNames[i]);
            }
            info.setKind(0);
            contats.add(info);
        }
        
        for (int i = 0; i < teacherAccounts.length; i++) {
            ContactInfo info = new ContactInfo();
            info.setAccount(teacherAccounts[i]);
            
            if (i < teacherNames.length) {
                info.setDisplayName(teacherNames[i]);
            }
            info.setKind(1);
            contats.add(info);
        }
        
        // Stored in the ChatManager singleton; the resend handler calls this right before
        // startToChatActivity.
        ChatManager.getInstance().setListContacts(contats);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 comes from the recipient picker and opens the chat. Code 1 restarts paging from
        // page 1 with load-more re-enabled.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                ChatManager.getInstance().startToChatActivity(getCurrentActivity(), 4);
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                currentPage = 1;
                listView.setPullLoadEnable(true);
                loadMessages();
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_group_message_layout);
        initViews();
        initView();
        // The progress view covers only this first load; both callbacks of loadMessages hide it.
        showProgressLayout(View.VISIBLE);
        loadMessages();
    }
    
    /**
     * Reads groupMessages live, so every change to that list must be followed by
     * notifyDataSetChanged, as the load and delete callbacks do.
     */
    class CommonAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            return groupMessages.size();
        }
        
        @Override
        public Object getItem(int arg0) {
            return groupMessages.get(arg0);
        }
        
        @Override
        public long getItemId(int arg0) {
            // The position serves as the id, so ids are not stable across inserts or removals.
            return arg0;
        }
        
        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // Recycled rows reuse the ViewHolder stored in the view's tag, which avoids repeated
            // findViewById calls.
            ViewHolder viewHolder = null;
            if (arg1 == null) {
                arg1 = getLayoutInflater().inflate(R.layout.contacts_group_message_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.receiverName = (TextView) arg1.findViewById(R.id.receiver_name);
                viewHolder.receiverNum = (TextView) arg1.findViewById(R.id.receiver_num);
                viewHolder.onceAgain = (TextView) arg1.findViewById(R.id.once_again);
                viewHolder.content = (TextView) arg1.findViewById(R.id.content);
                viewHolder.time = (TextView) arg1.findViewById(R.id.time);
                arg1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) arg1.getTag();
            }
            
            final GroupMessage groupMessage = groupMessages.get(arg0);
            // The int addition runs before the string concatenation, so 3 students and 2 teachers
            // give "5位收信人", not "32位收信人".
            String receiverNum = groupMessage.getReceiverStudentCount() + groupMessage.getReceiverTeacherCount()+"位收信人";
            viewHolder.receiverNum.setText(receiverNum);
            viewHolder.receiverName.setText(groupMessage.getReceiverNames());
            
            // Type 0 is text with emoji codes converted to images; types 1 and 2 show a fixed
            // placeholder for picture and voice.
            if (groupMessage.getMessageType() == 0) {
                viewHolder.content.setText(FaceConversionUtil.getInstance().convertText(getCurrentActivity(), groupMessage.getMessageContent(), Constants.gridItemHeightC));
            } else if (groupMessage.getMessageType() == 1) {
                viewHolder.content.setText("[图片]");
            } else if (groupMessage.getMessageType() == 2) {
                viewHolder.content.setText("[语音]");
            }
            
            viewHolder.time.setText(groupMessage.getCreateTime());
            
            // Listeners are reattached on every bind so that recycled rows capture the
            // groupMessage for their current position rather than a stale one.
            viewHolder.onceAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChatContacts(groupMessage);
                    ChatManager.getInstance().startToChatActivity(getCurrentActivity(), 4);
                }
            });
            
            arg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getCurrentActivity(), GroupMessageDetailActivity.class);
                    intent.putExtra("groupMessage", groupMessage);
                    startActivity(intent);
                }
            });
            
            arg1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtils.showMySpaceDialog(getCurrentActivity(), "确认要删除该条群发信息么？", "确认删除", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMessage(groupMessage);
                        }
                    }, null);
                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the detail screen.
                    return true;
                }
            });
            
            return arg1;
        }
    }
    
    /**
     * Caches the row's five TextViews; it is created once per inflated row and kept in the view
     * tag.
     */
    static class ViewHolder {
        TextView receiverNum;
        TextView receiverName;
        TextView content;
        TextView time;
        TextView onceAgain;
    }
}
