package com.dordatec.mellera.v3.ui.notice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.dordatec.mellera.v3.ui.information.callback.OnListItemClickListener;
import com.dordatec.mellera.v3.ui.information.callback.OnNoticeBrowseDialogListener;
import com.dordatec.mellera.v3.ui.interaction.callback.OnProgressListener;
import com.dordatec.mellera.v3.ui.notice.CommonBrowseActivity;
import com.dordatec.mellera.v3.ui.notice.adapter.CommonBrowseAdapter;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.dialog.NoticeBrowseItemDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonBrowseFragment extends BaseFragment implements
        OnListItemClickListener, OnNoticeBrowseDialogListener,
        XListView.IXListViewListener {

    private XListView listView;
    private CommonBrowseAdapter adapter;
    private ArrayList<BabyInfoWithPhoneNum> babyList;
    private View rootView7;

    private OnProgressListener progressListener;

    private int pageIndex = 1;

    private String serviceId;
    private int type, serviceType;

    private boolean loading = false;//防止重复加载
    private NoticeBrowseItemDialog itemDialog;

    /**
     * 初始化列表view
     */
    private void initListView() {
        listView = (XListView) rootView7.findViewById(R.id.list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        babyList = new ArrayList<>();
        adapter = new CommonBrowseAdapter(getActivity(), babyList, serviceType);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * 请求浏览列表
     */
    private void requestBrowseList() {
        if (progressListener != null) {
            progressListener.onProgressShow();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("serviceId", serviceId);
        params.put("serviceType", serviceType);
        params.put("type", type);
        params.put("pageIndex", pageIndex);

        AppRequestManager.getInstance(this.getActivity());
        AppRequestManager.postWithParams(
                "app/garden/getReadUnReadList", params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (getActivity() == null
                                || getActivity().isFinishing())
                            return;
                        if (progressListener != null) {
                            progressListener.onProgressDismiss();
                        }
                        loading = false;
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        Constants.showToastRes(getActivity(),
                                R.string.toast_request_failed);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getActivity() == null
                                || getActivity().isFinishing())
                            return;
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        if (responseInfo != null) {
                            DebugLog.logInfo("requestBrowseList",
                                    "requestBrowseList---"
                                            + responseInfo.result);
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        responseInfo.result);
                                int result = JsonParseUtilBase.getIntOr(
                                        jsonObject, "result", -1);
                                if (result == 0) {
                                    if (pageIndex == 1) {
                                        if (!ListUtils.isEmpty(babyList)) {
                                            babyList.clear();
                                        }
                                    }
                                    if (pageIndex == 1) {
                                        int total = JsonParseUtilBase.getIntOr(
                                                jsonObject, "total", 0);
                                        ((CommonBrowseActivity) getActivity())
                                                .updateCounts(type, total);
                                    }
                                    ArrayList<BabyInfoWithPhoneNum> mList = parseBabyList(jsonObject);
                                    if (mList != null && mList.size() > 0) {
                                        babyList.addAll(mList);
                                        pageIndex++;
                                        listView.setPullLoadEnable(true);
                                    } else {
                                        listView.setPullLoadEnable(false);
                                    }
                                    updateEmptyView();
                                    adapter.notifyDataSetChanged();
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
                        if (progressListener != null) {
                            progressListener.onProgressDismiss();
                        }
                        loading = false;
                    }
                });
    }

    //更新空视图显示
    private void updateEmptyView() {
        if (pageIndex == 1) {
            if (babyList != null && babyList.size() > 0) {
                showErrorPage(View.GONE, "");
            } else {
                showErrorPage(View.VISIBLE, "");
            }
        } else {
            showErrorPage(View.GONE, "");
        }
    }

    /**
     * 检测网络并请求
     */
    private void requestIfConnected() {
        if (ConnectionDetector.checkNetworkOrToast(getActivity()) && !loading) {
            loading = true;
            requestBrowseList();
        }
    }

    /**
     * 获取宝贝信息
     */
    protected ArrayList<BabyInfoWithPhoneNum> parseBabyList(JSONObject obj) {
        ArrayList<BabyInfoWithPhoneNum> mList = new ArrayList<BabyInfoWithPhoneNum>();
        JSONArray arrs = Tools.getJSONArray(obj, "");
        for (int i = 0; i < arrs.length(); i++) {
            JSONObject jo = arrs.optJSONObject(i);
            BabyInfoWithPhoneNum baby = new BabyInfoWithPhoneNum();
            baby.setUserType(JsonParseUtilBase.getInt(jo, "userType"));
            baby.setClassName(JsonParseUtilBase.getStringOrEmpty(jo, "className"));
            baby.setBabyNickname(JsonParseUtilBase.getStringOrEmpty(jo, "imageLogoUrl"));
            baby.setName(JsonParseUtilBase.getStringOrEmpty(jo, "name"));

            baby.setFatherName(JsonParseUtilBase.getStringOrEmpty(jo, "fatherName"));
            baby.setFatherPhone(JsonParseUtilBase.getStringOrEmpty(jo, "fatherPhone"));
            baby.setAvatarUrl(JsonParseUtilBase.getStringOrEmpty(jo, "motherName"));
            baby.setMotherPhone(JsonParseUtilBase.getStringOrEmpty(jo, "motherPhone"));

            if (baby.getUserType() == 0) {
                baby.setContactName(JsonParseUtilBase.getStringOrEmpty(jo, "guardian"));
                baby.setContactPhone(JsonParseUtilBase.getStringOrEmpty(jo, "guardianPhone"));
            } else {
                baby.setContactName(JsonParseUtilBase.getStringOrEmpty(jo, "emergencyContactPerson"));
                baby.setContactPhone(JsonParseUtilBase.getStringOrEmpty(jo, "emergencyContactPhone"));
            }

            baby.setLevel(JsonParseUtilBase.getInt(jo, "level"));

            mList.add(baby);
        }
        return mList;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onItemClick(int position) {
        BabyInfoWithPhoneNum baby = adapter
                .getBabyInfos().get(position);
        itemDialog = new NoticeBrowseItemDialog(getActivity(), baby);
        itemDialog.setListener(this);
        itemDialog.show();
    }

    /**
     * 加载和刷新时所在Activity需要设置监听
     */
    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onNoticeBrowse(String number) {
        //直接拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        requestIfConnected();
    }

    /**
     * 设置serviceId
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置serviceType
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getServiceType() {
        return this.serviceType;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public int getType() {
        return this.type;
    }

    public void refresh() {
        if (ConnectionDetector.checkNetworkOrToast(getActivity()) && !loading) {
            loading = true;
            pageIndex = 1;
            requestBrowseList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView7 = LayoutInflater.from(getActivity()).inflate(
                R.layout.notice_browse_record_fragment, null);
        initListView();
        requestIfConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView7.getParent() != null) {
            ((ViewGroup) rootView7.getParent()).removeAllViews();
        }
        return rootView7;
    }
}
