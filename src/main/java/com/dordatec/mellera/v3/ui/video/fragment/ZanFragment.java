/*
 * Shows a paged, three-column grid of the people who liked a camera's live room, under a header
 * that shows today's count. Each page is requested by a POST with cameraId and currentPage. The
 * loading flag allows only one request at a time. A successful non-empty page is appended and
 * advances currentPage, while an empty page marks the end of the data. Pull-down refresh is
 * disabled, so load-more drives paging, and refresh() restarts from page 1. cameraId is read when
 * each request is built, so it should be set before onCreate issues the first load, or 0 is sent.
 */
package com.dordatec.mellera.v3.ui.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.video.adapter.ZanListAdapter;
import com.dordatec.mellera.v3.ui.view.cptr.PtrClassicFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrDefaultHandler;
import com.dordatec.mellera.v3.ui.view.cptr.PtrFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.loadmore.OnLoadMoreListener;
import com.dordatec.mellera.v3.ui.view.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZanFragment extends BaseFragment {

    // 摄像头Id
    private int cameraId;

    // 是否正在请求数据
    private boolean loading;

    // 下拉刷新
    private PtrClassicFrameLayout ptrFrame;

    // 点赞列表
    private RecyclerView recyclerView;
    private ZanListAdapter adapter;
    private RecyclerAdapterWithHF headerAdapter;
    /**
     * The list is shared with the adapter. Responses change it in place, and the change is then
     * announced through headerAdapter.
     */
    private ArrayList<BabyInfoWithPhoneNum> zanList;

    // 点赞数
    private TextView zanNumText;

    //当前页
    private int currentPage = 1;

    private void setupListeners() {
        // checkCanDoRefresh always returns false, so a pull-down gesture never starts a refresh,
        // which leaves onRefreshBegin empty.
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                               View header) {
                return false;
            }
        });

        // Scrolling to the end asks for the next page through the same guarded path as the first
        // load.
        ptrFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        // Without a network, or while a request is in flight, the call does nothing, so pages are
        // never requested twice at once.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            if (!loading) {
                loading = true;
                requestZanList();
            }
        }

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.id_list);

        // RecyclerView初始化
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // HeaderView 处理
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer cells span all 3 columns while liker cells take 1.
                // headerAdapter is only assigned in setupAdapters, which onCreate runs before any
                // layout asks for span sizes.
                return headerAdapter.isHeader(position)
                        || headerAdapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // 获取下拉刷新对象
        ptrFrame = (PtrClassicFrameLayout) rootView
                .findViewById(R.id.rotate_header_list_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);

    }

    private void setupAdapters() {
        // 初始化点赞列表
        zanList = new ArrayList<BabyInfoWithPhoneNum>();
        // 初始化adapter
        adapter = new ZanListAdapter(getActivity(), zanList);
        // 加入headerView
        headerAdapter = new RecyclerAdapterWithHF(adapter);
        // The header is inflated with no parent and handed to the wrapper adapter. Its count text
        // is kept in zanNumText so responses can update it.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout
                .online_video_zan_tab_header,
                null);
        zanNumText = (TextView) headerView.findViewById(R.id.id_zan_num);

        headerAdapter.addHeader(headerView);
        // The RecyclerView is given the wrapper and not the inner adapter, so every refresh goes
        // through headerAdapter.notifyDataSetChanged.
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        headerAdapter.notifyDataSetChanged();
        // 打开上拉加载功能
        ptrFrame.setLoadMoreEnable(true);

        // This placeholder count stays until the first page responds.
        zanNumText.setText("今日爱心赞（0）");
    }


    private void requestZanList() {

        HashMap<String, Object> params = new HashMap<>();
        // The server pages by currentPage, which only moves forward after a non-empty success.
        params.put("cameraId", cameraId);
        params.put("currentPage", currentPage);

        AppRequestManager.getInstance(getActivity()).postWithParams("app/starValue/queryLovePraiseByPage",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A response that arrives after the activity is gone or finishing is
                        // ignored before any view is touched.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // Clearing the flag on failure lets the next scroll retry the same page,
                        // because currentPage did not change.
                        loading = false;
                        ptrFrame.refreshComplete();
                        ptrFrame.loadMoreComplete(true);

                        Constants.showToastRes(getActivity(),
                                R.string.toast_request_failed);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        ptrFrame.refreshComplete();
                        ptrFrame.loadMoreComplete(true);

                        if (arg0 != null) {
                            DebugLog.logInfo("requestZanList",
                                    "requestZanList---" + arg0.result);

                            try {
                                JSONObject jsonObject = new JSONObject(arg0.result);

                                int resultCode = JsonParseUtilBase
                                        .getIntOr(jsonObject, "result", -1);

                                // A result of 0 means success. A missing result reads as -1 and
                                // takes the failInfo branch.
                                if (resultCode == 0) {
                                    // A first-page response replaces the old rows, so refresh()
                                    // does not duplicate entries.
                                    if (currentPage == 1 &&
                                            !ListUtils.isEmpty(zanList)) {
                                        zanList.clear();
                                    }

                                    JSONObject zanListObject = Tools
                                            .getJSONObject(jsonObject, "");
                                    int todayNum = 0;
                                    // Today's count is read only from the first page, and later
                                    // pages leave the header alone.
                                    if (currentPage == 1) {
                                        todayNum = JsonParseUtilBase.getInt(zanListObject, "todayNum");
                                        zanNumText.setText("今日爱心赞（"+todayNum+"）");
                                    }

                                    ArrayList<BabyInfoWithPhoneNum> babyList = parseBabyList(zanListObject);
                                    // For example, a page-1 success with 12 likers appends them
                                    // and sets currentPage to 2, while an empty page calls
                                    // setNoMoreData and leaves currentPage as it was.
                                    if (babyList != null
                                            && babyList.size() > 0) {
                                        zanList.addAll(babyList);
                                        currentPage++;
                                        ptrFrame.setLoadMoreEnable(true);
                                    } else {
                                        ptrFrame.setNoMoreData();
                                    }
                                    // This runs after currentPage may have been incremented, which
                                    // determines the branch updateEmptyState takes.
                                    updateEmptyState();
                                    headerAdapter.notifyDataSetChanged();
                                } else {
                                    String failInfo = JsonParseUtilBase
                                            .getStringOrEmpty(jsonObject,
                                                    "failInfo");
                                    showToast(failInfo);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Constants.showToastRes(getActivity(),
                                        R.string.toast_parse_error);
                            }
                        }
                        // Reached on every success path, including a null response, so the next
                        // load is not blocked.
                        loading = false;
                    }
                });
    }

    /**
     * 刷新数据为空布局状态
     */
    private void updateEmptyState() {
        // currentPage is still 1 only if page 1 came back empty, so the empty layout shows only
        // then. For example, page 1 with 12 rows has already moved currentPage to 2, which hides
        // the empty layout.
        if (currentPage == 1) {
            if(zanList != null
                    && zanList.size() > 0) {
                showErrorPage(View.GONE, "");

            }else {
                showErrorPage(View.VISIBLE, "");
            }
        }else {
            showErrorPage(View.GONE, "");
        }
    }

    /**
     * 解析加载出来的点赞列表
     */
    protected ArrayList<BabyInfoWithPhoneNum> parseBabyList(JSONObject rootObject) {
        ArrayList<BabyInfoWithPhoneNum> videos = new ArrayList<BabyInfoWithPhoneNum>();
        // Each element of lovePraiseList becomes one entry, with logoUrl mapped to the avatar and
        // nickname mapped to the nickname.
        JSONArray array = Tools.getJSONArray(rootObject, "lovePraiseList");

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            BabyInfoWithPhoneNum zanBaby = new BabyInfoWithPhoneNum();
            zanBaby.setAvatarUrl(JsonParseUtilBase.getStringOrEmpty(object, "logoUrl"));
            zanBaby.setBabyNickname(JsonParseUtilBase.getStringOrEmpty(object, "nickname"));
            videos.add(zanBaby);
        }
        return videos;
    }

    /**
     * 刷新方法
     */
    public void refresh() {
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            if (!loading) {
                loading = true;
                // The page resets only when no request is in flight. A refresh called during a
                // load is ignored.
                currentPage = 1;
                requestZanList();
            }
        }
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tree is inflated once with no parent. The setup calls below must follow this order,
        // because setupAdapters uses the recyclerView and ptrFrame found in initRecyclerView.
        rootView = getActivity().getLayoutInflater().inflate(
                R.layout.online_video_zan_layout, null);

        initRecyclerView();

        setupAdapters();

        setupListeners();

        // Fetches the first page as soon as the fragment is created, before its view is attached.
        loadNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The cached root may still be inside an earlier container, so it is detached before being
        // returned, and removeAllViews clears every child of that container.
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
