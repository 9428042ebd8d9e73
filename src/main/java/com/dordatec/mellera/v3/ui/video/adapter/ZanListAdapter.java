/*
 * Shows the people who liked a live room, binding each row to a circular avatar and a nickname
 * from a BabyInfoWithPhoneNum. Avatars load asynchronously through Universal Image Loader, using
 * display options that are built once in the constructor and reused for every row. The adapter
 * keeps the caller's list reference, so the owner changes that list and then calls notify.
 */
package com.dordatec.mellera.v3.ui.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ZanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    // 数据集合
    private ArrayList<BabyInfoWithPhoneNum> items;

    // 头像显示参数
    private DisplayImageOptions displayOptions;

    public ZanListAdapter(Context context, ArrayList<BabyInfoWithPhoneNum> items) {
        this.context = context;
        this.items = items;

        this.inflater = LayoutInflater.from(context);

        // Built once here instead of per bind. common_logo is the placeholder, and EXACTLY scaling
        // sizes the decoded image to the target view.
        this.displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0,
                ImageScaleType.EXACTLY);
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, giving zero rows.
        return items != null ? items.size() : 0;
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CircleImageView logoView;

        public NormalViewHolder(View view) {
            super(view);
            logoView = (CircleImageView) view.findViewById(R.id.logo);
            nameView = (TextView) view.findViewById(R.id.name);
        }
    }

    public NormalViewHolder createNormalViewHolder(ViewGroup parent,
                                            int viewType) {
        return new NormalViewHolder(inflater.inflate(R.layout.online_video_zan_list_item,
                parent, false));
    }

    // 创建View Holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
            // viewType is ignored and every row uses the same holder, which the cast in
            // onBindViewHolder relies on.
            return createNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NormalViewHolder mHolder = (NormalViewHolder)holder;
        // The name view shows the praiser's nickname.
        mHolder.nameView.setText(items.get(position).getBabyNickname());
        // The stored avatar path goes through AppCommonUtil.getImageUrl before loading. Because
        // the request is tied to the ImageView, a recycled row gets the new image in place of the
        // old one.
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context,items.get(position).getAvatarUrl()),
                mHolder.logoView, displayOptions);
    }

}
