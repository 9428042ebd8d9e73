/*
 * Hosts the live-room chat panel. It builds its view tree once in onCreate and then hands that
 * same tree back from every onCreateView. A vertical RecyclerView shows a ChatListAdapter over the
 * chatRooms list, which this fragment owns. The host pushes content through addChatMessage,
 * showTip and showWelcomeMessage. Each of these changes the shared list or views, and
 * addChatMessage also refreshes and scrolls the list.
 */
package com.dordatec.mellera.v3.ui.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.video.ChatRoomBean;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.video.adapter.ChatListAdapter;

import java.util.ArrayList;

public class ChatFragment extends BaseFragment {

    private View floatView;
    private RecyclerView recyclerView;
    private ChatListAdapter adapter;
    private ArrayList<ChatRoomBean> chatRooms;

    private TextView tip1Text, tip2Text;

    private void initViews() {

        floatView = rootView.findViewById(R.id.id_float);
        tip1Text = (TextView) rootView.findViewById(R.id.id_tip1);
        tip2Text = (TextView) rootView.findViewById(R.id.id_tip2);

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.id_list);

        // RecyclerView初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置为纵向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Registering even an empty listener makes the float view clickable, so it consumes taps
        // instead of passing them to the views beneath it.
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // 聊天记录初始化
        chatRooms = new ArrayList<ChatRoomBean>();
        // The adapter gets the same list instance that addChatMessage later changes, so a notify
        // call is enough to show new entries.
        adapter = new ChatListAdapter(getActivity(), chatRooms);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.notifyDataSetChanged();
    }

    public void showTip() {
        if (tip1Text != null) {
            tip1Text.setVisibility(View.VISIBLE);
        }
    }

    public void addChatMessage(ChatRoomBean bean) {
        // Messages that arrive while the fragment has no activity are dropped.
        if (getActivity() != null) {

            if(chatRooms == null){
                chatRooms = new ArrayList<ChatRoomBean>();
            }

            // 判断是否到了最大值
            if(chatRooms != null && chatRooms.size() > 20){
                chatRooms.remove(0);
            }

            chatRooms.add(bean);
            if(adapter == null){
                adapter = new ChatListAdapter(getActivity(), chatRooms);
            }
            adapter.notifyDataSetChanged();
            // Jumps to the newest entry so the latest message is always on screen.
            recyclerView.scrollToPosition(chatRooms.size() - 1);
        }
    }

    /**
     * Shows the first tip, sets the system welcome line with cameraName inserted into the HTML,
     * and makes the chat list visible.
     */
    public void showWelcomeMessage(String cameraName) {
        if (tip2Text != null) {
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setText(Html
                    .fromHtml("<font color='#ff33ff'>系统消息：</font>欢迎来到"
                            + cameraName
                            + "的直播间，请文明交流，注意弹幕质量，共同维护网络环境！"));
            tip2Text.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent so the same tree survives repeated onCreateView calls.
        // initViews and initAdapter must run after this line because they look up views from
        // rootView.
        rootView = getActivity().getLayoutInflater().inflate(
                R.layout.online_video_chat_layout, null);
        initViews();
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned. removeAllViews clears every child of that container.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
