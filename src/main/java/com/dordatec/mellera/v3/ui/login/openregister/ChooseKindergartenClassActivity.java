/*
 * Lets the user pick a class of a kindergarten passed in by the previous screen. onCreate reads
 * the KindergartenInfo and page_from extras and shows the kindergarten name. When the info is
 * present, it requests that school's classes and appends them to the list backing the adapter,
 * with the first class pre-selected. The apply button copies the adapter's selected class into the
 * KindergartenInfo and forwards it together with page_from to EditMemberInfoActivity.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.bean.user.openregister.KindergartenInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.login.openregister.adapter.ChooseClassAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseKindergartenClassActivity extends BaseActivity {
    private ListView classListView;
    private TextView applyButton;
    private TextView kindergartenNameView;

    private KindergartenInfo kindergartenInfo;

    private ChooseClassAdapter adapter;
    private ArrayList<ClassBean> classList;
    /**
     * Passed through unchanged to EditMemberInfoActivity; it is 0 when the extra is missing.
     */
    private int pageFrom;


    private void initData() {
        if (kindergartenInfo != null) {
            kindergartenNameView.setText(kindergartenInfo.getName());
        }
        classList = new ArrayList<>();
        adapter = new ChooseClassAdapter(this, classList);
        classListView.setAdapter(adapter);
    }

    private void setApplyClickListener() {
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // classList is only filled by requestClassList, which only runs when
                // kindergartenInfo is non-null, so this branch always has an info object to
                // update. With no classes loaded, the info is forwarded without a class.
                if (classList != null && classList.size() != 0) {
                    ClassBean clazz = classList.get(adapter.getSelectedPosition());
                    kindergartenInfo.setClassBean(clazz);
                }
                Intent intent = new Intent(ChooseKindergartenClassActivity.this, EditMemberInfoActivity.class);
                intent.putExtra("kindergartenInfo", kindergartenInfo);
                intent.putExtra("page_from", pageFrom);
                // CLEAR_TOP with SINGLE_TOP brings back an existing EditMemberInfoActivity in the
                // task and hands it this intent, finishing the activities above it rather than
                // stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });

    }

    protected void initViews() {
        super.initViews();
        setTitleText(getString(R.string.choose_class));

        applyButton = (TextView) findViewById(R.id.id_apply_join);
        kindergartenNameView = (TextView) findViewById(R.id.id_kindergarten_name);
        classListView = (ListView) findViewById(R.id.id_listview);


    }

    /**
     * 根据幼儿园ID获取班级列表
     */
    private void requestClassList(String schoolId) {
        // Hides the progress indicator on every path: no network, request failure and success.
        if (!ConnectionDetector.checkNetworkOrToast(this)) {
            setProgressVisible(false);
        } else {
            AppRequestManager.getInstance(getCurrentActivity()).queryClassBySchoolId(
                    schoolId, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            setProgressVisible(false);
                            Constants.showToastRes(
                                    ChooseKindergartenClassActivity.this.getCurrentActivity(),
                                    R.string.toast_request_failed);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> response) {
                            setProgressVisible(false);
                            if (response != null) {
                                DebugLog.logInfo("requestClassBySchool", "requestClassBySchool---"
                                        + response.result);
                                try {
                                    JSONObject jobj = new JSONObject(response.result);
                                    // Only result 0 is success; a missing result reads as -1 and
                                    // shows failInfo. Malformed JSON is only printed.
                                    if (JsonParseUtilBase.getIntOr(jobj, "result", -1) == 0) {
                                        ArrayList<ClassBean> classes = parseClasses(jobj);
                                        // An empty reply still notifies the adapter, so the list
                                        // stays empty on screen.
                                        if (classes.size() != 0) {
                                            classList.addAll(classes);
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        String msg = JsonParseUtilBase.getStringOrEmpty(jobj, "failInfo");
                                        showToast(msg);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    });
        }
    }

    /**
     * Reads the top-level array through Tools.getJSONArray and marks only the first class
     * selected; e.g. three classes get the selected flags true, false, false.
     */
    protected ArrayList<ClassBean> parseClasses(JSONObject jobj) {
        ArrayList<ClassBean> items = new ArrayList<>();
        JSONArray array = Tools.getJSONArray(jobj, "");
        for (int i = 0; i < array.length(); i++) {
            JSONObject objInfo = array.optJSONObject(i);
            ClassBean showInfo = new ClassBean();
            showInfo.setNickName(JsonParseUtilBase.getStringOrEmpty(objInfo, "nick_name"));
            showInfo.setName(JsonParseUtilBase.getStringOrEmpty(objInfo, "class_name"));
            showInfo.setId(JsonParseUtilBase
                    .getInt(objInfo, "id"));
            if (i == 0) {
                showInfo.setSelected(true);
            } else {
                showInfo.setSelected(false);
            }

            items.add(showInfo);
        }

        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_choose_kindergarten_class_layout);

        pageFrom = getIntent().getIntExtra("page_from", 0);
        kindergartenInfo = (KindergartenInfo) getIntent().getSerializableExtra("kindergartenInfo");
        adjustHeadHeight();
        initViews();
        setApplyClickListener();
        initData();
        // Without kindergartenInfo no request is made, so the class list stays empty and apply
        // forwards a null info.
        if (kindergartenInfo != null) {
            requestClassList(kindergartenInfo.getKindergartenId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
