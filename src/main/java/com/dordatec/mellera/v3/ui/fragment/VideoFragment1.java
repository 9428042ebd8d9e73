/*
 * Shows the current user's camera points in a vertical RecyclerView and keeps each row informed of
 * the current minute of the day. On creation, teachers load the list directly, while other users
 * first ask the server whether they have online-video authority. That answer later decides which
 * of the buy and order views is shown. A successful list load turns the response's time text into
 * currentMinuteOfDay, and a single-thread scheduler then advances it every minute and pushes it
 * into the adapter. checkOrderStatus fetches the subscription state unless a stored flag says it
 * was already fetched, then may show a renewal or purchase dialog; a RefreshVideoListEvent reloads
 * the list.
 */
package com.dordatec.mellera.v3.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.video.EqmtPointBean;
import com.dordatec.mellera.v3.bean.video.RefreshVideoListEvent;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.adapter.VideoListAdapter;
import com.dordatec.mellera.v3.ui.user.mycustomservice.MyCustomServiceDetailActivity;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频版块
 */
public class VideoFragment1  extends BaseFragment{

    /**
     * Static, so every instance shares it; initAdapter replaces it on each onCreate, and the
     * adapter keeps a reference to that same list object.
     */
    public static List<EqmtPointBean> eqmtPointList;

    private VideoListAdapter videoListAdapter;

    private RecyclerView videoRecyclerView;
    /**
     * Minute of the day in the range 0 to 1439; it stays 0 until a successful load parses the
     * server time.
     */
    private long currentMinuteOfDay;
    /**
     * Created lazily on the first successful load that yields a nonzero minute, and shut down in
     * onDestroy.
     */
    private ScheduledExecutorService scheduler;

    private static final long REFRESH_INTERVAL_MS = 60 * 1000;

    /**
     * Guards against a second scheduler on later reloads; reloads only overwrite
     * currentMinuteOfDay, and the running timer keeps ticking from the new value.
     */
    private boolean scheduleStarted = false;
    private TextView buyView;
    private TextView orderView;
    /**
     * Stays false for teachers and whenever the authority request fails, so the buy and order
     * views are then never toggled by loadVideoList.
     */
    private boolean hasAuthority;
    /**
     * Set while a prompt request is in flight so repeated checkOrderStatus calls do not start
     * overlapping requests.
     */
    private boolean requestingOrderStatus = false;
    private CommonDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated once here with no parent, so onCreateView can hand back the same
        // tree each time the fragment's view is recreated.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.video_fragment1,null);
        // The progress indicator shown here is hidden by loadVideoList's callbacks once the list
        // request finishes.
        showCommonProgress(View.VISIBLE,"");

        adjustHeadHeight();

        // initViews must run before setClickListeners and initAdapter, because both use views and
        // the RecyclerView found there.
        initViews();
        setClickListeners();

        initAdapter();

        if (UserInfo.getCurrentUser().isTeacher()){
            loadVideoList();
        }else{
            requestAuthority();//请求是否有权限
        }

