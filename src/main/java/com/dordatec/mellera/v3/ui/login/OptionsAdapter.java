/*
 * Turns a list of saved accounts into rows showing an avatar, a nickname and a relation, each row
 * with a delete icon. The adapter reads the caller's list directly and never modifies it, so
 * changes made by the caller appear after notifyDataSetChanged. Row taps and delete taps are
 * passed on by position to the OnClicked listener, which must be set through setListener before
 * any row is tapped.
 */
package com.dordatec.mellera.v3.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.SimpleUserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 手机上的账号列表
 *
 */
public class OptionsAdapter extends BaseAdapter {
    /**
     * Receives positions as indexes into the user list at the time the row was last bound.
     */
    public interface OnClicked {
        void onItemClick(int position);

        void onDelete(int position);
    }

    private List<SimpleUserInfo> users;
    private Context context;
    public OnClicked listener;
    /**
     * Shared by every avatar load, with the user_logo drawable as its fallback image.
     */
    private DisplayImageOptions logoOptions;

    public OptionsAdapter(Context context, List<SimpleUserInfo> users) {
        this.context = context;
        this.users = users;
        logoOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0,
                ImageScaleType.EXACTLY);
    }

    public void setListener(OnClicked listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled rows take their holder from the tag; only new rows inflate the layout and look
        // up their children.
        if (view == null) {
            viewHolder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(
                    R.layout.option_item, null);
            viewHolder.itemLayout = (LinearLayout) view
                    .findViewById(R.id.option_item_layout);
            viewHolder.logoView = (ImageView) view.findViewById(R.id.user_logo);
            viewHolder.nicknameView = (TextView) view
                    .findViewById(R.id.user_nickname);
            viewHolder.relationView = (TextView) view.findViewById(R.id.relation);
            viewHolder.deleteView = (ImageView) view.findViewById(R.id.option_item_del);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every bind reloads the avatar, so a recycled row never keeps the previous user's image.
        ImageLoader.getInstance().displayImage(
                AppCommonUtil.getImageUrl(context, users.get(position).getLogoUrl()), viewHolder.logoView,
                logoOptions);
        viewHolder.nicknameView.setText(users.get(position).getUserNickname());
        viewHolder.relationView.setText(users.get(position).getRelation());

        // Listeners are replaced on every bind so a recycled row reports its current position, not
        // the one it was first created for.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });


        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });

        return view;
    }
}
