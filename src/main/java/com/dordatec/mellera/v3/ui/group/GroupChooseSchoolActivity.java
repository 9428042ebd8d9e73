/*
 * Activity screen that lists schools under a header showing the current user's avatar and name, a
 * search bar and a collection bar, and lets the user pick a school before continuing to the main
 * screen. A single flat list backs the RecyclerView: collected rows (selected true) come first,
 * then a separator row with classNum 1, then server rows appended page by page. reload resets to
 * page 1 and rebuilds that layout on each resume, while load-more appends later pages, and the
 * loading flag stops a second list request from starting while one is pending. Collect requests go
 * through requestCollect, which on server success calls toggleCollect to add or remove the
 * matching collection copy and refresh the count badge.
 */
package com.dordatec.mellera.v3.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.group.GroupSchoolBean;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.group.adapter.GroupSchoolListAdapter;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.cptr.PtrClassicFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrDefaultHandler;
import com.dordatec.mellera.v3.ui.view.cptr.PtrFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.loadmore.OnLoadMoreListener;
import com.dordatec.mellera.v3.ui.view.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChooseSchoolActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private GroupSchoolListAdapter schoolAdapter;
    /**
     * Wraps schoolAdapter so that the header view sits above the school rows; changes to
     * schoolList are announced through this adapter.
     */
    private RecyclerAdapterWithHF headerAdapter;
    //数据
    private ArrayList<GroupSchoolBean> schoolList;
    /**
     * Set before a list request starts and cleared in its callbacks; reload and loadMore do
     * nothing while it is true.
     */
    private boolean loading;
    /**
     * Next page to request; reset to 1 by reload and advanced only after a page arrives with at
     * least one school.
     */
    private int pageIndex=1;

    private CircleImageView groupLogo;
    private TextView groupName;
    private RelativeLayout searchBar;
    private TextView collectionNumText;
    private RelativeLayout collectionBar;
    private TextView showCollectionText;
    /**
     * Tracks whether the collection rows are expanded; new collection rows copy it into their
     * joined flag, and the collection bar flips it.
     */
    private boolean allSelected;
    /**
     * Blocks a second collect request until the pending one calls back.
     */
    private boolean collecting;

    private DisplayImageOptions logoOptions;

    private void bindListeners() {
        // checkCanDoRefresh returns false, so pull-to-refresh never starts; the list is refreshed
        // only by reload on resume and extended by load-more.
        refreshLayout.setPtrHandler(new PtrDefaultHandler(){
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return false;
            }
        });
        //设置加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        collectionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collection rows are always at the front of the list, so the loop stops at the
                // first row that is not selected. For example, with allSelected false and three
                // collected rows, all three get joined true.
                for (int i = 0; i < schoolList.size(); i++) {
                    if (schoolList.get(i).isSelected()) {
                        if (!allSelected) {
                            schoolList.get(i).setJoined(true);
                        } else {
                            schoolList.get(i).setJoined(false);
                        }
                    } else {
                        break;
                    }
                }
                // After updating the rows the flag flips and the arrow icon changes with it:
                // expanded shows the down drawable, collapsed shows next.
                if (allSelected) {
                    showCollectionText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                            .getDrawable(R.drawable.next), null);
                    allSelected = false;
                } else {
                    showCollectionText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                            .getDrawable(R.drawable.down), null);
                    allSelected = true;
                }
                headerAdapter.notifyDataSetChanged();
            }
        });

        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getCurrentActivity(), SearchActivity.class);
                GroupChooseSchoolActivity.this.startActivityForResult(i, 0);
            }
        });

        headerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // Rows with classNum 1 are the "选择园所" separator and do nothing when tapped; any
                // other row stores its id and name on the current user and replaces this screen
                // with MainActivity.
                if (!ListUtils.isEmpty(schoolList) && position < schoolList.size() &&
                    schoolList.get(position).getClassNum() != 1) {
                    UserInfo.getCurrentUser().setSchoolId(schoolList.get(position).getSchoolId());
                    UserInfo.getCurrentUser().setSchoolName(schoolList.get(position).getSchoolName());
                    startActivity(new Intent(getCurrentActivity(), MainActivity.class));
                    GroupChooseSchoolActivity.this.finish();
                }
            }
        });
    }

    /**
     * Runs only with a network connection and when no list request is pending; the flag is cleared
     * in the request callbacks.
     */
    private void loadMore() {
        if (ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
            if (!loading) {
                loading = true;
                requestSchoolList();
            }
        }
    }

    /**
     * Posts the current pageIndex and merges the reply into schoolList, only when the reply's
     * result field is 0; a different result shows failInfo, and a parse error shows a toast.
     */
    private void requestSchoolList() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", pageIndex);
        AppRequestManager.getInstance(getCurrentActivity()).postWithParams("app/group/chooseSchool", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // The reply can arrive after the screen has closed, so the views are left alone in
                // that case.
                if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
                    return;
                }

                loading = false;
                refreshLayout.refreshComplete();
                refreshLayout.loadMoreComplete(true);

                Constants.showToastText(getCurrentActivity(), "数据获取失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null == getCurrentActivity() || getCurrentActivity().isFinishing()) {
                    return;
                }

                // Both the refresh and load-more indicators are stopped before parsing, so they
                // end even when the reply cannot be parsed.
                refreshLayout.refreshComplete();
                refreshLayout.loadMoreComplete(true);

                if (null != responseInfo) {
                    DebugLog.logInfo("requestSchoolList", "requestSchoolList---" + responseInfo.result);
                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        int result = JsonParseUtilBase.getIntOr(jo, "result", -1);
                        if (0 == result) {
                            // Page 1 rebuilds the list: collected schools, then the separator,
                            // then the first page. For example, 2 collected and 10 page schools
                            // give 13 rows, the badge shows 2 and pageIndex becomes 2.
                            if (pageIndex == 1) {
                                if (null != schoolList && schoolList.size() > 0) {
                                    schoolList.clear();
                                }
                                ArrayList<GroupSchoolBean> collectList =
                                    parseSchoolList(jo, "collectList", 1);
                                if (null != collectList && collectList.size() > 0) {
                                    schoolList.addAll(collectList);
                                    collectionNumText.setText(collectList.size() + "");
                                    collectionNumText.setVisibility(View.VISIBLE);
                                } else {
                                    collectionNumText.setVisibility(View.GONE);
                                }
                                // The separator row is the only one with classNum 1, which the
                                // click handler uses to ignore it.
                                GroupSchoolBean selectBean = new GroupSchoolBean();
                                selectBean.setSelected(false);
                                selectBean.setClassNum(1);
                                selectBean.setJoined(true);
                                selectBean.setSchoolId(0);
                                selectBean.setSchoolName("选择园所");
                                schoolList.add(selectBean);
                            }
                            ArrayList<GroupSchoolBean> list = parseSchoolList(jo, "schoolList", 0);
                            if (null != list && list.size() > 0) {
                                schoolList.addAll(list);

                                // An empty page leaves pageIndex unchanged and turns off further
                                // load-more.
                                pageIndex++;
                                refreshLayout.setLoadMoreEnable(true);
                            } else {
                                refreshLayout.setNoMoreData();
                            }

                            headerAdapter.notifyDataSetChanged();
                        } else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(jo, "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                }
                // Cleared after parsing, errors included, so the next reload or load-more can run.
                loading = false;
            }
        });
    }

    /**
     * Removes one row and reports the change to the inner adapter: the removal itself, then a
     * range change for the rows that moved up. For example, removing position 1 from 5 rows
     * reports a change for positions 1 to 3; removing the last row reports no range. An emptied
     * list triggers a full reload.
     */
    private void removeSchoolAt(int position) {
        if (!ListUtils.isEmpty(schoolList)) {
            schoolList.remove(position);
        }
        schoolAdapter.notifyItemRemoved(position);
        if (position != schoolList.size()) {
            schoolAdapter.notifyItemRangeChanged(position, schoolList.size() - position);
        }
        if (ListUtils.isEmpty(schoolList)) {
            reload();
        }
    }

    /**
     * Applies a collect change confirmed by the server; studentNum 1 means the school is
     * collected. Unlike requestCollect, the collecting flag is not used here.
     */
    private void toggleCollect(int position) {
        if (position < 0 || schoolList.size() < position) {
            return;
        }
        GroupSchoolBean bean = schoolList.get(position);
        if (bean.getStudentNum() == 1) {
            showToast("已取消收藏");
            // Tapped in the collection section: the first other row with the same school id is
            // marked uncollected, then the collection copy is removed.
            if (bean.isSelected()) {
                for (int i = 0 ; i < schoolList.size() ; i++) {
                    if (position != i) {
                        if (bean.getSchoolId() == schoolList.get(i).getSchoolId()) {
                            schoolList.get(i).setStudentNum(0);
                            break;
                        }
                    }
                }
                removeSchoolAt(position);
            } else {
                // Tapped in the main list: the row is marked uncollected and the first other row
                // with the same id, its collection copy, is removed.
                bean.setStudentNum(0);
                for (int i = 0 ; i < schoolList.size() ; i++) {
                    if (position != i) {
                        if (bean.getSchoolId() == schoolList.get(i).getSchoolId()) {
                            removeSchoolAt(i);
                            break;
                        }
                    }
                }
            }
        } else {
            showToast("已加入收藏");
            bean.setStudentNum(1);
            // Collecting adds a copy at index 0, in the collection section, whose joined flag
            // follows the current expanded state.
            GroupSchoolBean newSchool = new GroupSchoolBean();
            newSchool.setStudentNum(1);
            newSchool.setSelected(true);
            if (allSelected) {
                newSchool.setJoined(true);
            } else {
                newSchool.setJoined(false);
            }
            newSchool.setSchoolId(bean.getSchoolId());
            newSchool.setSchoolName(bean.getSchoolName());
            newSchool.setClassNum(0);
            schoolList.add(0, newSchool);
            headerAdapter.notifyDataSetChanged();
        }

        // The badge counts the selected rows, that is the collection section, and is hidden when
        // the count is zero.
        int collectNum = 0;
        for (int i = 0; i < schoolList.size(); i++) {
            if ( schoolList.get(i).isSelected()) {
                collectNum ++;
            }
        }
        if (collectNum == 0) {
            collectionNumText.setVisibility(View.GONE);
        } else {
            collectionNumText.setVisibility(View.VISIBLE);
            collectionNumText.setText(collectNum + "");
        }
    }

    /**
     * Sets up the title, hides the back button and gives the list a vertical layout; it must run
     * before initData, which attaches the adapter to recyclerView.
     */
    private void initView() {
        super.initViews();
        super.initViews();
        setTitleText("选择查看园所");
        findViewById(R.id.btn_back).setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.id_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getCurrentActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
    }

    /**
     * Creates the backing list and the adapters, inflates the header and fills it with the current
     * user's avatar and display name. The header views set here are used later by bindListeners,
     * so this must run first.
     */
    private void initData() {
        logoOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY_STRETCHED);
        schoolList = new ArrayList<GroupSchoolBean>();
        schoolAdapter = new GroupSchoolListAdapter(getCurrentActivity(), schoolList);
        headerAdapter = new RecyclerAdapterWithHF(schoolAdapter);

        View headerView = getLayoutInflater().inflate(R.layout.group_choose_school_header_view_layout, null);
        groupLogo = (CircleImageView) headerView.findViewById(R.id.id_group_logo);
        groupName = (TextView) headerView.findViewById(R.id.id_group_name);
        searchBar = (RelativeLayout) headerView.findViewById(R.id.id_group_search);
        collectionBar = (RelativeLayout) headerView.findViewById(R.id.id_group_collection);
        collectionNumText = (TextView) headerView.findViewById(R.id.id_collection_num);
        showCollectionText = (TextView) headerView.findViewById(R.id.id_show_collection);

        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), UserInfo.getCurrentUser().getAvatarPath()), groupLogo, logoOptions);
        groupName.setText(UserInfo.getCurrentUser().getDisplayName());

        headerAdapter.addHeader(headerView);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        headerAdapter.notifyDataSetChanged();
    }

    private void handleBack() {

    }

    /**
     * Builds rows from the JSON array named listName. Type 1 builds collection rows (selected,
     * collected, joined following allSelected); any other type builds main-list rows whose
     * studentNum comes from collectStatus. The local list shadows the field, so parsing leaves the
     * displayed list untouched.
     */
    protected ArrayList<GroupSchoolBean> parseSchoolList(JSONObject jo, String listName, int type){
        ArrayList<GroupSchoolBean> schoolList = new ArrayList<>();
        JSONArray schools = Tools.getJSONArray(jo, listName);
        for (int i = 0; i < schools.length(); i ++) {
            JSONObject schoolObj = schools.optJSONObject(i);
            GroupSchoolBean bean = new GroupSchoolBean();
            if (type == 1) {
                bean.setSelected(true);
                bean.setStudentNum(1);
                bean.setJoined(allSelected);
            } else {
                bean.setSelected(false);
                bean.setJoined(true);
                // The server's collectStatus is stored in studentNum, which toggleCollect and
                // requestCollect read as the collected flag.
                int collectStatus = JsonParseUtilBase.getInt(schoolObj, "collectStatus");
                bean.setStudentNum(collectStatus);
            }
            bean.setClassNum(0);
            int id = JsonParseUtilBase.getInt(schoolObj, "id");
            String name = JsonParseUtilBase.getStringOrEmpty(schoolObj, "schoolName");
            bean.setSchoolId(id);
            bean.setSchoolName(name);
            schoolList.add(bean);
        }
        return schoolList;
    }

    /**
     * Starts again from page 1 when online and no list request is pending; the page 1 reply
     * replaces the whole list.
     */
    public void reload() {
        if (ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
            if (!loading) {
                loading = true;
                pageIndex = 1;
                requestSchoolList();
            }
        }
    }

    /**
     * Sends the school id and its current collect state, 1 when collected and 0 otherwise, then on
     * success updates the list through toggleCollect. The collecting flag is cleared in both
     * callbacks.
     */
    public void requestCollect(final int position) {
        if (collecting) {
            return;
        }
        collecting = true;
        if (position < 0 || schoolList.size() < position) {
            return;
        }
        GroupSchoolBean bean = schoolList.get(position);
        int masterId = bean.getSchoolId();
        int collectStatus = bean.getStudentNum();
        if (collectStatus == 1) {
            collectStatus = 1;
        } else {
            collectStatus = 0;
        }
        AppRequestManager.getInstance(getCurrentActivity()).collectGarden(collectStatus, masterId, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                showToast(getResources().getString(R.string.network_error));
                collecting = false;
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The local list changes only when the server reports success; otherwise its
                // failure text is shown.
                if (Tools.isResultOk(arg0.result)) {
                    toggleCollect(position);
                } else {
                    showToast(Tools.getFailInfo(arg0.result));
                }
                collecting = false;
            }
        });
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A search screen that returns RESULT_OK for request 0 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 0) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_choose_school_layout);
        // The order matters: initData needs recyclerView from initView, and bindListeners needs
        // the adapters and header views from initData.
        initView();
        initData();
        bindListeners();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling does not run;
        // other keys return false.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            result = true;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refetches from page 1, so collect changes made elsewhere show
        // up here.
        reload();
    }
}
