/*
 * Shows a paged, pull-to-refresh list of activities fetched from the server, with a countdown
 * badge on each item, an unread-message badge, and shortcuts to the message and product screens.
 * onCreateView builds the view once and keeps it. initViews wires the list and the buttons, and
 * initImageOptions then starts the first request. loadActivities posts the page number held in
 * currentPage and, on success, either replaces the shared activities list (page 1) or extends it,
 * and CommonAdapter draws its rows from that list. A minute-tick receiver, registered between
 * onResume and onStop, counts down each item's leftTime and redraws the list.
 */
package com.dordatec.mellera.v3.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.Activities;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.RedCircleManager;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.activities.ActivityDetailTabActivity;
import com.dordatec.mellera.v3.ui.activities.MsgActivityTabActivity;
import com.dordatec.mellera.v3.ui.activities.MyProductActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitiesFragment extends BaseFragment {
    private XListView listView;
    private CommonAdapter adapter;
    private DisplayImageOptions imageOptions;
    private View errorPageLayout;
    private View messageLayout;
    private TextView messageCountView;
    private ImageView productLayout;

    /**
     * Data shown by CommonAdapter and counted down by timeTickReceiver; parseActivities builds a
     * separate list for each response, which is merged in here.
     */
    private List<Activities> activities = new ArrayList<Activities>();
    /**
     * 1-based number of the next page to request; reset to 1 by a refresh, a retry or a result
     * from a started screen, and advanced only after a non-empty page.
     */
    private int currentPage = 1;
    /**
     * onLoadMore sends a request only while this is true; a refresh and every response handler set
     * it back to true.
     */
    private boolean hasMore = true;


    private void initViews() {
        adapter = new CommonAdapter();
        errorPageLayout = rootView.findViewById(R.id.error_page_layout);
        messageLayout = rootView.findViewById(R.id.my_message_layout);
        messageCountView = (TextView)rootView.findViewById(R.id.my_activiy_message_count);
        productLayout = (ImageView)rootView.findViewById(R.id.my_product_layout);
        errorPageLayout.setVisibility(View.GONE);
        listView = (XListView) rootView.findViewById(R.id.listview);
        // Both pulls are enabled at the start; pull-load is turned off later once a page comes
        // back empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of the data indices (position 1 is
                // activities.get(0)), so the shift and the range check keep a tap outside the data
                // from indexing the list.
                int pos = position-1;
                if (pos < 0 || pos >= adapter.getCount()) return;
                Intent intent = new Intent(getActivity(), ActivityDetailTabActivity.class);
                intent.putExtra("activityId", activities.get(pos).getActivityId());
                // Request code 0 is the value onActivityResult checks for before it reloads.
                getActivity().startActivityForResult(intent, 0);
            }
        });
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1; the old rows stay on screen until the response
                // arrives and the list is cleared.
                hasMore = true;
                currentPage = 1;
                loadActivities();

            }

            @Override
            public void onLoadMore() {
                // Requests whatever page currentPage holds, which is the page after the last
                // non-empty one.
                if (hasMore) {
                    loadActivities();
                }

            }
        });

        errorPageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the error page reloads page 1 and leaves hasMore as it is.
                currentPage = 1;
                loadActivities();
            }
        });
        messageLayout.setVisibility(View.VISIBLE);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is hidden at once, before the message screen opens;
                // refreshMessageCount decides whether it shows again.
                messageCountView.setVisibility(View.GONE);
                RedCircleManager.getInstance().saveCurrentTime(getActivity());
                Intent intent = new Intent();
                intent.setClass(getActivity(), MsgActivityTabActivity.class);
                getActivity().startActivity(intent);
            }
        });
        productLayout.setVisibility(View.VISIBLE);
        productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyProductActivity.class);
                intent.putExtra("activityId", "");
                intent.putExtra("from", 1);
                // The user id is sent as a string and the user type unchanged; both are read from
                // the current user at the time of the tap.
                intent.putExtra("userId", "" + UserInfo.getCurrentUser().getUserId());
                intent.putExtra("userType", UserInfo.getCurrentUser().getUserType());
                getActivity().startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Returns an empty list unless result is "0"; a missing resultInfo array or a bad entry throws
     * into the catch, which keeps the items parsed before it.
     */
    private List<Activities> parseActivities(String ret) {
        List<Activities> activities = new ArrayList<Activities>();
        try {
            JSONObject json = new JSONObject(ret);
            String result = json.optString("result");
            Activities ac = null;
            if ("0".equals(result)) {
                JSONArray jsonArray = json.optJSONArray("resultInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.optJSONObject(i);
                    ac = new Activities();
                    // The object returned by parseFromJson replaces the fresh one, so that
                    // returned object is what gets added.
                    ac = ac.parseFromJson(json);
                    activities.add(ac);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activities;
    }

    private void initImageOptions() {
        // The first load starts here, so this must run after initViews has set up listView and
        // errorPageLayout.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);
        loadActivities();
    }

    private void loadActivities() {
        // errorPageLayout is null until initViews runs; otherwise the error page is hidden while
        // the request is in flight.
        if (errorPageLayout != null) errorPageLayout.setVisibility(View.GONE);
        String url = UrlUtil.buildUrl("app/action/getActivityList");
        DebugLog.logInfo("json", "朵儿活动request:" + url);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("page", "" + currentPage);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configHttpCacheSize(0);
       // A page-1 request turns load-more back on in case an earlier empty page switched it off.
       if(currentPage == 1){
           listView.setPullLoadEnable(true);
       }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(paramsMap),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failure keeps the current rows: the error page appears only when there
                        // is nothing to show, otherwise a toast is shown.
                        setCommonProgressVisible(View.GONE);
                        finishRefresh();
                        if (activities.size() == 0) {
                            setErrorPageVisibility(View.VISIBLE);
                        } else {
                            showToastResource(R.string.get_failed_please_check);
                        }
                        hasMore = true;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        DebugLog.logInfo("json", "朵儿活动返回" + arg0.result);
                        setCommonProgressVisible(View.GONE);
                        finishRefresh();
                        // Only a response that Tools accepts changes the list; for any other, its
                        // failure text is shown as a toast and the rows stay as they were.
                        if (Tools.isResultOk(arg0.result)) {
                            List<Activities> list = parseActivities(arg0.result);
                            // The list is cleared here, after the response arrives, rather than
                            // when the refresh starts, so the old rows stay visible while loading.
                            if (currentPage == 1) {
                                activities.clear();
                            }
                            activities.addAll(list);
                            // An empty result on page 1 leaves the list empty and shows the error
                            // page with its text.
                            if (activities.size() == 0) {
                                //无活动时也显示字
                                setErrorPageVisibility(View.VISIBLE);
                            } else {
                                setErrorPageVisibility(View.GONE);
                                // An empty later page shows a toast, turns off pull-load and
                                // leaves currentPage as it is: if pages 1 and 2 are full and page
                                // 3 is empty, currentPage stays at 3.
                                if (list.size() == 0) {
                                    showToastResource(R.string.no_more_data);
                                    listView.setPullLoadEnable(false);
                                } else {
                                    // Example: page 1 returns 10 items, so currentPage becomes 2
                                    // and the next load-more asks for page 2.
                                    currentPage++;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(Tools.getFailInfo(arg0.result));
                        }
                        hasMore = true;
                    }
                });
    }

    /**
     * Cached child views of one row, stored as the row's tag so that a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView statusView;
        TextView joinNumView;
        TextView titleView;
        TextView dateView;
        TextView showPhotoView;
        TextView springTravelView;
        ImageView photoView;
        MTextView introView;
        TextView attentionNumView;
        ImageView videoLogoView;
        RelativeLayout photoLayout;
    }

    /**
     * Reads the fragment's activities list directly, so every change to that list must be followed
     * by notifyDataSetChanged, as loadActivities and the tick receiver do.
     */
    class CommonAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public CommonAdapter() {
            // Needs an attached activity; it is created in initViews, which runs from
            // onCreateView.
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activities.size();
        }

        @Override
        public Object getItem(int position) {
            return activities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row inflates the layout and caches its views; a recycled row reuses the cached
            // holder, so every field below is set on each call to replace the previous item's
            // values.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.mellera_activity_listview_item1, null);
                vh.statusView = (TextView) convertView.findViewById(R.id.activities_status);
                vh.joinNumView = (TextView) convertView.findViewById(R.id.join_num);
                vh.titleView = (TextView)convertView.findViewById(R.id.activities_title);
                vh.dateView = (TextView)convertView.findViewById(R.id.date);
                vh.showPhotoView = (TextView)convertView.findViewById(R.id.show_photo);
                vh.springTravelView = (TextView) convertView.findViewById(R.id.spring_travel);
                vh.photoView = (ImageView) convertView.findViewById(R.id.photo);
                vh.introView = (MTextView) convertView.findViewById(R.id.intro);
                vh.videoLogoView = (ImageView) convertView.findViewById(R.id.video_logo);
                vh.photoLayout = (RelativeLayout) convertView.findViewById(R.id.photo_layout);
                vh.attentionNumView = (TextView) convertView.findViewById(R.id.attention_num);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            Activities activity = activities.get(position);
            // Items whose countdown has reached 0 get the grey background; the tick receiver
            // drives leftTime down to 0.
            if (activity.getLeftTime() <= 0) {//背景
                vh.statusView.setBackgroundResource(R.drawable.mellera_activity_count_time_grey);
            } else {
                vh.statusView.setBackgroundResource(R.drawable.mellera_activity_count_time);
            }
            Spanned span = activity.buildCountdownText(getActivity());
            vh.statusView.setText(span, TextView.BufferType.SPANNABLE);
            // Type 0 gets show_photo, type 1 gets show_video, and any other value gets show_word.
            if (activity.getType() == 0) {
                vh.showPhotoView.setText(R.string.show_photo);
            } else if (1 == activity.getType()) {
                vh.showPhotoView.setText(R.string.show_video);
            } else {
                vh.showPhotoView.setText(R.string.show_word);
            }
            // The video logo is hidden on every bind, so it never shows in this list.
            vh.videoLogoView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(
                    AppCommonUtil.getImageUrl(getActivity(),activity.getPicture()), vh.photoView, imageOptions);
            vh.titleView.setText(activity.getTitle());
            vh.joinNumView.setText(activity.getParticipantCountText());
            vh.attentionNumView.setText(String.valueOf(activity.getAttentionNumText()));
            vh.dateView.setText(activity.getStartTimeText() + "----" + activity.getEndTimeText());
            vh.showPhotoView.setVisibility(View.VISIBLE);

            // The summary from getResumeSummary(50) has its emoji codes drawn as images sized
            // Constants.gridItemHeightC; the first such call can load the emoji asset on the UI
            // thread unless it was preloaded.
            SpannableString spannableString = FaceConversionUtil.getInstance().
                    convertText(getActivity(), activity.getResumeSummary(50), Constants.gridItemHeightC);
            vh.introView.setMText(spannableString);
            vh.introView.setTextColor(getResources().getColor(R.color.gray_normal));
            // The label view shows only for a non-empty label and is hidden otherwise, so a
            // recycled row drops an old label.
            if (!TextUtils.isEmpty(activity.getLabel())) {
                vh.springTravelView.setVisibility(View.VISIBLE);
                vh.springTravelView.setText(activity.getLabel());
            } else {
                vh.springTravelView.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Called after every response to stop both the refresh and the load-more animations, whichever
     * one was running.
     */
    private void finishRefresh() {
        setProgressBarVisible(false);
        listView.stopRefresh();
        listView.stopLoadMore();
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        // Minutes are zero-padded and hours are not: 09:05 shows as 9:05, and 14:30 shows as
        // 14:30.
        listView.setRefreshTime("" + "" + hour + ":" + (m < 10 ? "0" : "") + m);
    }

    /**
     * Asks RedCircleManager for the unread count and sets the badge from it; a failed request
     * hides the badge.
     */
    public void refreshMessageCount(){
        RedCircleManager.getInstance().fetchUnReadNum(getActivity(), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                messageCountView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                int MyNum = RedCircleManager.getInstance().getUnReadNum();
                if (MyNum > 0){
                    // Counts above 999 show "N" to fit the badge (1000 shows N, 42 shows 42); zero
                    // or less hides the badge.
                    if (MyNum > 999) {
                        messageCountView.setText("N");
                    } else {
                        messageCountView.setText(String.valueOf(MyNum));
                    }
                    messageCountView.setVisibility(View.VISIBLE);
                } else {
                    messageCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void setErrorPageVisibility(int visibility) {
        errorPageLayout.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 together with result code 1 reloads the list, starting again from
        // page 1.
        if (requestCode == 0 && resultCode == 1) {
            currentPage = 1;
            loadActivities();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept when the view is recreated; it is removed from its old parent first,
        // because a view can have only one parent and the returned view is added again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Setup runs only when the view is first built, so listeners and the first request are
            // not repeated.
            rootView = inflater.inflate(R.layout.mellera_activities_fragment, null);
            super.onCreateView(inflater, container, savedInstanceState);
            adjustHeadHeight();
            setTitle("朵儿活动");
            setCommonProgressVisible(View.VISIBLE);
            initViews();
            initImageOptions();
        }
        // The unread badge is refreshed every time a view is returned, whether reused or new.
        refreshMessageCount();
        return rootView;
    }

    /**
     * 时间广播 实现倒计时.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        // Each minute tick subtracts 60 from every running leftTime and clamps it at 0 (90 becomes
        // 30, then 0), so leftTime counts seconds; items already at 0 are left alone.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                if (activities == null) {
                    return;
                }
                int len = activities.size();
                for (int i = 0; i < len; i++) {
                    Activities activity = activities.get(i);
                    if (activity.getLeftTime() > 0) {
                        if (activity.getLeftTime() > 60) {
                            activity.setLeftTime(activity.getLeftTime() - 60);
                        } else {
                            activity.setLeftTime((long) 0);
                        }
                    }
                }
                // adapter is null until initViews has run.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageCount();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // The receiver is registered on each resume and removed on stop; while the fragment is
        // stopped no ticks arrive, so leftTime is not reduced during that time.
        getActivity().registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(timeTickReceiver);
        super.onStop();
    }

}
