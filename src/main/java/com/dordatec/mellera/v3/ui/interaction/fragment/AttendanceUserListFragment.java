/*
 * Shows the signed-in user's daily school entry and exit times as a paged list, with the newest
 * day in a header that parents can praise. onCreate builds the view tree once and queues the
 * cached rows for the current account. It then asks the server for page 1, and onLoadMore asks for
 * each later page. Each successful page does five things: page 1 first drops the cached rows, the
 * parsed rows are appended, the list is saved back to the cache until it holds seven rows, the
 * adapter is refreshed and the page number advances. The praise flags in each response decide
 * whether tapping a header button sends a praise request.
 */
package com.dordatec.mellera.v3.ui.interaction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.database.LocalDataBase;
import com.dordatec.mellera.v3.bean.interaction.AttendanceUserListInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.AttendanceUserDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.adapter.AttendanceUserListAdapter;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.floatingview.Floating;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingBuilder;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingElement;
import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for header clicks, list scrolling, item clicks and the list's
 * load-more.
 */
public class AttendanceUserListFragment extends BaseFragment implements
        View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,XListView.IXListViewListener {

    private LinearLayout studentLayout,teacherLayout;

    private Floating floating;

    /**
     * Praise type codes sent as the request's type parameter: 1 for entry and 0 for exit. Any
     * other value is treated as exit by updatePraiseButton and sendPraise.
     */
    private static int inType = 1;
    private static int outType = 0;
    /**
     * State codes compared with inPraise and outPraise, which come from the server as 0 or 1.
     */
    private static int unpraised = 0;
    private static int praised = 1;
    /**
     * Both start at 0 (unpraised), are replaced by every successful list response and become
     * praised after a successful praise; only the unpraised state lets a tap send a request.
     */
    private int inPraise;
    private int outPraise;

    private OnProgressListener progressListener;

    private LocalDataBase localDataBase;

    private LinearLayout firstItemLayout;

    private TextView inZanView, outZanView,inTimeView,outTimeView,dateView,weekView,dayView,listDateView;
    private XListView listView;

    /**
     * The same list instance is handed to the adapter in onCreate; cached rows go in first, then
     * server rows are appended page by page.
     */
    private ArrayList<AttendanceUserListInfo> attendanceList;

    private AttendanceUserListAdapter adapter;

    /**
     * Set when tryRequest starts a request and cleared when requestList's callback finishes with
     * the activity still alive.
     */
    private boolean requesting;

    /**
     * The next page to request. It only advances when a page returns rows, so an empty or failed
     * page is asked for again with the same number.
     */
    private int page = 1;

    /**
     * Becomes true once a save happens with seven or more rows; from then on cacheList writes
     * nothing.
     */
    private boolean cacheFull = false;

    /**
     * Set to false only when the cache read finds no rows; while true, the first server page
     * clears the list before appending.
     */
    protected boolean cacheValid = true;

    /**
     * Only the icon depends on result, red for praised and grey otherwise; the text colour and the
     * background are the same in both cases.
     */
    private void updatePraiseButton(int type, int result) {
        if (type == inType) {
            if (result == praised) {
                inZanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null,
                        null, null);
            } else {
                inZanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null,
                        null, null);
            }
            inZanView.setTextColor(getResources().getColor(R.color.common_black_text));
            inZanView.setBackgroundResource(R.drawable.white_ffffff_c_25_s_d7d7d7);
        } else {
            if (result == praised) {
                outZanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red),
                        null, null, null);
            } else {
                outZanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey),
                        null, null, null);
            }
            outZanView.setTextColor(getResources().getColor(R.color.common_black_text));
            outZanView.setBackgroundResource(R.drawable.white_ffffff_c_25_s_d7d7d7);
        }

    }

    /**
     * The caller has already disabled the matching button, and each handled callback enables it
     * again, so a second tap can't fire while one is pending. Result 0 flips the state to praised,
     * which turns later taps into no-ops. A positive starValue floats a label upward from the
     * tapped view.
     */
    private void sendPraise(final View view, final int type) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        AppRequestManager.getInstance(getActivity());
        AppRequestManager.postWithParams("app/starValue/inoutPraise", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (type == inType)
                    inZanView.setEnabled(true);
                else
                    outZanView.setEnabled(true);
                showToast("点赞失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> resp) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (resp != null) {
                    DebugLog.logInfo("sentZanRequest", "sentZanRequest---" + resp.result);
                    try {
                        JSONObject jsonObject = new JSONObject(resp.result);

                        // A response without result reads as -1 and falls through to the failInfo
                        // toast.
                        int result = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);

                        if (0 == result) {
                            if (type == inType) {
                                inPraise = praised;
                            } else {
                                outPraise = praised;
                            }

                            updatePraiseButton(type, praised);
                            int value = JsonParseUtilBase.getInt(Tools.getJSONObject(jsonObject, ""), "starValue");
                            if (value > 0) {
                                // The label carries the returned value and moves up by 50 dp,
                                // converted to pixels, over 1200 ms.
                                FloatingElement element = new FloatingBuilder().anchorView(view).context(getActivity()).text("赠" + value + "星值")
                                        .transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getActivity(), 50.0F), 1200L))
                                        .build();
                                floating.startFloating(element);
                            }

                        } else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("点赞失败");
                    }

                }

                // This runs after a success, an error result, bad JSON and a null response alike;
                // only the early return for a finished activity skips it.
                if (type == inType)
                    inZanView.setEnabled(true);
                else
                    outZanView.setEnabled(true);
            }

        });

    }

    /**
     * Parents pass the child's id and other users their own. CLEAR_TOP with SINGLE_TOP makes an
     * existing detail activity take the new intent instead of a second copy being stacked.
     */
    private void openDetail(String time) {
        Intent intent = new Intent(getActivity(), AttendanceUserDetailActivity.class);
        intent.putExtra("date", time);
        if(UserInfo.getCurrentUser().getUserType()==UserInfo.ROLE_PARENT){
            intent.putExtra("userId", UserInfo.getCurrentUser().getBabyId());
        }else{
            intent.putExtra("userId",UserInfo.getCurrentUser().getUserId());
        }
        intent.putExtra("userType", UserInfo.getCurrentUser().getUserType());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * The praise buttons start disabled, and only a page-1 response enables them, for parents and
     * only where a time was recorded. Parents see the student layout, all other users the teacher
     * layout.
     */
    private void initViews() {
        listDateView = (TextView) rootView.findViewById(R.id.list_date);
        dateView = (TextView) rootView.findViewById(R.id.date);
        dayView = (TextView) rootView.findViewById(R.id.day);
        weekView = (TextView) rootView.findViewById(R.id.week);
        inTimeView = (TextView) rootView.findViewById(R.id.in_time);
        outTimeView = (TextView) rootView.findViewById(R.id.out_time);
        inZanView = (TextView) rootView.findViewById(R.id.in_zan);
        outZanView = (TextView) rootView.findViewById(R.id.out_zan);
        inZanView.setEnabled(false);
        outZanView.setEnabled(false);

        studentLayout = (LinearLayout) rootView.findViewById(R.id.student_ll);
        teacherLayout = (LinearLayout) rootView.findViewById(R.id.teacher_ll);

        if(UserInfo.getCurrentUser().isParent()){
            studentLayout.setVisibility(View.VISIBLE);
            teacherLayout.setVisibility(View.GONE);
        }else{
            studentLayout.setVisibility(View.GONE);
            teacherLayout.setVisibility(View.VISIBLE);
        }

        firstItemLayout = (LinearLayout) rootView.findViewById(R.id.first_item);
        firstItemLayout.setOnClickListener(this);

        listView = (XListView) rootView.findViewById(R.id.list);

        // Called before setAdapter, but the cached rows are only added in a posted runnable, not
        // here.
        loadLocalData();
        listView.setPullLoadEnable(true);
        // Pull-to-refresh stays off because onRefresh does nothing; more data comes only through
        // load-more.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        floating = new Floating(getActivity());

        inZanView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                // The button is disabled before the request so it can't be tapped again until
                // sendPraise's callback enables it.
                if (inPraise == unpraised) {
                    //点赞入校
                    inZanView.setEnabled(false);
                    sendPraise(view, inType);
                }
            }
        });

        outZanView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                //点赞离校
                if (outPraise == unpraised) {
                    outZanView.setEnabled(false);
                    sendPraise(view, outType);
                }
            }
        });

    }

    /**
     * Reads the cached rows for the current account at once but appends them in a posted runnable.
     * A null or empty result instead sets cacheValid to false, so the first server page appends
     * without clearing.
     */
    private void loadLocalData() {
        final List<AttendanceUserListInfo> cachedList = localDataBase.getInoutData(UserInfo
                        .getCurrentUser().getAccount());

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (cachedList != null && cachedList.size() > 0) {
                    attendanceList.addAll(cachedList);
                    adapter.setItems(attendanceList);
                    adapter.notifyDataSetChanged();
                } else {
                    cacheValid = false;
                }
            }
        });
    }

    /**
     * Requests need network and are never overlapped. requesting is cleared when a response or
     * failure is handled. Offline, the list's load-more is stopped.
     */
    private void tryRequest() {

        if (ConnectionDetector.checkNetworkOrToast(getActivity())) {

            if (!requesting) {
                requesting = true;
                requestList();
            }
        } else {
            listView.stopLoading();
        }
    }

    /**
     * Saves the whole list after each non-empty page until a save happens with seven or more rows.
     * Both branches save; they differ only in whether later pages still save. With pages of 5
     * rows, page 1 saves 5 rows and keeps saving. Page 2 saves 10 rows and sets cacheFull, so page
     * 3 saves nothing.
     */
    private void cacheList() {

        if (!cacheFull) {
            if (attendanceList.size() < 7) {
                localDataBase.saveInoutData(attendanceList,UserInfo
                                .getCurrentUser().getAccount());
                cacheFull = false;
            } else {
                localDataBase.saveInoutData(attendanceList,UserInfo
                                .getCurrentUser().getAccount());
                cacheFull = true;
            }
        }
    }




    /**
     * Left empty; pull-to-refresh is turned off in initViews.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * onCreate only calls onProgressShow if this was set before onCreate; both request callbacks
     * dismiss it when set.
     */
    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Each element of the array under the empty key becomes one row. Missing strings are read as
     * empty, and inTime and outTime are reformatted to HH:mm before they are stored.
     */
    protected ArrayList<AttendanceUserListInfo> parseList(JSONObject jsonObject) {
        ArrayList<AttendanceUserListInfo> list = new ArrayList<>();
        JSONArray jsonArray = Tools.getJSONArray(jsonObject, "");
        AttendanceUserListInfo temp;
        JSONObject json;
        for (int i = 0; i < jsonArray.length(); i++) {
            json = jsonArray.optJSONObject(i);
            temp = new AttendanceUserListInfo();
            temp.setId(JsonParseUtilBase.getInt(json, "id"));
            temp.setDate(JsonParseUtilBase.getStringOrEmpty(json, "DATE"));
            temp.setUserId(JsonParseUtilBase.getInt(json, "userId"));
            temp.setUserType(JsonParseUtilBase.getInt(json, "userType"));
            temp.setWeekday(JsonParseUtilBase.getStringOrEmpty(json, "WEEKDAY"));
            temp.setInTime(DateUtils.formatDate("HH:mm", JsonParseUtilBase.getStringOrEmpty(json, "inTime")));
            temp.setOutTime(DateUtils.formatDate("HH:mm", JsonParseUtilBase.getStringOrEmpty(json, "outTime")));
            temp.setSchoolId(JsonParseUtilBase.getInt(json, "schoolId"));
            temp.setClassId(JsonParseUtilBase.getInt(json, "classId"));
            list.add(temp);
        }
        return list;
    }

    @Override
    public void onLoadMore() {
        // Each load-more pull requests the current page number and relies on tryRequest to skip
        // overlapping calls.
        tryRequest();
    }

    /**
     * Fetches one page, using page as it stands when called. Success and failure both dismiss
     * progress, stop the list's loading and clear requesting, unless the activity is gone. In that
     * case they return first and requesting stays true.
     */
    public void requestList() {
        UserInfo userInfo = UserInfo.getCurrentUser();
        // userId is always the user's id. requestUserId uses the child's id when userType is 0
        // and the user's id otherwise, the same choice openDetail makes.
        String url = UrlUtil.buildUrl("entrance.do?kaoqinList&imei=%s&userId=%d&userType=%d&page=%d&requestUserId=%d",
                Constants.getHashedDeviceId(),
                userInfo.getUserId(),
                userInfo.getUserType(),
                page,
                (userInfo.getUserType() == UserInfo.ROLE_PARENT) ? userInfo.getBabyId() : userInfo.getUserId());
        AppRequestManager.getRequest(url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (null != progressListener) {
                    progressListener.onProgressDismiss();
                }
                listView.stopLoading();
                requesting = false;
                Constants.showToastRes(getActivity(), R.string.toast_request_failed);

            }

            @Override
            public void onSuccess(ResponseInfo<String> resp) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (null != progressListener) {
                    progressListener.onProgressDismiss();
                }

                if (resp != null) {
                    DebugLog.logInfo("requestList", "requestList---" + resp.result);
                    try {
                        JSONObject jsonObject = new JSONObject(resp.result);

                        int result = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);

                        if (0 == result) {
                            // The praise flags are refreshed on every successful page, but the
                            // buttons are only restyled on page 1.
                            inPraise = JsonParseUtilBase.getInt(jsonObject,"inPraise");
                            outPraise = JsonParseUtilBase.getInt(jsonObject,"outPraise");

                            // Cached rows are replaced rather than extended. For example, 7 cached
                            // rows plus 7 from page 1 would otherwise show 14 rows, each day
                            // twice.
                            if (page == 1 && attendanceList != null && cacheValid) {// 第一次请求时清理掉先前的（本地）数据
                                attendanceList.clear();
                            }

                            ArrayList<AttendanceUserListInfo> temp = parseList(jsonObject);
                            // A page with no rows turns load-more off and leaves page unchanged.
                            if (temp != null && temp.size() > 0) {
                                attendanceList.addAll(temp);
                                cacheList();
                                // On page 1, row 0 is the first server row because of the clear
                                // above; later pages leave the header alone.
                                String timein = attendanceList.get(0).getInTime();
                                String timeout = attendanceList.get(0).getOutTime();
                                // The header shows row 0 only from the first page: its formatted
                                // in and out times, its date and its weekday text.
                                if (page == 1) {
                                    dateView.setText(DateUtils.formatDate("yyyy年MM月",attendanceList.get(0).getDate()));
                                    dayView.setText(DateUtils.formatDate("dd日", attendanceList.get(0).getDate()));
                                    weekView.setText(attendanceList.get(0).getWeekday());
                                    inTimeView.setText(timein);
                                    outTimeView.setText(timeout);
                                    if (UserInfo.getCurrentUser().isParent()) {
                                        // A time of "- -" keeps that side's button disabled, and
                                        // non-parents never get either button enabled here.
                                        if (!timein.equals("- -")) {
                                            inZanView.setEnabled(true);//时间为“- -”时不可点赞
                                            updatePraiseButton(inType, inPraise);
                                        }
                                        if (!timeout.equals("- -")) {
                                            outZanView.setEnabled(true);
                                            updatePraiseButton(outType, outPraise);
                                        }
                                    }
                                }
                                page++;
                                listView.setPullLoadEnable(true);
                            } else {
                                listView.setPullLoadEnable(false);
                            }
                            // The adapter is refreshed even for an empty page, so the page-1 clear
                            // shows up on screen.
                            adapter.setItems(attendanceList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showToastRes(getActivity(), R.string.toast_parse_error);
                    }

                }
                // Reached after every handled success path, including an error result and a JSON
                // error.
                listView.stopLoading();
                requesting = false;

            }
        });
    }

    /**
     * Inflated once in onCreate and returned again on every onCreateView call.
     */
    private View rootView;

    /**
     * Only the header row is registered to this listener; it opens the detail for row 0 and does
     * nothing while the list is empty.
     */
    @Override
    public void onClick(View v) {

        if (attendanceList == null || attendanceList.size() == 0) {
            return;
        }
        openDetail(attendanceList.get(0).getDate());
    }

    /**
     * Views, list, adapter and the first request are set up here rather than in onCreateView, so
     * they run once per fragment instance. The header shows today's date until the page-1 response
     * replaces it with row 0's date.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.attendance_userlist_fragment, null);
        localDataBase = LocalDataBase.getInstance(getActivity());
        if (null != progressListener) {
            progressListener.onProgressShow();
        }
        attendanceList = new ArrayList<>();
        adapter = new AttendanceUserListAdapter(attendanceList,getActivity());

        initViews();

        dateView.setText(DateUtils.getCurrentDate("yyyy年MM月"));
        dayView.setText(DateUtils.getCurrentDate("dd日"));
        weekView.setText(DateUtils.getCurrentDate("EEEE"));
        listDateView.setText(DateUtils.getCurrentDate("yyyy年MM月"));

        // The first request asks for page 1; the footer's load-more asks for later pages.
        tryRequest();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view that already has a parent can't be returned again, so its old container is
        // emptied first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }
        return rootView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the first seven positions open a detail, and the position is used directly as the
        // index into attendanceList.
        if(position<7)
            openDetail(attendanceList.get(position).getDate());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (attendanceList == null || attendanceList.size() == 0) {
            return;
        }
        if (firstVisibleItem == 0) {
            listDateView.setText(DateUtils.formatDate("yyyy年MM月",attendanceList.get(0).getDate()));
        } else {
            listDateView.setText(DateUtils.formatDate("yyyy年MM月", attendanceList.get(firstVisibleItem).getDate()));
        }
    }

    /**
     * Scroll state changes need no handling; only onScroll updates the label.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
