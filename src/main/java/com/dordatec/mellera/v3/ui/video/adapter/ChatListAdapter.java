/*
 * Renders a live-room chat feed of ChatRoomBean entries with one row layout, building each row's
 * text from the bean's roomId. A roomId of 4 gives a chat message: the sender name, colored by
 * isOpen, followed by the emoji-converted text from getRoomCode. The values 1, 2 and 3 give fixed
 * welcome, like and share lines built around the name. The adapter keeps the caller's list
 * reference, so the owner changes that list and then calls notifyDataSetChanged.
 */
package com.dordatec.mellera.v3.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.video.ChatRoomBean;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    // 数据集合
    private ArrayList<ChatRoomBean> chatRooms;

    // 头像显示参数
    private DisplayImageOptions displayOptions;

    /**
     * Only the reference is stored, so adds and removes made by the owning fragment show up after
     * its next notify call.
     */
    public ChatListAdapter(Context context, ArrayList<ChatRoomBean> chatRooms) {
        this.context = context;
        this.chatRooms = chatRooms;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {

        // A null list is shown as zero rows instead of failing.
        return chatRooms != null ? chatRooms.size() : 0;
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public NormalViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.id_content);
        }
    }

    public NormalViewHolder createNormalViewHolder(ViewGroup parent,
                                            int viewType) {
        return new NormalViewHolder(inflater.inflate(R.layout.online_video_chat_list_item,
                parent, false));
    }

    // 创建View Holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
            // viewType is ignored and every row gets a NormalViewHolder, which is what lets
            // onBindViewHolder cast without checking.
            return createNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NormalViewHolder mHolder = (NormalViewHolder)holder;
        // Rows are recycled and every branch below appends, so the old text must be cleared first.
        // A roomId outside 1 to 4 therefore leaves the row blank.
        mHolder.contentText.setText("");
        ChatRoomBean bean = chatRooms.get(position);
        int roomId = bean.getRoomId();
        if(roomId == 4){

            // 表情转换
            SpannableString spannableString = FaceConversionUtil
                    .getInstance().convertText(context,
                            chatRooms.get(position).getRoomCode(), Constants.gridItemHeightC);

            // An open bean draws the name in orange and any other in blue. htmlEncode makes markup
            // in a name show as literal text, and String.valueOf turns a null name into the text
            // "null".
            if(bean.isOpen()) {
                mHolder.contentText.append(Html.fromHtml("<font color='#FA7701'>"+TextUtils.htmlEncode(String.valueOf(bean.getRoomName()))+"："+"</font>"));
            }else {
                mHolder.contentText.append(Html.fromHtml("<font color='#42C6F7'>"+TextUtils.htmlEncode(String.valueOf(bean.getRoomName()))+"："+"</font>"));
            }
            mHolder.contentText.append(spannableString);

        }else if(roomId == 1){
            // A roomId of 1 is a welcome line with only the name colored.
            mHolder.contentText.append(Html.fromHtml("欢迎 "+"<font color='#FA7701'>"+TextUtils.htmlEncode(String.valueOf(bean.getRoomName()))+"</font>"+" 来到本直播间！"));
        }else if(roomId == 2){

            // 表情转换
            SpannableString spannableString = FaceConversionUtil
                    .getInstance().convertText(context,
                            "点赞了本直播间[心]", Constants.gridItemHeightC);

            // A roomId of 2 puts the colored name before the emoji span built above, so the [心]
            // tag appears as an image.
            mHolder.contentText.append(Html.fromHtml("<font color='#FA7701'>"+TextUtils.htmlEncode(String.valueOf(bean.getRoomName()))+" "+"</font>"));
            mHolder.contentText.append(spannableString);
        }else if(roomId == 3){
            // A roomId of 3 is a share line, with the name colored and the fixed text after it.
            mHolder.contentText.append(Html.fromHtml("<font color='#FA7701'>"+TextUtils.htmlEncode(String.valueOf(bean.getRoomName()))+"</font>"+"  分享了该直播间！"));
        }
    }

}
