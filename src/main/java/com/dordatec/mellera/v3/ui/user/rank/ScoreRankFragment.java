/*
 * Shows the score ranking: a header with the current user's own rank and points, and a list of
 * ranked entries loaded page by page. onViewCreated sets currentUser and localDataBase before
 * initAdapter, which creates rankList, the adapter and myRank and posts the cached header and
 * rows; it then sends loadMyScore and the first list request. The list is fetched by GET from one
 * of two endpoints chosen by isParent(). Page 1 replaces the cached rows and is saved back, and
 * load-more asks for the next page while the loading flag keeps at most one request in flight.
 * Pull-to-refresh is turned off.
 */
package com.dordatec.mellera.v3.ui.user.rank;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.database.LocalDataBase;
import com.dordatec.mellera.v3.bean.interaction.MyRank;
import com.dordatec.mellera.v3.bean.interaction.RankInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.RankingHeaderView;
import com.dordatec.mellera.v3.ui.interaction.adapter.RankingAdapter;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score ranking tab. It first shows the rank and list cached in LocalDataBase under the user's
 * account, then pages through the server list up to pageCount.
 */
public class ScoreRankFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private RankingHeaderView headerView;
    private List<RankInfo> rankList;
    private RankingAdapter adapter;

    /**
     * True while requestRankList waits for a response; both callbacks reset it, so a failed page
     * can be requested again.
     */
    private boolean loading = false;


    /**
     * Page to request next; it advances only when a page returns rows.
     */
    private int pageNum = 1;

    /**
     * Last page number, 10 for teachers and 5 otherwise; once that page loads, load-more is turned
     * off.
     */
    private int pageCount;

    /**
     * 发送http请求获取排行榜列表
     */
    private void requestRankList() {
        String url;
        // Parents use the memberScore endpoint and every other user uses teacherScore; both take
        // the same arguments, including the current pageNum.
        if (currentUser.isParent()) {
            //请求学生的排行榜列表
            url = UrlUtil.buildUrl("member.do?memberScore&imei=%s&userId=%d&userType=%d&schoolId=%d&pageNum=%d", Constants.getHashedDeviceId(),
                    currentUser.getUserId(), currentUser.getUserType(), currentUser.getSchoolId(), pageNum);
        } else {
            //请求老师的排行榜列表
            url = UrlUtil.buildUrl("member.do?teacherScore&imei=%s&userId=%d&userType=%d&schoolId=%d&pageNum=%d", Constants.getHashedDeviceId(),
                    currentUser.getUserId(), currentUser.getUserType(), currentUser.getSchoolId(), pageNum);

        }
        DebugLog.logInfo("requestRankList", url);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String s) {
                // pageNum is left unchanged, so the next load-more retries the same page.
                loading = false;
                listView.stopLoadMore();
                Constants.showToastRes(getActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                listView.stopLoadMore();
                DebugLog.logInfo("json", "朵儿积分排行榜 = " + info.result);
                if (info != null) {
                    ConnResult<ArrayList<RankInfo>> result = JsonParseUtil.getRankList(info.result);
                    if (result != null) {
                        // A result code of 0 is the success case; any other code shows the
                        // server's failInfo and leaves the list as it is.
                        if (result.getResultCode() == 0) {
                            ArrayList<RankInfo> infos = result.getResultData();
                            // Page 1 replaces whatever loadCachedRank put in the list and becomes
                            // the new cache for this account.
                            if (pageNum == 1) {
                                rankList.clear();
                                //加入缓存
                                localDataBase.saveRankData(infos, UserInfo.getCurrentUser().getAccount());
                            }
                            // Checked before pageNum advances. Example for a teacher: when page 10
                            // loads, load-more is disabled and pageNum becomes 11, so page 11 is
                            // never requested.
                            if (pageNum == pageCount) {
                                //没有更多数据了
                                listView.setPullLoadEnable(false);
                            }
                            // An empty or null page also ends paging, and pageNum does not
                            // advance.
                            if (infos != null && infos.size() > 0) {
                                rankList.addAll(infos);
                                pageNum++;
                                adapter.notifyDataSetChanged();
                            } else {
                                //没有更多数据了
                                listView.setPullLoadEnable(false);
                            }
                        } else {
                            Constants.showToastText((Context) getActivity(), result.getFailInfo());
                        }
                    }
                }
                // Reset on every success path, including a null or unparseable result, so later
                // load-more calls are not blocked.
                loading = false;
            }
        });
    }

    private void initViews() {
        listView = (XListView) rootView.findViewById(R.id.id_listview);
        headerView = new RankingHeaderView(getActivity());
        View header = headerView;
        listView.addHeaderView(header);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        TextView rankHead = (TextView) header.findViewById(R.id.rank_head);
        rankHead.setText("积分排行榜");
    }

    /**
     * rankList must exist before the adapter wraps it, and myRank must exist before loadMyScore
     * fills it.
     */
    private void initAdapter() {
        rankList = new ArrayList<RankInfo>();
        myRank = new MyRank();
        adapter = new RankingAdapter(getActivity(), rankList);
        listView.setAdapter(adapter);
        if (UserInfo.getCurrentUser().isTeacher()) {
            pageCount = 10;
        } else {
            pageCount = 5;
        }
        showMyRank();
        loadCachedRank();
    }

    private void showMyRank() {
        // The database is read on the calling thread and only the header update is posted; with no
        // cached rank the header shows rank 0 and 0 points.
        final MyRank cached = localDataBase.getMyRankData(UserInfo.getCurrentUser().getAccount());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != cached) {
                    headerView.setRank(cached);
                } else {
                    MyRank rank = new MyRank();
                    rank.setRank(0);
                    rank.setPoints(0);
                    headerView.setRank(rank);
                }
            }
        });
    }
    private void loadCachedRank() {
        // Cached rows are appended in a posted runnable, so they reach the list after
        // onViewCreated returns; a successful page 1 clears them.
        final List<RankInfo> cached = localDataBase.getRankData(UserInfo.getCurrentUser().getAccount());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cached != null && cached.size() > 0) {
                    rankList.addAll(cached);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Created when the fragment is constructed, so posted runnables run on that thread's looper;
     * showMyRank and loadCachedRank use it to delay their view updates.
     */
    protected Handler handler = new Handler();
    private MyRank myRank;

    /**
     * Pull-to-refresh is disabled in initViews, so this has nothing to do.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadIfNeeded();
    }

    private void loadIfNeeded() {
        // Offline, nothing is sent, loading stays false and the load-more is stopped, so a later
        // onLoadMore can try again.
        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            listView.stopLoadMore();
            return;
        }
        // Ignores the call while a request is in flight, so repeated load-more gestures do not
        // send the same page twice.
        if (!loading) {
            loading = true;
            requestRankList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in onViewCreated, which runs after this returns rootView.
        rootView = inflater.inflate(R.layout.rank_list_layout, null);
        return rootView;
    }

    private LocalDataBase localDataBase;
    private UserInfo currentUser;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // currentUser and localDataBase must be set before initAdapter and requestRankList, which
        // read them.
        currentUser = UserInfo.getCurrentUser();
        localDataBase = LocalDataBase.getInstance(getActivity());
        initViews();
        initAdapter();
        setCommonProgressVisible(View.VISIBLE);
        loadMyScore();
        loadIfNeeded();
    }

    private void loadMyScore() {
        // Offline, only a toast is shown, and the header keeps the cached or zero rank posted by
        // showMyRank.
        if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
            Constants.showToastText((Context) getActivity(), getString(R.string.toast_net_error));
        } else {
            AppRequestManager appRequestManager = AppRequestManager.getInstance(
                    getActivity());
            appRequestManager.getCurrentScore(new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    setCommonProgressVisible(View.GONE);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    setCommonProgressVisible(View.GONE);
                    if (responseInfo != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            DebugLog.logInfo("requestMyScore", responseInfo.result);
                            if (Tools.isResultOk(responseInfo.result)) {
                                // getJSONObject throws when resultInfo is missing, which lands in
                                // the catch and leaves the header unchanged; inside resultInfo,
                                // optInt gives 0 for a missing currentRank or scoreNum.
                                JSONObject info = jsonObject.getJSONObject("resultInfo");
                                myRank.setRank(info.optInt("currentRank"));
                                myRank.setPoints(info.optInt("scoreNum"));
                                headerView.setRank(myRank);
                                // The same myRank object is shown and saved under the account, so
                                // showMyRank can display it next time without the network.
                                localDataBase.saveMyRankData(myRank, UserInfo.getCurrentUser().getAccount());
                            } else {
                                //请求失败了
                                Constants.showToastText((Context) getActivity(),
                                        jsonObject.getString("failInfo"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
