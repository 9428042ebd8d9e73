/*
 * Shows a class's homework as date groups, fetched page by page backwards in time on a background
 * thread, with pending local uploads put at the top of the first page. currentTime is the paging
 * cursor and initialTime its starting value; while they are equal, the next page counts as the
 * first and replaces the list. Pages are written to a local cache, which is read back at start-up
 * for a bound user. An UploadService is bound so that failed uploads can be retried, and upload
 * progress arrives as EventBus events, matched to pending items by task name.
 */
package com.dordatec.mellera.v3.ui.interaction.homework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.database.LocalDataBase;
import com.dordatec.mellera.v3.bean.interaction.BabyHomework;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.tools.upload.busevent.UploadEvent;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.adapter.BabyHomeworkAdapter;
import com.dordatec.mellera.v3.ui.view.HomeworkView;
import com.dordatec.mellera.v3.ui.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作业列表页面
 *
 */
public class HomeworkActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView listView;
    /**
     * One list per group. Pending uploads are merged into a group by comparing the date part of
     * its first item's publishDate with today.
     */
    private List<ArrayList<BabyHomework>> homeworkGroups = null;
    private BabyHomeworkAdapter homeworkAdapter;
    private View bottomView;
    private TextView publishButton;

    private LocalDataBase localDataBase;
    /**
     * Set when the server returns an empty page; onLoadFinished then turns off pull-to-load.
     */
    private boolean noMoreData = false;
    /**
     * Allows only one fetch thread at a time: onLoadMore sets it and the UI-thread result handler
     * clears it.
     */
    private boolean loading = false;
    private int classId;
    /**
     * currentTime is the date sent to the server for the next page; after each page it moves to
     * the day before the oldest item shown. initialTime keeps the value it started from.
     */
    private String currentTime, initialTime;
    /**
     * Set once a save happens with five or more groups; from then on saveHomeworkCache writes
     * nothing.
     */
    private boolean cacheFull = false;
    /**
     * Cleared when the user is not bound or the cache is empty. Together with noMoreData on the
     * first page, it decides whether the empty-homework message is shown.
     */
    protected boolean hasHomework = true;

    public static final String TAG = "HomeworkActivity";

    private void initHomeworkViews(){
        initViews();
        setTitleText(getString(R.string.title_homework));
        setProgressVisible(true);
        publishButton = (TextView)this.findViewById(R.id.common_background_tv);
        publishButton.setText("发布");
        // Only a teacher with edit permission sees the publish button.
        if(UserInfo.getCurrentUser().isTeacher() && Permission.canEditHomework()){
            publishButton.setVisibility(View.VISIBLE);
        }else{
            publishButton.setVisibility(View.GONE);
        }
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeworkActivity.this, PublishHomeworkActivity.class);
                // Request code 0; onActivityResult reloads on RESULT_OK whatever the request code.
                intent.putExtra("FROM_TYPE", 0);
                intent.putExtra("CLASS_ID", classId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 0);
            }
        });

        bottomView = findViewById(R.id.long_bottom_view);
        View headerView = new View(this);
        // A blank 15dp header gives space above the first group.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 15.0F)));

        listView = (XListView)findViewById(R.id.homework_list);
        listView.setNeedFooter(false);
        listView.addHeaderView(headerView);

        // Only a bound user has a cache keyed by account, so an unbound user starts with
        // hasHomework false.
        if(UserInfo.getCurrentUser().isBound()){
            loadHomeworkCache();
        }else {
            hasHomework = false;
        }

        listView.setPullLoadEnable(true);
        // Paging works only through load-more, so onRefresh can stay empty.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.startRefresh();

    }

    /**
     * Reads the cache on the calling thread, then posts the list and adapter setup to the handler.
     * When offline, the end button is shown at once; when online, the bottom view is shown while
     * fresh pages load.
     */
    private void loadHomeworkCache(){
        final List<ArrayList<BabyHomework>> list = localDataBase.getHomeworkData(UserInfo.getCurrentUser().getAccount());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if(list != null && list.size() > 0){
                    if(homeworkGroups == null)
                        homeworkGroups = new ArrayList<>();
                    homeworkGroups.addAll(list);
                    homeworkAdapter = new BabyHomeworkAdapter(HomeworkActivity.this, homeworkGroups, listView);
                    listView.setAdapter(homeworkAdapter);
                    if(!ConnectionDetector.checkNetworkOrToast(HomeworkActivity.this)){
                        homeworkAdapter.setShowEndButton(true);
                        homeworkAdapter.notifyDataSetChanged();
                    }else{
                        bottomView.setVisibility(View.VISIBLE);
                    }
                    homeworkAdapter.setOnResumeListener(new HomeworkView.OnResumeListener() {
                        @Override
                        public void onResend(BabyHomework resend) {
                            // The upload task name is the retry key. Progress is reset to 0 only
                            // if the retry is accepted.
                            if (uploadService != null
                                    && uploadService.getBinder().retryTaskByKey(resend.getUploadTaskName())) {
                                resend.setUploadState(0);
                                homeworkAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }else{
                    hasHomework = false;
                }
            }
        });
    }

    /**
     * Kept as a field so onUploadEvent can find pending items by task name; it holds the same
     * objects as the group returned by buildPendingHomeworks.
     */
    private List<BabyHomework> pendingHomeworks = new ArrayList<BabyHomework>();

    /**
     * Builds at most one group from upload tasks of type 2, in reverse of query order. It returns
     * an empty list when there are none, so callers check size before reading element 0. The local
     * list shadows the field, and both receive each item.
     */
    private List<ArrayList<BabyHomework>> buildPendingHomeworks(){
        pendingHomeworks.clear();
        List<ArrayList<BabyHomework>> result = new ArrayList<ArrayList<BabyHomework>>();
        ArrayList<BabyHomework> pendingHomeworks = new ArrayList<BabyHomework>();
        List<UploadTask> tasks = DatabaseAccessFactory.getInstance(getCurrentActivity())
                .getUploadTaskDBUtils().queryByTaskType(2);
        if(tasks == null || tasks.size() == 0)
            return result;

        for(int i=tasks.size()-1; i>=0; i--){
            UploadTask t = tasks.get(i);
            BabyHomework h = new BabyHomework();
            h.setUploadTaskName(t.getTaskName());
            h.setTeacherLogo(UserInfo.getCurrentUser().getAvatarPath());
            // The pending item's title is taken from the task's uploadUrl.
            h.setTitle(t.getUploadUrl());
            // Dated now, so pending items sort as today's homework.
            h.setPublishDate(CalendarUtil.getCurrentDateTime());
            // For a pending item, uploadState holds the upload progress.
            h.setUploadState(t.getProgress());
            h.setLevel(UserInfo.getCurrentUser().getLevel());
            pendingHomeworks.add(h);
            this.pendingHomeworks.add(h);
        }

        result.add(pendingHomeworks);
        return result;
    }

    /**
     * Example: with 3 groups the data is saved and cacheFull stays false; with 5 groups it is
     * saved and cacheFull becomes true, so later pages are not saved.
     */
    private void saveHomeworkCache(){
        if(UserInfo.getCurrentUser().isBound() && !cacheFull){
            if(homeworkGroups.size() < 5){
                localDataBase.saveHomeworkData(homeworkGroups, UserInfo.getCurrentUser().getAccount());
                cacheFull = false;
            }else{
                localDataBase.saveHomeworkData(homeworkGroups, UserInfo.getCurrentUser().getAccount());
                cacheFull = true;
            }
        }
    }

    /**
     * Posted to the handler, so it may be called from any thread.
     */
    private void onLoadFinished(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(listView != null)
                    listView.stopLoading();
                setProgressVisible(false);
                if(noMoreData) {
                    listView.setPullLoadEnable(false);
                    Constants.showToastRes(HomeworkActivity.this, R.string.toast_no_more_homework);
                }
                // The empty message needs all three: no more data, still on the first page
                // (initialTime equals currentTime) and nothing from the cache.
                if(noMoreData && initialTime.equals(currentTime) && !hasHomework){
                    showErrorLayout(View.VISIBLE, "老师还没布置作业哦");
                }
                bottomView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches one page for the given class and cursor date off the main thread, then applies it on
     * the UI thread. If getCurrentActivity returns null, the result is dropped.
     */
    private class GetHomeworkThread implements Runnable{

        private Activity activity;
        private Handler handler;
        private int classId;
        private String date;

        public GetHomeworkThread(Activity activity, Handler handler, int classId, String date){
            this.activity = activity;
            this.handler = handler;
            this.classId = classId;
            this.date = date;
        }

        @Override
        public void run() {
            final ConnResult result = JsonParseUtil.getHomeworkList(classId, date);
            if(getCurrentActivity() != null)
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressLayout(View.GONE);
                    if (result != null){
                        // Result code 5 stops paging for good and shows the server's failure text.
                        if(result.getResultCode() == 5){
                            listView.stopLoading();
                            listView.setPullLoadEnable(false);
                            setProgressVisible(false);
                            Constants.showToastText((Context) HomeworkActivity.this, result.getFailInfo());
                        }else {
                            List<ArrayList<BabyHomework>> list = (List<ArrayList<BabyHomework>>) result.getResultData();
                            if (list != null && list.size() > 0) {
                                listView.stopLoading();
                                setProgressVisible(false);
                                if(homeworkGroups == null)
                                    homeworkGroups = new ArrayList<>();
                                // On the first page, earlier groups are cleared so that a reload
                                // starts fresh.
                                if(initialTime.equals(currentTime)){
                                    homeworkGroups.clear();
                                    // 待上传的作业：与今天的分组合并，否则单独作为一组
                                    List<ArrayList<BabyHomework>> pendingHomeworks = buildPendingHomeworks();
                                    if(pendingHomeworks.size() > 0){
                                        // The server's first group is the one compared with today,
                                        // because groups come newest first.
                                        List<BabyHomework> group = list.get(0);
                                        if(group.size() > 0){
                                            String dateString = group.get(0).getPublishDate();
                                            // The today check uses only the date part of the first
                                            // item's publishDate, in yyyy-MM-dd form.
                                            String date = CalendarUtil.getDatePart(dateString);
                                            String today = CalendarUtil.formatWithPattern("yyyy-MM-dd");
                                            if(today.equals(date)){
                                                group.addAll(0, pendingHomeworks.get(0));
                                            }else{
                                                homeworkGroups.addAll(pendingHomeworks);
                                            }
                                        }else{
                                            homeworkGroups.addAll(pendingHomeworks);
                                        }
                                    }
                                }
                                // New server groups are always appended after any pending group,
                                // so pending items stay on top.
                                homeworkGroups.addAll(list);
                                saveHomeworkCache();
                                // The cursor comes from the last item of the last group. If that
                                // item's publishDate falls on day D, the next request is sent with
                                // day D minus one.
                                List<BabyHomework> data = homeworkGroups.get(homeworkGroups.size() - 1);
                                currentTime = CalendarUtil.getPreviousDay(data.get(data.size() - 1).getPublishDate());
                                // The adapter is made once and reused, because it is built on the
                                // same homeworkGroups list that later pages append to.
                                if(homeworkAdapter == null) {
                                    homeworkAdapter = new BabyHomeworkAdapter(activity, homeworkGroups, listView);
                                    listView.setAdapter(homeworkAdapter);
                                    homeworkAdapter.setOnResumeListener(new HomeworkView.OnResumeListener() {
                                        @Override
                                        public void onResend(BabyHomework resend) {
                                            if (uploadService != null
                                                    && uploadService.getBinder().retryTaskByKey(resend.getUploadTaskName())) {
                                                resend.setUploadState(0);
                                                homeworkAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                                bottomView.setVisibility(View.VISIBLE);
                                // A non-empty page means more may follow, so the end marker is
                                // hidden.
                                homeworkAdapter.setShowEndButton(false);
                                homeworkAdapter.notifyDataSetChanged();
                            }else{
                                // An empty page ends paging and shows the end marker. If no
                                // adapter exists yet, only onLoadFinished runs.
                                noMoreData = true;
                                if(homeworkAdapter != null){
                                    homeworkAdapter.setShowEndButton(true);
                                    homeworkAdapter.notifyDataSetChanged();
                                }
                                onLoadFinished();
                            }
                        }
                    }else{
                        // A null result is treated like the end of loading, but it does not set
                        // noMoreData.
                        onLoadFinished();
                    }
                    // Cleared on every path that reaches the UI thread, so the next load-more can
                    // start.
                    loading = false;

                }
            });
        }
    }

    /**
     * Pull-to-refresh is disabled in initHomeworkViews, so nothing is done here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * When offline, it stops the spinner and footer without fetching. When online, it starts a
     * fetch only if none is running, using currentTime as the page date.
     */
    @Override
    public void onLoadMore() {
        if(!ConnectionDetector.checkNetworkOrToast(this)){
            setProgressVisible(false);
            showProgressLayout(View.GONE);
            listView.stopLoadMore();
        }else{
            DebugLog.logInfo(TAG, currentTime);
            if(!loading){
                loading = true;
                new Thread(new GetHomeworkThread(this, handler, classId, currentTime)).start();
            }
        }
    }

    /**
     * Resets the cursor and initialTime to now, so the next page replaces the list and merges
     * pending uploads again. The list is cleared at once so that stale groups vanish. cacheFull is
     * not reset.
     */
    public void reloadHomework(){
        if(homeworkGroups != null)
            homeworkGroups.clear();
        showErrorLayout(View.GONE, "");
        if(homeworkAdapter != null)
            homeworkAdapter.setShowEndButton(false);
        currentTime = CalendarUtil.getCurrentDateTime();
        initialTime = currentTime;
        listView.setPullLoadEnable(true);
        listView.startRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            reloadHomework();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_list);

        currentTime = CalendarUtil.getCurrentDateTime();
        initialTime = currentTime;
        // A bound user's own class is used; otherwise the class comes from the SELECT_CLASS extra,
        // which defaults to 0.
        if(UserInfo.getCurrentUser().isBound())
            classId = UserInfo.getCurrentUser().getClassId();
        else
            classId = getIntent().getIntExtra("SELECT_CLASS", 0);
        localDataBase = LocalDataBase.getInstance(this);
        adjustHeadHeight();

        showProgressLayout(View.VISIBLE);

        initHomeworkViews();
        // The service is started and then bound. uploadService stays null until onServiceConnected
        // runs, and until then retry taps do nothing because of the null checks.
        UploadService.startUploadService(getApplicationContext());
        if(uploadService == null) {
            UploadService.bindUploadService(getCurrentActivity(), serviceConnection);
        }
        // The registration is paired with unregister in onDestroy, which stops events from
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    UploadService uploadService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UploadService.UploadBinder uploadBinder = (UploadService.UploadBinder)service;
            uploadService = uploadBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uploadService = null;
        }
    };

    @Override
    protected void onDestroy() {
        // Unbinds the connection bound in onCreate.
        unbindService(serviceConnection);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A static flag any code can set; the next onResume reloads once and clears it.
     */
    public static boolean needRefresh = false;
    @Override
    protected void onResume() {
        if(needRefresh){
            reloadHomework();
            needRefresh = false;
        }

        super.onResume();
    }

    /**
     * Finds the first pending item whose task name equals the event's task name and updates it. An
     * event with no match is ignored.
     */
    @Subscribe
    public void onUploadEvent(UploadEvent event){

        for(int i=0; i<pendingHomeworks.size(); i++){
            BabyHomework tempMsg = pendingHomeworks.get(i);
            // Prefixing with "" turns a null task name into the string "null", so the comparison
            // never throws.
            if(!(""+tempMsg.getUploadTaskName()).equals(event.task.getTaskName())){
                continue;
            }else{
                // Progress 3 removes the item and reloads. Progress 0 resets every pending item to
                // 0. Any other value is copied to uploadState as progress.
                if(event.task.getProgress() == 3){
                    // Removed from the field list before reloading, and the reload rebuilds the
                    // pending list from the database.
                    pendingHomeworks.remove(tempMsg);
                    reloadHomework();
                }else if(event.task.getProgress() == 0){
                    for(int ii=0; ii<pendingHomeworks.size(); ii++){
                        pendingHomeworks.get(ii).setUploadState(0);
                    }
                    homeworkAdapter.notifyDataSetChanged();
                } else{
                    tempMsg.setUploadState(event.task.getProgress());
                    homeworkAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
