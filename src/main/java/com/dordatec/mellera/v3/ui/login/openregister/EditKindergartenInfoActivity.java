/*
 * Collects a kindergarten's name, phone and area and posts them as an application to register a
 * school that is not yet listed. onCreate sets the layout, finds the views and binds the click
 * listeners. Tapping the area field opens ScoreChooseAddressActivity for a result, and
 * onActivityResult stores the returned ProvinceCityArea in selectedArea for submitInfo to read
 * later. The submitting flag is set before a request is sent and cleared in both callbacks, so
 * repeated taps cannot send a second request while one is pending.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.ProvinceCityArea;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.score.ScoreChooseAddressActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditKindergartenInfoActivity extends BaseActivity {

    private EditText nameInput;
    private TextView areaInput;
    private EditText phoneInput;
    private TextView confirmButton;

    /**
     * Holds the area picked in the chooser; it stays null until one is picked, and then submitInfo
     * leaves out all six area fields.
     */
    private ProvinceCityArea selectedArea;
    /**
     * True from the confirm tap until the request's onSuccess or onFailure runs.
     */
    private boolean submitting;

    private void initContentViews() {
        initViews();

        setTitleText(getString(R.string.kindergarten_info));
        setProgressVisible(false);

        nameInput = (EditText) findViewById(R.id.id_input_name);
        areaInput = (TextView) findViewById(R.id.id_input_area);
        phoneInput = (EditText) findViewById(R.id.id_input_phone);
        confirmButton = (TextView) findViewById(R.id.id_confirm);
    }

    private void initData() {
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the name is checked here; an empty phone is still sent, as an empty string.
                String name = nameInput.getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    Constants.showToastText((Context) getCurrentActivity(), "请输入幼儿园名称");
                    return;
                }

                // The flag is set only when the network check passes and no request is pending, so
                // an offline tap leaves it false.
                if(ConnectionDetector.checkNetworkOrToast(getCurrentActivity()) && !submitting){
                    submitting = true;
                    submitInfo();
                }
            }
        });

        areaInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), ScoreChooseAddressActivity.class);
                intent.putExtra("level", 3);
                intent.putExtra("class_name", "com.dordatec.mellera.v3.ui.login.openregister.EditKindergartenInfoActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The extras "level" and "class_name" are read by the chooser screen.
                startActivityForResult(intent,0);
            }
        });
    }

    protected void submitInfo() {

        showProgressShowDialog(true,"提交中");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("schoolName",nameInput.getText().toString().trim());
        params.put("phone",phoneInput.getText().toString().trim());
        if(selectedArea!=null){
            params.put("provinceId",selectedArea.getProvinceId());
            params.put("provinceName",selectedArea.getProvince());
            params.put("cityId",selectedArea.getCityId());
            params.put("cityName",selectedArea.getCity());
            params.put("countyId",selectedArea.getAreaId());
            params.put("countyName",selectedArea.getArea());
        }

        AppRequestManager.getInstance(getCurrentActivity()).applyUnExistSchool(params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                showProgressShowDialog(false,"");
                if (responseInfo != null) {
                    DebugLog.logInfo("requestSaveKindergartenInfo", "requestSaveKindergartenInfo---" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // A missing "result" key gives -1, so the response is treated as a failure
                        // and its "failInfo" is shown.
                        int resultCode = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);

                        if (resultCode == 0) {
                            Constants.showToastText((Context) getCurrentActivity(), "保存成功！");
                            // Only a result code of 0 closes the form; any other code keeps it
                            // open so the user can edit and resend.
                            finish();
                        } else {
                            Constants.showToastText((Context) getCurrentActivity(), JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This runs after every onSuccess path, including a null response and a JSON parse
                // error, so the button always works again.
                submitting = false;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showProgressShowDialog(false,"");
                submitting = false;
                Constants.showToastText((Context) getCurrentActivity(), getString(R.string.toast_request_failed));
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result that carries data is taken as an area
        // pick.
        if(resultCode == RESULT_OK && data!=null){
            String temp = data.getStringExtra("province_city_area");
            areaInput.setText(temp);
            // If the result has text but no ProvinceCityArea extra, getSerializableExtra returns
            // null and an earlier pick is cleared.
            selectedArea = (ProvinceCityArea)data.getSerializableExtra("ProvinceCityArea");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_edit_kindergarten_info_layout);

        adjustHeadHeight();
        // The views must be looked up before bindListeners runs, because it sets listeners on
        // confirmButton and areaInput.
        initContentViews();
        bindListeners();
        initData();
    }
}
