/*
 * Shows camera points as cards in a RecyclerView, each with a fixed 16:9 cover area, a cover image
 * saved on the device or a default image, the camera name, text built from up to four open
 * periods, and a live or closed badge. The badge depends on whether currentTime falls in any of
 * the point's periods. Tapping a card checks the network. With no network it shows a toast, on
 * Wi-Fi it calls openVideo directly, and on any other network it shows a data-cost dialog whose
 * center button then calls openVideo. currentTime is shared by the badge and by the parent check
 * in openVideo, and setCurrentTime does not refresh any rows. The dialog reference is kept so that
 * dismissDialog can close it from outside the adapter.
 */
package com.dordatec.mellera.v3.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.video.EqmtPointBean;
import com.dordatec.mellera.v3.bean.video.RefreshVideoListEvent;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.NetworkUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.video.OnLineVideoActivity2;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one card per EqmtPointBean, with its cover, camera name, open periods and a live or closed
 * badge. Every holder is a NormalViewHolder whatever the view type.
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<EqmtPointBean> points;

    /**
     * The moment compared against each point's periods with isInAnyPeriod. Only the constructor
     * and setCurrentTime change it, so rows that are already bound keep their old badge until they
     * are bound again.
     */
    private long currentTime;

    private int itemWidth;
    private int itemHeight;

    private PublicPreference preference;

    private DisplayImageOptions imageOptions;

    //最新弹窗
    private CommonDialog dialog;

    /**
     * A period whose start and end are both this value counts as unused and is left out of the
     * open-time text.
     */
    private static String defaultTime = "00:00";
    private static String indent = "    ";
    private static String newline = "\n";

    public VideoListAdapter(Context context, List<EqmtPointBean> points, long currentTime)
    {
        this.context = context;
        this.points = points;
        this.currentTime = currentTime;

        // Card width is the screen width minus 20dp of margin, and the height keeps a 640:360
        // ratio using integer division. For example, a width of 1060 px gives 1060*360/640 =
        // 381600/640 = 596 px.
        itemWidth = Constants.screenWidth - DensityUtil.dip2px(context, 20.0F);
        itemHeight = itemWidth * 360 / 640;

        preference = PublicPreference.getInstance(context);

        inflater = LayoutInflater.from(context);
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.video_default, 0, ImageScaleType.EXACTLY);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return points != null ? points.size(): 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setCurrentTime(long currentTime)
    {
        this.currentTime = currentTime;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because createHolder builds a NormalViewHolder for every view
        // type.
        bindItem((NormalViewHolder) holder, position);
    }

    public void bindItem(NormalViewHolder holder, final int position)
    {
        ViewAdapter.setViewSize(holder.coverLayout, itemWidth, itemHeight);

        final EqmtPointBean point = points.get(position);
        //显示封面
        if(StringUtil.isNotEmpty(preference.getVideo(point.getCameraId()))) {
            String imageUrl = ImageDownloader.Scheme.FILE.wrap(preference.getVideo(point.getCameraId()));
            ImageLoader.getInstance().displayImage(imageUrl, holder.coverImage, imageOptions);
        } else {
            // Reset explicitly and cancel a pending load, or a recycled holder would keep or later
            // get the previous cover.
            ImageLoader.getInstance().cancelDisplayTask(holder.coverImage);
            holder.coverImage.setImageResource(R.drawable.video_default);
        }

        holder.nameText.setText(point.getCameraName());

        StringBuffer buffer = new StringBuffer();

        String aStart = point.getPeriodAStart();
        String aEnd = point.getPeriodAEnd();
        String bStart = point.getPeriodBStart();
        String bEnd = point.getPeriodBEnd();
        String cStart = point.getPeriodCStart();
        String cEnd = point.getPeriodCEnd();
        String dStart = point.getPeriodDStart();
        String dEnd = point.getPeriodDEnd();

        //是否换行
        boolean isWrap = false;

        // The four periods are laid out two per line, and isWrap records that a period is waiting
        // on the current line. With A=08:00-09:00 and C=14:00-15:00 only, A appends the indent and
        // sets isWrap, and C then ends with a newline, giving "08:00-09:00    14:00-15:00\n"
        // before trimming. With all four periods set, the result is "08:00-09:00
        // 10:00-11:00\n14:00-15:00    16:00-17:00".
        if(StringUtil.isNotEmpty(aStart) && StringUtil.isNotEmpty(aEnd) && !(aStart.equals(defaultTime) && aEnd.equals(defaultTime))) {
            buffer.append(aStart).append("-").append(aEnd + indent);
            isWrap = true;
        }
        if(StringUtil.isNotEmpty(bStart) && StringUtil.isNotEmpty(bEnd) && !(bStart.equals(defaultTime) && bEnd.equals(defaultTime))) {
            // When B follows a shown A, B closes the first line and clears isWrap, so C starts a
            // new line. Otherwise B takes the first slot and sets isWrap for C.
            if(isWrap) {
                isWrap = false;
                buffer.append(bStart).append("-").append(bEnd + newline);
            } else {
                isWrap = true;
                buffer.append(bStart).append("-").append(bEnd + indent);
            }
        }
        if(StringUtil.isNotEmpty(cStart) && StringUtil.isNotEmpty(cEnd) && !(cStart.equals(defaultTime) && cEnd.equals(defaultTime))) {
            if(isWrap) {
                buffer.append(cStart).append("-").append(cEnd + newline);
            } else {
                buffer.append(cStart).append("-").append(cEnd + indent);
            }
        }
        if(StringUtil.isNotEmpty(dStart) && StringUtil.isNotEmpty(dEnd) && !(dStart.equals(defaultTime) && dEnd.equals(defaultTime))) {
            buffer.append(dStart).append("-").append(dEnd);
        }

        //如果都为00:00
        if(aStart.equals(defaultTime) && aEnd.equals(defaultTime) &&
                bStart.equals(defaultTime) && bEnd.equals(defaultTime) &&
                cStart.equals(defaultTime) && cEnd.equals(defaultTime) &&
                dStart.equals(defaultTime) && dEnd.equals(defaultTime)) {
            buffer.append(aStart).append("-").append(aEnd);
        }

        String openTime = buffer.toString();
        // Removes the single trailing newline that B or C leaves when no later period follows it
        // on the same line.
        if(openTime.endsWith(newline) && openTime.length() > 0) {
            openTime = openTime.substring(0, openTime.length() - 1);
        }

        holder.openTimeText.setText(openTime);

        if(point.isInAnyPeriod(currentTime)) {
            holder.statusText.setText("直播中");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.statusText.setBackgroundResource(R.drawable.blue_42c6f7_c_5);

        } else {
            holder.statusText.setText("未开放");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.color_text_dep_gray));
            holder.statusText.setBackgroundResource(R.drawable.gray_e5e5e5_c_5);
        }

        // The listener is set again on every bind so that it captures the point for this position,
        // not the point of a recycled row.
        holder.contentLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 网络不可用
                if (!NetworkUtils.isNetworkAvailable(context))
                {
                    Constants.showToastText(context, "当前网络不可用，请检查网络");
                    return;
                }

                // Wi-Fi opens the video straight away. Any other connected network first shows the
                // data-cost dialog.
                if(ConnectionDetector.isWifiNetworkActive(context)) {
                    openVideo(point);
                } else {
                    showDataWarning(point);
                }
            }
        });
    }

    public NormalViewHolder createHolder(ViewGroup parent, int viewType)
    {
        return new NormalViewHolder(inflater.inflate(R.layout.video_list_item, parent, false));
    }

    //点击播放按钮
    private void openVideo(EqmtPointBean point)
    {
        // Parents may open a video only while the stored currentTime lies in an open period.
        // Teachers need the online-video permission. Other users get no response.
        if (UserInfo.getCurrentUser().isParent())
        {
            if (point.isInAnyPeriod(currentTime))
                OnLineVideoActivity2.start(context, point);
            else
                Constants.showToastRes(context, R.string.toast_not_in_time);;
        }
        else if (UserInfo.getCurrentUser().isTeacher())
        {
            if (Permission.canViewOnlineVideo())
                OnLineVideoActivity2.start(context, point);
            else
                Constants.showToastRes(context, R.string.toast_no_have_permission);
        }
    }

    /**
     * Sends a camera heartbeat. A result of 0 with resultInfo "false" posts RefreshVideoListEvent
     * so the list reloads, and shows the not-in-time toast. A result of 0 with any other
     * resultInfo starts the player. Failures, a non-zero result and unparsable JSON all end with
     * no visible effect.
     */
    private void requestVideoStatus(final EqmtPointBean point) {
        AppRequestManager.getInstance(context).cameraHeartBeat(String.valueOf(point.getCameraId()), new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException error, String msg)
            {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info)
            {
                if (info != null)
                {
                    try
                    {
                        DebugLog.logInfo("OnLineVideoActivity", info.result);
                        JSONObject json = new JSONObject(info.result);
                        if (json.getInt("result") == 0)
                        {
                            if ("false".equals(json.optString("resultInfo")))
                            {
                                //更新列表数据
                                EventBus.getDefault().post(new RefreshVideoListEvent());
                                Constants.showToastRes(context, R.string.toast_not_in_time);
                            }
                            else
                                // 正常请求
                                OnLineVideoActivity2.start(context, point);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //显示数据流量警告
    private void showDataWarning(final EqmtPointBean point) {
        // Each call builds a new dialog and replaces the stored reference. Only the center button
        // acts: it closes the dialog and then calls openVideo with the captured point.
        dialog = new CommonDialog(context);
        dialog.setOperationListener(new CommonDialog.OnOperationListener() {
            @Override
            public void onLeftClick()
            {

            }

            @Override
            public void onRightClick()
            {

            }

            @Override
            public void onCenterClick()
            {
                dismissDialog();
                openVideo(point);
            }
        });
        dialog.show();
        dialog.setMessageText("您正在使用非wifi网络，播放将产生流量费用，流量费用由运营商收取！");
        dialog.setCenterButtonText("知道了");
    }

    /**
     * The reference is cleared only when the dialog is showing. A dialog closed some other way
     * keeps its reference until the next showDataWarning replaces it.
     */
    public void dismissDialog()
    {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Looks up the card's views once per inflated layout. bindItem resizes coverLayout and uses
     * contentLayout as the click target.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder
    {

        TextView statusText;
        TextView openTimeText;
        TextView nameText;

        ImageView coverImage;

        RelativeLayout coverLayout;

        LinearLayout contentLayout;

        public NormalViewHolder(View view)
        {
            super(view);

            nameText = (TextView) view.findViewById(R.id.id_video_name);
            statusText = (TextView) view.findViewById(R.id.id_status);
            openTimeText = (TextView) view.findViewById(R.id.id_open_time);

            coverImage = (ImageView) view.findViewById(R.id.id_img);

            coverLayout = (RelativeLayout) view.findViewById(R.id.id_img_rl);

            contentLayout = (LinearLayout) view.findViewById(R.id.id_content_ll);
        }
    }
}