        // Registered after the first load starts; onDestroy unregisters it before the superclass
        // teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // A view can have only one parent, so a rootView still attached from an earlier
        // onCreateView is detached first; removeAllViews clears every child of that old parent,
        // not just rootView.
        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeAllViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The scheduler exists only if a load started the minute timer, hence the null check.
        if (scheduler!=null){
            DebugLog.logInfo("计时结束","ses.shutdown();");
            scheduler.shutdown();
        }
    }

    /**
     * The state is the server's videoState; for states 0 and 2 a "don't show again" checkbox is
     * added and its choice is stored per state.
     */
    private void showOperationDialog(String msg, String cancel, String ok, final int state){
        dialog = new CommonDialog(getActivity());
        dialog.setOperationListener(new CommonDialog.OnOperationListener() {

            @Override
            public void onLeftClick() {
                dismissDialog();
            }

            @Override
            public void onRightClick() {
                // The right button opens the same service detail screen as the buy and order views
                // before closing the dialog.
                openServiceDetail();
                dismissDialog();
            }

            @Override
            public void onCenterClick() {

            }

        });
        dialog.show();
        if (state==2||state==0){
            dialog.setCheckListener(new CommonDialog.OnCheckListener() {

                @Override
                public void onUnchecked() {
                    // Unchecking stores true, which is the value checkOrderStatus reads through
                    // isVideoShowTip to decide whether the state 0 or 2 prompt is shown.
                    PublicPreference.getInstance(getActivity()).setVideoShowTip(state,true);
                }

                @Override
                public void onChecked() {
                    PublicPreference.getInstance(getActivity()).setVideoShowTip(state,false);
                }
            });
            dialog.setCheckInfo("下次不再显示");
        }

        dialog.setMessageText(msg);
        dialog.setTwoButtons(cancel,ok);

    }

    /**
     * The field is cleared only when the dialog was showing, so a dialog that is already hidden
     * keeps its reference.
     */
    public void dismissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
    }
    private void requestAuthority() {
        if (ConnectionDetector.isNetworkAvailable(getActivity())){
            // Both callbacks end in loadVideoList, so the list loads whether or not the authority
            // check succeeds; only hasAuthority differs.
            AppRequestManager.getInstance(getActivity()).hasOnlineVideoAuthority(new HashMap<>(), new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    if(getActivity()!=null&&!getActivity().isFinishing()){
                        loadVideoList();

                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    if(getActivity()!=null&&!getActivity().isFinishing()){
                        if (result!=null){
                            DebugLog.logInfo("BaseFragment", "requestIsOrderVideo---" + result.result);
                            try {
                                JSONObject json = new JSONObject(result.result);
                                int reslutCode = JsonParseUtilBase.getIntOr(json,"result",-1);
                                // hasAuthority is read only when the result code is 0; any other
                                // code, or a JSONException that is only printed, leaves it false.
                                if (reslutCode==0){
                                    JSONObject jsonObject = Tools.getJSONObject(json,"");
                                    hasAuthority = JsonParseUtilBase.getBoolean(jsonObject,"hasAuthority");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        loadVideoList();

                    }
                }
            });
        }
    }


    private void setClickListeners() {
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServiceDetail();
            }
        });
        orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServiceDetail();
            }
        });
    }
    private void openServiceDetail(){
        Intent intent = new Intent(getActivity(), MyCustomServiceDetailActivity.class);
        // Both the buy and order views and the dialog's right button open this screen with the
        // same product id.
        intent.putExtra("productId", "1");
        getActivity().startActivity(intent);
    }

    private void initAdapter() {
        // A fresh list is assigned to the static field and handed to the adapter, so later loads
        // must fill this object in place for the adapter to see the rows.
        eqmtPointList = new ArrayList<EqmtPointBean>();
        videoListAdapter = new VideoListAdapter(getActivity(),eqmtPointList,currentMinuteOfDay);
        videoRecyclerView.setAdapter(videoListAdapter);
        videoRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initViews() {
        setTitle(getActivity().getString(R.string.title_video));
        videoRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_video_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(layoutManager);
        buyView = (TextView) rootView.findViewById(R.id.id_buy);
        orderView = (TextView) rootView.findViewById(R.id.common_background_tv);//订购
        orderView.setText("订购");

    }

    private void loadVideoList(){
        showErrorPage(View.GONE, "");
        // The query is formatted with the hashed device id and the user id, type, school id and
        // class id; the two %d slots take the school and class ids.
        AppRequestManager.getRequest(UrlUtil.buildUrl("camera.do?list&imei=%s&userId=%s&userType=%s&schoolId=%d&classId=%d",
                Constants.getHashedDeviceId(),
                UserInfo.getCurrentUser().getUserId(),
                UserInfo.getCurrentUser().getUserType(),
                UserInfo.getCurrentUser().getSchoolId(),
                UserInfo.getCurrentUser().getClassId()), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // On network failure the spinner is hidden and a toast shown, but the previous
                    // rows and the error page stay as they were.
                    showCommonProgress(View.GONE,"");
                    Constants.showToastRes(getActivity(), R.string.toast_request_failed);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (response != null) {
                        DebugLog.logInfo("视频列表",response.result);
                        String json = response.result;
                        ConnResult<List<EqmtPointBean>> r = JsonParseUtil.getEqmtPointList(json);
                        if (r != null) {
                            if (r.getResultCode() == 0) {
                                List<EqmtPointBean> list = r.getResultData();
                                if (list != null && list.size() > 0) {
                                    // The list is cleared and refilled rather than reassigned,
                                    // because the adapter still points at the object created in
                                    // initAdapter.
                                    if (eqmtPointList!=null&&eqmtPointList.size()>0){
                                        eqmtPointList.clear();
                                    }
                                    if (eqmtPointList == null) {
                                        eqmtPointList = new ArrayList<EqmtPointBean>();
                                    }
                                    eqmtPointList.addAll(list);
                                    // With authority, a non-empty list shows the order view and
                                    // hides the buy view; result code 6 below does the opposite.
                                    if (hasAuthority){
                                        orderView.setVisibility(View.VISIBLE);
                                        buyView.setVisibility(View.GONE);
                                    }
                                    // On success the failInfo text carries the server time, which
                                    // CalendarUtil turns into the minute count that rows are
                                    // compared against.
                                    currentMinuteOfDay = CalendarUtil.parseHourMinuteToMinutes(r.getFailInfo());
                                    if (videoListAdapter!=null){
                                        videoListAdapter.setCurrentTime(currentMinuteOfDay);
                                        videoListAdapter.notifyDataSetChanged();
                                    }

                                    // The timer starts only once, and only when the parsed minute
                                    // is nonzero; a response whose time parses to 0 leaves it
                                    // unstarted until a later load.
                                    if (!scheduleStarted && currentMinuteOfDay!=0){
                                        scheduleStarted = true;
                                        scheduler = Executors.newSingleThreadScheduledExecutor();
                                        startMinuteTimer();
                                    }

                                    DebugLog.logInfo("BaseFragment", String.valueOf(currentMinuteOfDay));
                                } else {
                                    showErrorPage(View.VISIBLE, "");
                                }
                            } else if(r.getResultCode() == 6) {
                                showErrorPage(View.VISIBLE, "亲，您还没开通视频哦");
                                if (hasAuthority){
                                    orderView.setVisibility(View.GONE);
                                    buyView.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // For any other code, failInfo is shown as the error text rather
                                // than parsed as a time.
                                Constants.showToastText(getActivity(), r.getFailInfo());
                            }
                        } else {
                            Constants.showToastRes(getActivity(), R.string.toast_parse_error);
                        }
                    }
                    // This runs for every successful callback while the activity is alive,
                    // including parse errors and a null response, so the spinner always goes away.
                    showCommonProgress(View.GONE,"");
                }
            }
        });
    }

    /**
     * Advances the minute of the day once a minute, wrapping after 23:59, and refreshes the list.
     */
    public void startMinuteTimer(){
        // Runs on the scheduler's single thread; only the adapter update is posted through
        // handler, not done on that thread.
        Runnable commandThread = new Runnable() {
            @Override
            public void run() {
                currentMinuteOfDay ++;
                // Wraps the day: at 1439 (23:59) the increment gives 1440, which exceeds 1439 and
                // resets to 0.
                if (currentMinuteOfDay>1439){
                    currentMinuteOfDay=0;
                }
                DebugLog.logInfo("BaseFragment", String.valueOf(currentMinuteOfDay));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoListAdapter!=null){
                            videoListAdapter.setCurrentTime(currentMinuteOfDay);
                            videoListAdapter.notifyDataSetChanged();

                        }
                    }
                });
            }
        };
        // The first tick comes one full interval after start, then one every 60 000 ms at a fixed
        // rate, until onDestroy shuts the scheduler down.
        scheduler.scheduleAtFixedRate(commandThread,REFRESH_INTERVAL_MS,REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS);

    }

    public void checkOrderStatus() {
        if (!requestingOrderStatus){
            requestingOrderStatus = true;
            // The stored flag is set to true only after a successful response, so the prompt is
            // fetched at most once per stored flag while earlier failures allow a retry.
            if (!PublicPreference.getInstance(getActivity()).isRequestVideoStatus()){
                AppRequestManager.getInstance(getActivity()).getVideoPrompt(new HashMap<>(), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if(getActivity()!=null&&!getActivity().isFinishing()){
                            requestingOrderStatus = false;
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        if(getActivity()!=null&&!getActivity().isFinishing()){
                            if (result!=null){
                                PublicPreference.getInstance(getActivity()).setRequestVideoStatus(true);//已经请求过订购状态
                                DebugLog.logInfo("BaseFragment", "requestOrderStatus---" + result.result);
                                try {
                                    JSONObject json = new JSONObject(result.result);
                                    int reslutCode = JsonParseUtilBase.getIntOr(json,"result",-1);
                                    if (reslutCode==0){
                                        JSONObject jsonObject = Tools.getJSONObject(json,"");
                                        int videoState = JsonParseUtilBase.getInt(jsonObject,"videoState");
                                        // State 1 is shown every time and includes the days left
                                        // from deadlineDay; states 2 and 0 show only while the
                                        // stored show-tip value for that state is true.
                                        if (videoState==1) {
                                            int deadlineDay = JsonParseUtilBase.getInt(jsonObject,"deadlineDay");
                                            showOperationDialog("您订购的视频套餐将在"+deadlineDay+"天后过期!为了不影响使用,请及时续费!","暂不订购","去续费",videoState);
                                        }else if (videoState==2) {
                                            if (PublicPreference.getInstance(getActivity()).isVideoShowTip(videoState)){
                                                showOperationDialog("您订购的视频套餐已过期!为了不影响使用,请及时续费!","暂不订购","去续费",videoState);
                                            }
                                        }else if (videoState==0){
                                            if (PublicPreference.getInstance(getActivity()).isVideoShowTip(videoState)) {
                                                showOperationDialog("您还未购买视频套餐,购买后可以观看幼儿园在线视频哦!", "暂不订购", "去订购",videoState);
                                            }
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The in-flight flag is released only while the activity is alive,
                            // after any dialog has been shown.
                            requestingOrderStatus = false;
                        }
                    }
                });
            }
        }
    }
    /**
     * Priority 1 puts this subscriber ahead of default-priority ones, and cancelling delivery
     * afterwards stops lower-priority subscribers from also receiving the same refresh event.
     */
    @Subscribe(priority = 1)
    public void onVideoRefreshEvent(RefreshVideoListEvent event){
        loadVideoList();
        EventBus.getDefault().cancelEventDelivery(event);
    }

}
